/*
 * Adds a pull-down header and a pull-up footer to a ListView, driven only from onTouchEvent. Move
 * events change the header's height or the footer's bottom padding, scaled down by OFFSET_RADIO.
 * The release branch then decides whether the pull went far enough, and if so calls onRefresh or
 * onLoadMore on the listener. mPullRefreshing and mPullLoading stay set until the caller invokes
 * stopRefresh or stopLoadMore, and block repeat callbacks until then. Load-more needs
 * setPullLoadEnable(true), because the footer content starts GONE and mEnablePullLoad starts
 * false.
 */
package com.bridalin.community.ui.view.refreshloadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalin.zhihuiguanjia.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 第0行始终是刷新头部（不可点击），所以点击回调里的position要减1才是数据的下标；
 * 加载更多的底部在第一次setAdapter时加在最后。
 */
public class XListView extends ListView {

	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过此距离（px）松手即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means no gesture is being tracked; onTouchEvent then seeds the value from the next event
	 * it sees.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 头部
	private View mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/** 头部完全展开的高度，下拉超过它松手即刷新 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	/**
	 * Extra bottom padding added to the footer content by the current pull, never below 0; on
	 * release it is compared with PULL_LOAD_MORE_DELTA.
	 */
	private int mFooterPull;
	private int mFooterPaddingBottom;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Keeps the footer from being added a second time when setAdapter is called again.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// The refresh threshold is 60 dp in pixels, e.g. 120 px at density 2; it is not read from
		// the inflated layout.
		mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Added as a non-selectable header, so it holds list position 0 ahead of every data row.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterPaddingBottom = mFooterContent.getPaddingBottom();
		// The footer stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在最后，位于调用者自己加的footer之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 开启或关闭上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Enabling clears a load still marked as running, so the next click or pull can start
			// a new one.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh started by a pull release is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多，底部恢复
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 设置头部显示的刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderVisibleHeight() {
		// This is the value last set by setHeaderVisibleHeight, or the layout's own height before
		// any pull.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamping keeps an upward drag from producing a negative layout height.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			mHeaderHintView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderHintView.setText("正在加载...");
			break;
		default:
			mHeaderHintView.setText("下拉刷新");
			break;
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the scaled delta to the current height; e.g. 100 plus 25 gives 125, past a 120 px
		// threshold, so the release hint shows.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at the top while the header grows.
		setSelection(0);
	}

	/**
	 * 正在刷新时头部停在完全展开的高度，否则收起
	 */
	private void resetHeaderHeight() {
		setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void setFooterState(int state) {
		switch (state) {
		case STATE_READY:
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("松开载入更多");
			break;
		case STATE_LOADING:
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText("正在加载...");
			break;
		default:
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
			break;
		}
	}

	private void updateFooterHeight(float delta) {
		// A positive delta here is an upward finger move, because the caller negates deltaY.
		mFooterPull += (int) delta;
		if (mFooterPull < 0) {
			mFooterPull = 0;
		}
		mFooterContent.setPadding(mFooterContent.getPaddingLeft(), mFooterContent.getPaddingTop(),
				mFooterContent.getPaddingRight(), mFooterPaddingBottom + mFooterPull);
		if (!mPullLoading) {
			setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		mFooterPull = 0;
		mFooterContent.setPadding(mFooterContent.getPaddingLeft(), mFooterContent.getPaddingTop(),
				mFooterContent.getPaddingRight(), mFooterPaddingBottom);
	}

	private void startLoadMore() {
		// Blocks a second onLoadMore from a click or a release while one is pending.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no down event was recorded, the first event seeds mLastY, so the first move gives a
		// zero delta instead of a jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is checked first: it follows the finger only when position 0 is visible
			// and the header is already open or the finger moves down.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，头部跟着展开
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only on a release past the full header height while none is
				// running; the listener may be null.
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (mFooterPull > 0) {
				// Releasing a footer pull of 50 px or less only resets it.
				if (mEnablePullLoad && mFooterPull > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still receives every event, so ordinary scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和上拉加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
