/*
 * Wraps a StickyGridHeadersSimpleAdapter in HeadersAdapterWrapper, which flattens the items into a
 * list of item, header and filler cells. The cell list is rebuilt whenever the delegate reports a
 * change, and whenever onMeasure finds a new column count, because the row padding depends on it.
 * Click and long-click listeners map grid positions back to delegate positions through
 * getItemPosition. Header cells are one-column HeaderFrame views whose child is measured at the
 * full grid width and drawn across the row, which is why child clipping is turned off.
 */
package com.bridalin.community.ui.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分组标题的GridView。传入StickyGridHeadersSimpleAdapter时，getHeaderId相同的连续条目归为一组，
 * 每组前插入一行占满整行宽度的标题（getHeaderView）。点击、长按回调里的position和id是原适配器的，
 * 点在标题或空位上没有回调。
 */
public class StickyGridHeadersGridView extends GridView {

	private HeadersAdapterWrapper mWrapper;

	public StickyGridHeadersGridView(Context context) {
		super(context);
		setClipChildren(false);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClipChildren(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mWrapper != null) {
			// Detaches the previous wrapper's observer, so the old delegate no longer rebuilds a
			// discarded wrapper.
			mWrapper.delegate.unregisterDataSetObserver(mWrapper.observer);
		}
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			mWrapper = new HeadersAdapterWrapper((StickyGridHeadersSimpleAdapter) adapter);
			super.setAdapter(mWrapper);
		} else {
			mWrapper = null;
			// Any other adapter is used as it is, with no headers and raw positions in the
			// callbacks.
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数确定后才能把每组补齐成整行
		int numColumns = getNumColumns();
		// The first measure settles the column count; if it differs from the wrapper's, the cells
		// are rebuilt and the grid is measured again. Non-positive counts are skipped.
		if (mWrapper != null && numColumns > 0 && numColumns != mWrapper.numColumns) {
			mWrapper.setNumColumns(numColumns);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mWrapper == null) {
					listener.onItemClick(parent, view, position, id);
					return;
				}
				// Header and filler cells map to -1 and are dropped; the id passed on comes from
				// the delegate, not from the grid.
				int itemPosition = mWrapper.getItemPosition(position);
				if (itemPosition >= 0) {
					listener.onItemClick(parent, view, itemPosition, mWrapper.delegate.getItemId(itemPosition));
				}
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		if (listener == null) {
			super.setOnItemLongClickListener(null);
			return;
		}
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (mWrapper == null) {
					return listener.onItemLongClick(parent, view, position, id);
				}
				int itemPosition = mWrapper.getItemPosition(position);
				// Returns false for headers and fillers, so the long press is not consumed.
				return itemPosition >= 0
						&& listener.onItemLongClick(parent, view, itemPosition, mWrapper.delegate.getItemId(itemPosition));
			}
		});
	}

	/**
	 * 标题所在的格子：宽度是一列，但标题按整个GridView的宽度排版，画到同一行右边的空格子上
	 */
	private class HeaderFrame extends FrameLayout {

		HeaderFrame(Context context) {
			super(context);
		}

		private int headerWidth(int widthMeasureSpec) {
			// Uses the grid's content width once the grid has been laid out, and the cell's own
			// width before that.
			int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
					- StickyGridHeadersGridView.this.getPaddingRight();
			return width > 0 ? width : MeasureSpec.getSize(widthMeasureSpec);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			View child = getChildAt(0);
			if (child == null) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A fixed layout height is honoured; otherwise the header is measured at its natural
			// height.
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(headerWidth(widthMeasureSpec), MeasureSpec.EXACTLY), heightSpec);
			// The frame reports one cell's width to the grid while its child is full width, so the
			// child spills right over the row's filler cells.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			View child = getChildAt(0);
			if (child != null) {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}

	/**
	 * 把原适配器的条目排成格子：每组前是一个标题格加上补满这一行的空格，每组最后一行不满时也用空格补齐
	 */
	private class HeadersAdapterWrapper extends BaseAdapter {

		private static final int CELL_ITEM = 0;
		private static final int CELL_HEADER = 1;
		private static final int CELL_FILLER = 2;

		final StickyGridHeadersSimpleAdapter delegate;
		final DataSetObserver observer;
		/**
		 * Starts at 1 until onMeasure supplies the real count, so the modulo in build never
		 * divides by 0.
		 */
		int numColumns = 1;
		/**
		 * Each entry is {kind, delegate position}; filler cells carry -1.
		 */
		private final List<int[]> cells = new ArrayList<int[]>();

		HeadersAdapterWrapper(StickyGridHeadersSimpleAdapter delegate) {
			this.delegate = delegate;
			observer = new DataSetObserver() {
				@Override
				public void onChanged() {
					build();
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					build();
					notifyDataSetInvalidated();
				}
			};
			delegate.registerDataSetObserver(observer);
			build();
		}

		void setNumColumns(int numColumns) {
			this.numColumns = numColumns;
			build();
			notifyDataSetChanged();
		}

		/**
		 * Adds fillers from the given column to the end of the row; column 0 means the row is
		 * already complete, so nothing is added.
		 */
		private void fillRow(int column) {
			if (column == 0) {
				return;
			}
			for (int c = column; c < numColumns; c++) {
				cells.add(new int[] { CELL_FILLER, -1 });
			}
		}

		private void build() {
			cells.clear();
			int column = 0;
			for (int i = 0; i < delegate.getCount(); i++) {
				// A new group starts at the first item and wherever the header id changes; only
				// neighbours are compared, so equal ids separated by another id form two groups.
				if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
					// Example with 3 columns: items A,A,B,B,B become H,F,F, A,A,F, H,F,F, B,B,B,
					// twelve cells in all.
					fillRow(column);
					cells.add(new int[] { CELL_HEADER, i });
					fillRow(1);
					column = 0;
				}
				cells.add(new int[] { CELL_ITEM, i });
				column = (column + 1) % numColumns;
			}
			// Pads the last row of the final group.
			fillRow(column);
		}

		/**
		 * 格子对应的原适配器位置，标题和空格返回-1
		 */
		int getItemPosition(int position) {
			int[] cell = cells.get(position);
			return cell[0] == CELL_ITEM ? cell[1] : -1;
		}

		@Override
		public int getCount() {
			return cells.size();
		}

		@Override
		public Object getItem(int position) {
			int itemPosition = getItemPosition(position);
			return itemPosition >= 0 ? delegate.getItem(itemPosition) : null;
		}

		@Override
		public long getItemId(int position) {
			int itemPosition = getItemPosition(position);
			return itemPosition >= 0 ? delegate.getItemId(itemPosition) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int itemPosition = getItemPosition(position);
			return itemPosition >= 0 && delegate.isEnabled(itemPosition);
		}

		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int[] cell = cells.get(position);
			switch (cell[0]) {
			case CELL_HEADER:
				// The two extra types take the indexes just above the delegate's range, so they
				// never clash with its own types.
				return delegate.getViewTypeCount();
			case CELL_FILLER:
				return delegate.getViewTypeCount() + 1;
			default:
				return delegate.getItemViewType(cell[1]);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] cell = cells.get(position);
			switch (cell[0]) {
			case CELL_HEADER:
				HeaderFrame frame = convertView instanceof HeaderFrame ? (HeaderFrame) convertView
						: new HeaderFrame(parent.getContext());
				View oldHeader = frame.getChildAt(0);
				View header = delegate.getHeaderView(cell[1], oldHeader, frame);
				// The frame's child is replaced only when the delegate returns a different view
				// from the one offered for reuse.
				if (header != oldHeader) {
					frame.removeAllViews();
					frame.addView(header);
				}
				return frame;
			case CELL_FILLER:
				// 空格子和同一行前一个格子一样高：GridView按一行最后一个格子排下一行，高为0会让下一行盖住这一行。
				// 不复用，新的空格子一定重新量
				return new View(parent.getContext()) {
					@Override
					protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						ViewGroup row = (ViewGroup) getParent();
						int index = row == null ? 0 : row.indexOfChild(this);
						setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), index > 0 ? row.getChildAt(index - 1).getMeasuredHeight() : 0);
					}
				};
			default:
				// Item cells pass convertView straight through; the distinct type ids keep the
				// recycler from handing a header or filler view here.
				return delegate.getView(cell[1], convertView, parent);
			}
		}
	}
}
