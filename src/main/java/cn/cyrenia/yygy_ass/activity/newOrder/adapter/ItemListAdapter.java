/*
 * Shared base of the list adapters. It keeps the caller's list by reference, so callers change
 * that list and then call notifyDataSetChanged, and subclasses write only getView.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器的共同部分：持有条目列表，每行的视图由子类绑定
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected ArrayList<T> itemList;

    public ItemListAdapter(Context context, ArrayList<T> itemList) {
        this.mInflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever rows are inserted or removed.
        return position;
    }
}
