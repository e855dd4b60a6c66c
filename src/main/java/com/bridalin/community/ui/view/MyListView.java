/*
 * A ListView with a pull-down header and a loading footer. onTouchEvent grows the header while the
 * list is at its top and calls onRefresh when the finger is released with the header taller than
 * headContentHeight; the scroll listener calls onLoadMore when scrolling stops on the last row.
 * isRefreshing blocks a second refresh, and either flag blocks a load-more. Both flags are cleared
 * by onRefreshComplete and onLoadMoreComplete, or by any change the adapter reports. Without an
 * OnRefreshListener neither load starts.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 下拉刷新的ListView，滚动到底部时自动加载更多。
 * 第0行是刷新头部（不可点击），点击回调里的position要减1才是数据的下标。
 */
public class MyListView extends ListView {

	/**
	 * Divides finger travel when the header is resized: a 90px drag adds 50px of header.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private OnRefreshListener refreshListener;

	/**
	 * -1 means there is no reference point yet; it is reset at the end of each gesture so the next
	 * one starts fresh.
	 */
	private float lastY = -1;
	private LinearLayout headContent;
	private TextView tipsTextview;
	/** 头部完全展开的高度，下拉超过它松手即刷新 */
	private int headContentHeight;
	private boolean isRefreshing;

	private View footContent;
	private boolean isLoadingMore;

	private ListAdapter observedAdapter;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onRefreshComplete();
			onLoadMoreComplete();
		}
	};

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View headView = inflater.inflate(R.layout.xlistview_header, this, false);
		headContent = (LinearLayout) headView.findViewById(R.id.xlistview_header_content);
		tipsTextview = (TextView) headView.findViewById(R.id.xlistview_header_hint_textview);
		// 60dp in pixels, for example 120px at density 2.
		headContentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		addHeaderView(headView, null, false);

		View footView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footContent = footView.findViewById(R.id.xlistview_footer_content);
		footView.findViewById(R.id.xlistview_footer_progressbar).setVisibility(View.VISIBLE);
		((TextView) footView.findViewById(R.id.xlistview_footer_hint_textview)).setText("正在加载...");
		// Only the footer's content is hidden; the footer row stays in the list and is counted by
		// getCount.
		footContent.setVisibility(View.GONE);
		addFooterView(footView, null, false);

		setOnScrollListener(new OnScrollListener() {
			// getCount includes the header and footer rows, so the last position is the footer:
			// with 10 data rows getCount is 12, and loading starts when position 11 is visible.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停在最底部时加载更多
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The old adapter is unregistered so that its later changes no longer end loads on this
		// list.
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
			observedAdapter = null;
		}
		// 数据变化即加载结束：有的页面（ComInfoActivity、SellerListActivity）自己不调用onRefreshComplete/onLoadMoreComplete
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			observedAdapter = adapter;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		// Also called by the data observer on every adapter change.
		isRefreshing = false;
		tipsTextview.setText("下拉刷新");
		setHeadHeight(0);
	}

	/**
	 * 加载更多完成，隐藏底部
	 */
	public void onLoadMoreComplete() {
		isLoadingMore = false;
		footContent.setVisibility(View.GONE);
	}

	private void loadMore() {
		// Without a listener, or while either load is running, nothing starts and the footer stays
		// hidden.
		if (refreshListener == null || isLoadingMore || isRefreshing) {
			return;
		}
		isLoadingMore = true;
		footContent.setVisibility(View.VISIBLE);
		refreshListener.onLoadMore();
	}

	private int getHeadHeight() {
		return headContent.getLayoutParams().height;
	}

	private void setHeadHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headContent.getLayoutParams();
		// Negative heights are clamped to 0, so pushing up past the top simply closes the header.
		lp.height = height < 0 ? 0 : height;
		headContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be ACTION_DOWN, for example when the list receives a
		// gesture already in progress.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header is resized only while the first row is visible and either it is already
			// open or the finger moves down; an upward move on a closed header scrolls the list
			// normally.
			if (refreshListener != null && getFirstVisiblePosition() == 0 && (getHeadHeight() > 0 || deltaY > 0)) {
				setHeadHeight(getHeadHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!isRefreshing) {
					tipsTextview.setText(getHeadHeight() > headContentHeight ? "松开刷新" : "下拉刷新");
				}
				// Keeps the list pinned to its top while the header changes height.
				setSelection(0);
			}
			break;
		// Any action other than down or move, such as up or cancel, ends the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// At density 2, releasing with a 130px header starts a refresh and holds it at
				// 120px, while a 100px header just closes.
				if (refreshListener != null && !isRefreshing && getHeadHeight() > headContentHeight) {
					isRefreshing = true;
					tipsTextview.setText("正在刷新...");
					refreshListener.onRefresh();
				}
				// 正在刷新时头部停在完全展开的高度，否则收起
				setHeadHeight(isRefreshing ? headContentHeight : 0);
			}
			break;
		}
		// The event always reaches ListView as well, so scrolling and row clicks still work.
		return super.onTouchEvent(ev);
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}
}
