/*
 * A plain View subclass with only the two standard constructors and no drawing, measuring or touch
 * handling of its own.
 */
package com.bridalin.community.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件。树里只有OnWheelChangedListener和OnWheelScrollListener用到这个类型，
 * 没有别处创建或调用它，所以这里只有构造方法。
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
