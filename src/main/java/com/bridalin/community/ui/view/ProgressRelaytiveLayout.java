/*
 * RelativeLayout that can cover its content with a progress view inflated in each constructor.
 * load adds the view over the whole layout, and loadComplete removes it.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridalin.zhihuiguanjia.R;

public class ProgressRelaytiveLayout extends RelativeLayout {
	
	View mProgressView;

	public ProgressRelaytiveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressView = LayoutInflater.from(context).inflate(R.layout.prrogressbar, null);
	}

	public ProgressRelaytiveLayout(Context context) {
		super(context);
		mProgressView = LayoutInflater.from(context).inflate(R.layout.prrogressbar, null);
	}

	public ProgressRelaytiveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mProgressView = LayoutInflater.from(context).inflate(R.layout.prrogressbar, null);
	}
	
	private void showProgress() {
		// The parent check stops the same view from being added twice when load is called
		// repeatedly.
		if(null != mProgressView && null == mProgressView.getParent()) {
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Added last and matching the parent size, so it is drawn over all existing children.
			addView(mProgressView, layoutParams);
		}
	}
	
	private void dismissProgress() {
		if(null != mProgressView) {
			// Removing a view that is not attached has no effect, so loadComplete can be called
			// without a prior load.
			removeView(mProgressView);
		}
	}
	
	public void load() {
		showProgress();
	}
	
	public void loadComplete() {
		dismissProgress();
	}

}
