/*
 * Shows a flat list of transport entries, each either a group heading or a child item. Both kinds
 * share one row layout and differ only in which of two text views is visible. Rows are recycled
 * through a Holder stored as the view tag.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.TransportVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板转发adapter(按分组显示父项与子项)
 *
 */
public class ViewTransportAdapter extends BaseAdapter {

    private List<TransportVo> mDataSrouce;
    private LayoutInflater mInflater;
    private Context context;

    public ViewTransportAdapter(Context context, ArrayList<TransportVo> list) {
        this.context = context;
        mDataSrouce = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return null==mDataSrouce?0:mDataSrouce.size();
    }

    @Override
    public Object getItem(int position) {
        return null==mDataSrouce?null:mDataSrouce.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_transport_item, null);
            holder = new Holder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.view_transport_item_name);
            holder.tv_fatherName = (TextView) convertView.findViewById(R.id.view_transport_item_fathername);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TransportVo vo = mDataSrouce.get(position);
        // A null entry skips binding, leaving the recycled row unchanged.
        if (vo != null) {
            // Both text views get their visibility on every bind because a recycled row may have
            // shown the other kind. Only the visible view's text is updated, so the hidden one can
            // keep old text.
            if (vo.getIsFatcher()) {
                holder.tv_fatherName.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_fatherName.setText(vo.getName());
            } else {
                holder.tv_fatherName.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(vo.getName());
            }
        }
        return convertView;
    }

    static class Holder {
        TextView tv_fatherName;
        TextView tv_name;
    }
}
