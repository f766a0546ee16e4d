/*
 * Adapts a list of ProductGridPicVo into grid cells of picked pictures, which Glide loads and
 * centre-crops. An entry whose picUrl equals the marker "000000" shows the pick_photo_small
 * drawable with the cover view hidden. Every other entry shows the cover view. Such an entry loads
 * from picUrl when it has a non-empty picture UUID, and from getServerPicUrl otherwise.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.product.ProductGridPicVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 已经选取的图片的列表
 *
 */
public class SelectPicGridView extends BaseAdapter {
    private ArrayList<ProductGridPicVo> listUrls;
    private Context context;
    private LayoutInflater mInflater;

    public SelectPicGridView(ArrayList<ProductGridPicVo> listUrls, Context context) {
        this.listUrls = listUrls;
        // The caller's own list is trimmed in place: exactly ten items become nine by dropping the
        // last one, and any other size is left alone.
        if (listUrls.size() == 10) {// 列表有10项时，删除掉最后一个
            listUrls.remove(listUrls.size() - 1);
        }

        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listUrls.size();
    }

    public ProductGridPicVo getItem(int item) {
        return listUrls.get(item);
    }

    public long getItemId(int id) {
        // The position itself serves as the id.
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up only for a new cell and cached in the holder kept as the tag.
        // Recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching lets the cell take its layout params from
            // the grid while the grid still adds the view itself.
            convertView = mInflater.inflate(
                    R.layout.takeaway_pic_select_gridview_item, parent, false);
            holder.image = (RemoteImageView) convertView
                    .findViewById(R.id.info_pic_select_iv);
            holder.iv_conver=(ImageView)convertView.findViewById(R.id.info_pic_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String picUrl = listUrls.get(position).getPicUrl();
        // The cover's visibility is set in both branches. A recycled cell that once showed the
        // marker entry gets its cover back for a real picture.
        if (picUrl.equals("000000")) {
            Glide.with(context).load(R.drawable.pick_photo_small).centerCrop().into(holder.image);
            holder.iv_conver.setVisibility(View.GONE);
        } else {
            holder.iv_conver.setVisibility(View.VISIBLE);
            if (StringUtil.isNotNull(listUrls.get(position).getPicUrlUUID())) {
                Glide.with(context).load(picUrl).centerCrop().into(holder.image);
            } else {
                Glide.with(context).load(listUrls.get(position).getServerPicUrl()).centerCrop().into(holder.image);
            }
        }
        return convertView;
    }
    class ViewHolder {
        RemoteImageView image;
        ImageView iv_conver;
    }
}
