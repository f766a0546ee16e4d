/*
 * Feeds a grid of categories. Each cell shows an icon from app resources, a name, a count badge
 * and a bottom strip, all read from a MainCategoryVo. Cells are recycled through a ViewHolder held
 * in the view tag, so every bind resets each of these views from the item at that position.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.newOrder.MainCategoryVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class MainGridViewAdapter extends BaseAdapter {

    private Context context;// 运行上下文
    private ArrayList<MainCategoryVo> itemList; // 列表数据
    private LayoutInflater mInflater;

    public MainGridViewAdapter(Context context, ArrayList<MainCategoryVo> itemList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;//No Use
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root means the item root's layout_ attributes are not applied;
            // the grid supplies default layout parameters.
            convertView = mInflater.inflate(R.layout.main_ninegrideview_item, null);

            holder = new ViewHolder();

            holder.iv_head = (RemoteImageView) convertView.findViewById(R.id.main_new_grid_item_iv);
            holder.tv_title = (TextView) convertView.findViewById(R.id.main_new_grid_item_tv);
            holder.tv_num = (TextView) convertView.findViewById(R.id.main_new_grid_item_tv_num);
            holder.lin_bottom = (LinearLayout) convertView.findViewById(R.id.main_item_bottom_lin);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getIcon supplies a drawable resource id, so the image comes from app resources, not a
        // URL.
        holder.iv_head.setImageResource(itemList.get(position).getIcon());
        holder.tv_title.setText(itemList.get(position).getName());
        // A count of 0 hides the badge; any other count shows it with its value.
        if(itemList.get(position).getNumber()==0){
            holder.tv_num.setVisibility(View.GONE);
        }else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText("" + itemList.get(position).getNumber());
        }
        // An isEnoughStock of 1 shows the bottom strip. Other values make it INVISIBLE, which
        // still takes up layout space, unlike GONE.
        if(itemList.get(position).getIsEnoughStock()==1){
            holder.lin_bottom.setVisibility(View.VISIBLE);
        }else{
            holder.lin_bottom.setVisibility(View.INVISIBLE);
        }
        // This runs after the number was written, so counts above 99 are capped in the text. For
        // example, 150 is first set as "150" and then replaced by "99+", while 99 stays "99".
        if(itemList.get(position).getNumber()>99){
            holder.tv_num.setText("99+");
        }

        return convertView;
    }

    private static class ViewHolder {
        RemoteImageView iv_head;// 图片
        TextView tv_title;
        TextView tv_num;
        LinearLayout lin_bottom;
    }

}
