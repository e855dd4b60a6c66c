/*
 * Hosts two tabs, InfoChildFragment and ActiveFragment, in the same container through the child
 * fragment manager, switching with hide and show so neither is rebuilt on each switch. Tapping a
 * tab label updates both labels' styling, hides that tab's badge and records the choice in flag (0
 * info, 1 active). When this fragment itself becomes visible again, flag decides which child
 * reloads with action 32 and which badge is hidden. The badge views are static so child fragments
 * can hide them directly.
 */
package com.bridalin.community.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

public class InformationFragment extends Fragment implements View.OnClickListener{
	private InfoChildFragment infochild;
	private ActiveFragment active;
	private TextView tvInfo;
	private TextView tvAvtive;
	/**
	 * Static and reassigned on every initView, so it points at the most recently inflated layout.
	 */
	public static ImageView imgInfo;
	public static ImageView imgActive;
	/**
	 * Selected tab: 0 for info, 1 for active; starts on info.
	 */
	private int flag = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, null);
		initView(view);
		return view;
	}

	private void initView(View v) {
		imgInfo=(ImageView)v.findViewById(R.id.img_info);
		imgActive=(ImageView)v.findViewById(R.id.img_active);
		tvInfo = (TextView) v.findViewById(R.id.tv_info_frag);
		tvAvtive = (TextView) v.findViewById(R.id.tv_active_frag);
		FragmentTransaction t = this.getChildFragmentManager().beginTransaction();
		// Reuses a child already registered under the tag "infochild", so a recreated parent does
		// not add a second copy.
		if (infochild == null) {
			infochild = (InfoChildFragment) this.getChildFragmentManager().findFragmentByTag("infochild");
		}
		if (infochild == null) {
			infochild = new InfoChildFragment();
			t.add(R.id.infomation_fragment, infochild, "infochild");
			t.commit();
		}
		tvInfo.setOnClickListener(this);
		tvAvtive.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One transaction per click; the hide and show are committed together at the end.
		FragmentTransaction t = this.getChildFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.tv_info_frag:
			flag = 0;
			imgInfo.setVisibility(View.INVISIBLE);
			tvInfo.setBackground(getResources().getDrawable(R.drawable.app_pref_bg));
			tvInfo.setTextColor(getResources().getColor(R.color.basic));
			tvAvtive.setBackground(getResources().getDrawable(R.drawable.btn_send));
			tvAvtive.setTextColor(Color.WHITE);
			if (active != null) {
				t.hide(active);
			}
			if (infochild == null) {
				infochild = new InfoChildFragment();
				t.add(R.id.infomation_fragment, infochild);
			} else {
				t.show(infochild);
			}
			break;
		case R.id.tv_active_frag:
			flag = 1;
			imgActive.setVisibility(View.INVISIBLE);
			tvAvtive.setBackground(getResources().getDrawable(R.drawable.app_pref_bg));
			tvAvtive.setTextColor(getResources().getColor(R.color.basic));
			tvInfo.setBackground(getResources().getDrawable(R.drawable.btn_send));
			tvInfo.setTextColor(Color.WHITE);
			if (infochild != null) {
				t.hide(infochild);
			}
			// The active tab is created lazily on its first selection.
			if (active == null) {
				active = new ActiveFragment();
				t.add(R.id.infomation_fragment, active);
			} else {
				t.show(active);
			}
			break;
		}
		t.commit();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Reloads only the tab recorded in flag.
			if(flag == 0){
				if(infochild != null){
					infochild.accessServer(32);
				}
				imgInfo.setVisibility(View.INVISIBLE);
			}else{
				imgActive.setVisibility(View.INVISIBLE);
				active.accessServer(32);
			}
		}
	}

}
