/*
 * Hosts two fragments, a project list and a project map, in one container and switches between
 * them from two tab TextViews. onCreate adds only the list fragment, tagged "listOf", unless the
 * FragmentManager already holds it. The map fragment is created the first time its tab is
 * selected. onClick calls hideFragment to hide whichever fragments are added, then shows or adds
 * the chosen one and restyles both tabs, so at most one fragment is visible after each switch.
 */
package com.bridalin.community.ui.activity.cloudmanager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bridalin.community.ui.activity.BaseActivity;
import com.bridalin.community.ui.fragment.cloudmanager.ListOfProjectFragment;
import com.bridalin.community.ui.fragment.cloudmanager.ListOfProjectMapFragment;
import com.bridalin.zhihuiguanjia.R;

public class ListOfProjectsActivity extends BaseActivity implements OnClickListener {

	private TextView tvListProject,tvMapProject;
	/**
	 * Both fragment fields are looked up by tag in onCreate, so after the activity is recreated
	 * they point at the fragments the FragmentManager kept rather than at fresh copies.
	 */
	private ListOfProjectFragment listOf;
	private ListOfProjectMapFragment listOfMap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_of_projects);
		setTitleAndBackListener("", this);
		tvListProject = (TextView) findViewById(R.id.tv_list_project);
		tvMapProject = (TextView) findViewById(R.id.tv_map_project);
		tvMapProject.setOnClickListener(this);
		tvListProject.setOnClickListener(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		listOf = (ListOfProjectFragment) fragmentManager.findFragmentByTag("listOf");
		listOfMap = (ListOfProjectMapFragment) fragmentManager.findFragmentByTag("listOfMap");
		// Adding only when the tag lookup failed keeps a recreated activity from stacking a second
		// list fragment over the restored one.
		if (listOf == null) {
			listOf = new ListOfProjectFragment();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.rl_list_of_container, listOf, "listOf");
			fragmentTransaction.commit();
		}
	}

	public void onClick(View view) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (view.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.tv_list_project:
			// hideFragment commits its own transaction before this one is committed, so the hide
			// runs before this add or show and the two fragments never end up visible together.
			hideFragment();
			if (listOf == null) {
				listOf = new ListOfProjectFragment();
				if (!listOf.isAdded()) {
					fragmentTransaction.add(R.id.rl_list_of_container,
							listOf, "listOf");
				}
			} else if (listOf.isAdded()) {
				fragmentTransaction.show(listOf);
			}
			fragmentTransaction.commit();
			// The selected tab gets the app_pref_bg background with basic-coloured text and the
			// other gets btn_send with white text; the map case below swaps these.
			tvListProject.setBackgroundResource(R.drawable.app_pref_bg);
			tvListProject.setTextColor(getResources().getColor(R.color.basic));
			tvMapProject.setBackgroundResource(R.drawable.btn_send);
			tvMapProject.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.tv_map_project:
			hideFragment();
			if (listOfMap == null) {
				listOfMap = new ListOfProjectMapFragment();
				if (!listOfMap.isAdded()) {
					fragmentTransaction.add(R.id.rl_list_of_container,
							listOfMap, "listOfMap");
				}
			} else if (listOfMap.isAdded()) {
				fragmentTransaction.show(listOfMap);
			}
			fragmentTransaction.commit();
			tvListProject.setBackgroundResource(R.drawable.btn_send);
			tvListProject.setTextColor(getResources().getColor(R.color.white));
			tvMapProject.setBackgroundResource(R.drawable.app_pref_bg);
			tvMapProject.setTextColor(getResources().getColor(R.color.basic));
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏所有Fragment
	 */
	public void hideFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (listOf != null && listOf.isAdded()) {
			fragmentTransaction.hide(listOf);
		}
		if (listOfMap != null && listOfMap.isAdded()) {
			fragmentTransaction.hide(listOfMap);
		}
		fragmentTransaction.commit();
	}
}
