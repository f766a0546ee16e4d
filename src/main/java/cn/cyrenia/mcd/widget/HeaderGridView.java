/*
 * Puts one header view above a GridView's items by wrapping the adapter. addHeaderView wraps the
 * view in a FrameLayout measured to the grid's inner width. setAdapter then swaps in
 * HeaderAdapter, which reserves the first getNumColumns() positions for the header row and shifts
 * every real index by that count. The header frame fills position 0 and blank cells fill the rest
 * of the row, so the items start on the second row.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with one header row above its items: the header spans the whole first row, whose other
 * cells are empty, so item n of the adapter sits at grid position n + getNumColumns().
 */
public class HeaderGridView extends GridView {

	private FrameLayout headerRow;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Must be called before setAdapter. */
	public void addHeaderView(View v) {
		// Forces the frame to the grid's width minus its padding, so the header spans the whole
		// row instead of one column.
		headerRow = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		headerRow.addView(v);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// If addHeaderView was not called first, headerRow is null here and the adapter is used
		// without a header row; a null adapter also passes through unwrapped.
		super.setAdapter(headerRow == null || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private class HeaderAdapter implements ListAdapter {
		private final ListAdapter items;

		HeaderAdapter(ListAdapter items) {
			this.items = items;
		}

		private int headerCells() {
			// Clamping to 1 keeps the header at position 0 even when the grid reports zero or
			// fewer columns.
			return Math.max(1, getNumColumns());
		}

		/**
		 * With 3 columns and 5 items the count is 8: positions 0 to 2 form the header row, and
		 * position 4 maps to item 1.
		 */
		@Override public int getCount() { return headerCells() + items.getCount(); }
		@Override public Object getItem(int position) { return position < headerCells() ? null : items.getItem(position - headerCells()); }
		@Override public long getItemId(int position) { return position < headerCells() ? -1 : items.getItemId(position - headerCells()); }
		@Override public boolean hasStableIds() { return items.hasStableIds(); }
		@Override public int getItemViewType(int position) {
			return position < headerCells() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : items.getItemViewType(position - headerCells());
		}
		@Override public int getViewTypeCount() { return items.getViewTypeCount(); }
		/**
		 * The header row always counts, so the grid's empty view never shows while the header is
		 * present.
		 */
		@Override public boolean isEmpty() { return false; }
		/**
		 * False because the header positions are disabled while the item positions may not be.
		 */
		@Override public boolean areAllItemsEnabled() { return false; }
		@Override public boolean isEnabled(int position) { return position >= headerCells() && items.isEnabled(position - headerCells()); }
		@Override public void registerDataSetObserver(DataSetObserver observer) { items.registerDataSetObserver(observer); }
		@Override public void unregisterDataSetObserver(DataSetObserver observer) { items.unregisterDataSetObserver(observer); }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Always returns the same frame and ignores convertView, so the header view is not
			// recycled or rebuilt.
			if (position == 0) return headerRow;
			if (position < headerCells()) { // the rest of the header row: empty cells as tall as the header
				View empty = new View(getContext());
				// This is the height from the header frame's last layout, which is 0 before its
				// first layout.
				empty.setMinimumHeight(headerRow.getHeight());
				empty.setVisibility(INVISIBLE);
				return empty;
			}
			return items.getView(position - headerCells(), convertView, parent);
		}
	}
}
