/*
 * Shows a list of TakeawayShopProductVo items in a list view, one row per product. Each row shows
 * a picture, a warning, the name, sales, remaining stock, price, listing state and an optional
 * plus price. getView inflates a row only when no recycled view is given and stores a ViewHolder
 * in its tag; later calls just rebind that holder. For that reason each widget whose state depends
 * on the item is set in both branches of its flag test. Taps on the edit and grounding areas pass
 * the row position to an OnStockEditClickListener, which is read at click time.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.vo.newOrder.TakeawayShopProductVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

public class TakeawayStockListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The list is kept by reference, and every getView reads it again, so the caller's later
     * changes appear on the next redraw.
     */
    private ArrayList<TakeawayShopProductVo> itemList; // 数据
    /**
     * Stays null until setClickListener is called; taps are ignored until then.
     */
    private OnStockEditClickListener clickListener;

    public void setClickListener(OnStockEditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TakeawayStockListAdapter(Context context, ArrayList<TakeawayShopProductVo> itemList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A fresh row is inflated without a parent and stores its holder as its tag. A recycled
        // row already carries the holder from its earlier bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.takeaway_stock_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TakeawayShopProductVo vo = itemList.get(position);
        holder.img_product.setImageUrl(vo.getPrePicUrl());
        // Flags are tested with "1".equals, so a null flag takes the else branch. INVISIBLE hides
        // the warning but keeps its space in the row.
        if ("1".equals(vo.getIsEnoughStock())) {
            holder.tv_warning.setVisibility(View.VISIBLE);
        } else {
            holder.tv_warning.setVisibility(View.INVISIBLE);
        }
        holder.tv_title.setText(vo.getProductName());
        holder.tv_sold.setText("售出:" + vo.getTotalSale());
        // For example, stockCount 12 with isStandard "1" gives the stock label followed by
        // 12(多规格). Any other value gives the label and 12 alone.
        if ("1".equals(vo.getIsStandard())) {
            holder.tv_stock.setText("剩馀库存:" + vo.getStockCount() + "(多规格)");
        } else {
            holder.tv_stock.setText("剩馀库存:" + vo.getStockCount());
        }
        // The price is the YYGYContants.moneyFlag text followed by the item's price, joined by
        // string concatenation.
        holder.tv_price.setText(YYGYContants.moneyFlag + vo.getPrice());
        // Status "1" uses string resource id_245 and the granding icon. Any other value, null
        // included, shows the off-shelf text and icon.
        if ("1".equals(vo.getGroundingStatus())) {
            holder.tv_grounding.setText(R.string.id_245);
            holder.img_grounding.setBackgroundResource(R.drawable.icon_stock_granding);
        } else {
            holder.tv_grounding.setText("已下架");
            holder.img_grounding.setBackgroundResource(R.drawable.icon_stock_ungranding);
        }

        if ("1".equals(vo.getIsPlus())) {
            holder.ll_plusPrice.setVisibility(View.VISIBLE);
            holder.tv_plusPrice.setText(YYGYContants.moneyFlag + vo.getPlusPrice());
            holder.img_product_plusPrice.setImageUrl(vo.getPriceTagUrl());
        } else {
            // GONE removes the plus block from the layout. Its text and image may still hold an
            // earlier item's values, but they stay hidden.
            holder.ll_plusPrice.setVisibility(View.GONE);
        }

        // New listeners are made on every bind and capture this call's position. They replace
        // those set for the row's previous item, so a recycled row reports its current position.
        holder.ll_grounding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGroundingClick(position);
                }
            }
        });

        holder.ll_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEditClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Positions are the indexes into itemList that were passed to getView.
     */
    public interface OnStockEditClickListener {
        void onEditClick(int position);// 编辑

        void onGroundingClick(int position);// 上下架商品
    }

    /**
     * Created once per inflated row and reused through the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.takeaway_stock_list_item_img)
        RemoteImageView img_product;
        @BindView(R.id.takeaway_stock_list_item_tv_warning)
        TextView tv_warning;
        @BindView(R.id.takeaway_stock_list_item_tv_title)
        TextView tv_title;
        @BindView(R.id.takeaway_stock_list_item_tv_soldout)
        TextView tv_sold;
        @BindView(R.id.takeaway_stock_list_item_tv_stock)
        TextView tv_stock;
        @BindView(R.id.takeaway_stock_list_item_tv_price)
        TextView tv_price;
        @BindView(R.id.takeaway_shoplist_item_ll_grounding)
        LinearLayout ll_grounding;
        @BindView(R.id.takeaway_shoplist_item_tv_grounding)
        TextView tv_grounding;
        @BindView(R.id.takeaway_shoplist_item_img_grounding)
        ImageView img_grounding;
        @BindView(R.id.takeaway_shoplist_item_ll_edit)
        LinearLayout ll_edit;

        @BindView(R.id.product_stock_list_item_ll_plusprice)
        LinearLayout ll_plusPrice;
        @BindView(R.id.product_stock_list_item_tv_plusprice)
        TextView tv_plusPrice;

        @BindView(R.id.product_stock_list_item_img_plusprice)
        RemoteImageView img_product_plusPrice;
        ViewHolder(View view){
            // Fills the annotated fields through the matching generated binding, which throws if
            // any of the ids is missing from the row view.
            ButterKnife.bind(this,view);
        }
    }
}
