/*
 * Draws the 28 index labels in equal-height rows; while touched, it maps the finger's y position
 * to a label and scrolls the attached ListView there. setListView must be called first. Letters
 * are looked up among the adapter's SectionIndexer sections, after unwrapping the
 * HeaderViewListAdapter that ListView uses when it has headers or footers.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 通讯录右侧的字母索引条。按住或滑到某个字母时，列表跳到适配器（SectionIndexer）里该字母分组的第一行；
 * "搜"跳到列表顶部的搜索栏。
 */
public class Sidebar extends View {

	private static final String[] SECTIONS = { "搜", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private Paint paint;
	private ListView mListView;

	public Sidebar(Context context) {
		super(context);
		init();
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		// Each label's baseline sits at the bottom of its equal-height row.
		float height = getHeight() / (float) SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(SECTIONS[i], center, height * (i + 1), paint);
		}
	}

	private int sectionForPoint(float y) {
		// In a 560px view the rows are 20px high, so y = 45 gives index 2, "B"; the clamps handle
		// a finger dragged above or below the view.
		int index = (int) (y / (getHeight() / (float) SECTIONS.length));
		if (index < 0) {
			index = 0;
		}
		if (index > SECTIONS.length - 1) {
			index = SECTIONS.length - 1;
		}
		return index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The strip is shaded while the finger is down and cleared on any other action; every
			// event is consumed so the strip keeps receiving the gesture.
			setBackgroundColor(Color.parseColor("#33000000"));
			jumpTo(SECTIONS[sectionForPoint(event.getY())]);
			return true;
		default:
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
	}

	/**
	 * 列表跳到letter分组的第一行；适配器里没有这个分组时不动
	 */
	private void jumpTo(String letter) {
		if (mListView == null) {
			return;
		}
		// "搜" goes to the top of the list without using the indexer.
		if ("搜".equals(letter)) {
			mListView.setSelection(0);
			return;
		}
		ListAdapter adapter = mListView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		// Matching uses equals against the label strings, and the search runs from the end, so if
		// a section name appears twice the last one wins.
		for (int i = sections.length - 1; i >= 0; i--) {
			if (letter.equals(sections[i])) {
				// getPositionForSection counts adapter rows, so the header count is added to get a
				// ListView position: with one header and a section starting at row 5, the
				// selection is 6.
				mListView.setSelection(indexer.getPositionForSection(i) + mListView.getHeaderViewsCount());
				return;
			}
		}
	}
}
