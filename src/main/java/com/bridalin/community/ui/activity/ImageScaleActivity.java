/*
 * Shows a full-screen, swipeable pager of images from an HttpImageResource passed in the intent,
 * opening at the given index; the header back view and the back key both close it.
 */
package com.bridalin.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bridalin.community.ui.adapter.PhotoPagerAdapter;
import com.bridalin.community.ui.view.DragViewPager;
import com.bridalin.community.util.HttpImageResource;
import com.bridalin.zhihuiguanjia.R;

public class ImageScaleActivity extends FragmentActivity implements View.OnClickListener {

	public static final String RESOURCE_TYPE = "resource_type";
	public static final String RESOURCE_DATA = "resource_data";
	public static final String DISPLAY_INDEX = "display_index";

	private DragViewPager mViewPager;

	private HttpImageResource mResource;
	private int mIndex;
	private ImageView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popwin_pager);
		Intent intent = this.getIntent();
		// Without an intent or extras, the method returns before the back view and the pager are
		// set up, leaving the bare layout.
		if(intent == null){
			return;
		}
		Bundle bunlde = intent.getExtras();
		if(bunlde == null){
			return;
		}
		// The extras are read under the literal keys "rsc" and "index", not under the constants
		// declared above; the index defaults to 0.
		mResource = (HttpImageResource)bunlde.getSerializable("rsc");
		mIndex = bunlde.getInt("index", 0);
		int mCount = mResource.size();
		mBack = (ImageView) findViewById(R.id.iv_pager_header_left);
		mBack.setOnClickListener(this);
		mViewPager = (DragViewPager) findViewById(R.id.pager_drag);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(),mResource);
		mViewPager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive while swiping.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCurrentItem(mIndex);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_pager_header_left){
			finish();
		}
	}
}
