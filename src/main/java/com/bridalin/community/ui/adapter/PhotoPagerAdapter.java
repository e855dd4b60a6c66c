/*
 * Pages through an image resource, one fragment per index. getItem makes each page with
 * PhotoFragment.newInstance, which stores the resource and index in the fragment's arguments.
 * onCreateView reads them back and has the resource draw that index into a new ImageView.
 * FragmentStatePagerAdapter can discard off-screen fragments and rebuild them later from those
 * same arguments.
 */
package com.bridalin.community.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalin.community.util.BaseImageResource;
import com.bridalin.community.util.HttpImageResource;

/**
 * 图片浏览：每页一个PhotoFragment，显示图片资源里对应下标的图片
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
	private HttpImageResource mResource;

	public PhotoPagerAdapter(FragmentManager fm, HttpImageResource resource) {
		super(fm);
		mResource = resource;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call returns a new fragment, and the pager manages and saves it.
		return PhotoFragment.newInstance(mResource, position);
	}

	@Override
	public int getCount() {
		// The page count is the resource's size, so the resource decides how many indices exist.
		return mResource.size();
	}

	/**
	 * 一页图片，资源和下标放在参数里，重建后也能显示
	 */
	public static class PhotoFragment extends Fragment {

		static PhotoFragment newInstance(BaseImageResource<?> resource, int index) {
			PhotoFragment fragment = new PhotoFragment();
			Bundle args = new Bundle();
			// The keys "rsc" and "index" must match the ones read in onCreateView.
			args.putSerializable("rsc", resource);
			args.putInt("index", index);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The resource is read from the arguments, not from a field, so a fragment restored
			// after recreation still has it.
			BaseImageResource<?> resource = (BaseImageResource<?>) getArguments().getSerializable("rsc");
			resource.displayImage(getActivity(), imageView, getArguments().getInt("index"));
			return imageView;
		}
	}
}
