package com.bridalin.community;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, so that the app can be left from any screen.
 */
public class UIManager {

	private static UIManager mUIManager;
	private List<Activity> mActivities = new ArrayList<Activity>();

	private UIManager() {
	}

	public static UIManager getUIManager() {
		if (mUIManager == null) {
			mUIManager = new UIManager();
		}
		return mUIManager;
	}

	/**
	 * Records a newly created activity. Activities that have finished since are dropped first.
	 */
	public void addUI(Activity activity) {
		for (int i = mActivities.size() - 1; i >= 0; i--) {
			if (mActivities.get(i).isFinishing()) {
				mActivities.remove(i);
			}
		}
		mActivities.add(activity);
	}

	/**
	 * 退出应用: finishes every recorded activity.
	 */
	public void exitApp() {
		for (Activity activity : mActivities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivities.clear();
	}
}
