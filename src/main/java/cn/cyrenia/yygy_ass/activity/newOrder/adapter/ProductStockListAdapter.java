/*
 * Feeds a list widget with product stock rows built from a list of ProductShopProductVo. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag. It then writes the image,
 * stock warning, name, sold count, stock, price, member price and listing status of the current
 * item. Taps on the listing-status and edit areas go, with the row position, to the
 * OnStockEditClickListener given to setClickListener. The item list is kept by reference, so the
 * caller and the adapter share the same list object.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.annotation.SuppressLint;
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

import cn.cyrenia.mcd.vo.product.ProductShopProductVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * 商品库存list
 *
 */
public class ProductStockListAdapter extends BaseAdapter {

    /**
     * Obtained once from the context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    private Context context;
    private ArrayList<ProductShopProductVo> itemList; // 数据集合
    /**
     * Optional. While it is null, taps on a row's listing-status and edit areas do nothing.
     */
    private OnStockEditClickListener clickListener;

    public void setClickListener(OnStockEditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ProductStockListAdapter(Context context, ArrayList<ProductShopProductVo> itemList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget asks getView for no position in that
        // case.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and bound only when the widget offers no recycled view. Otherwise the
        // holder saved in the tag supplies the already-bound views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_stock_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view below is either written or hidden on each bind, because a recycled row still
        // shows whatever the previous item put there.
        ProductShopProductVo vo = itemList.get(position);
        viewHolder.img_product.setImageUrl(vo.getPrePicUrl());
        String isEnoughStock = vo.getIsEnoughStock();
        // Only the exact string "1" turns a flag on, and null or any other value takes the else
        // branch. Calling equals on the literal keeps a null field from throwing; the same pattern
        // is used for every flag in this method.
        if ("1".equals(isEnoughStock)) {//库存警告
            viewHolder.tv_warning.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the warning's space, so the row layout stays the same between warned
            // and normal items.
            viewHolder.tv_warning.setVisibility(View.INVISIBLE);
        }
        // The name gets five leading spaces, and img_product_tag is the tag the holder notes as
        // sitting before the title.
        viewHolder.tv_title.setText("     " + vo.getProductName());
        if ("1".equals(vo.getIsVirtual())) {//虚拟商品
            viewHolder.img_product_tag.setBackgroundResource(R.drawable.virtualproduct);
        } else {
            viewHolder.img_product_tag.setBackgroundResource(R.drawable.normalproduct);
        }
        viewHolder.tv_sold.setText("售出:" + vo.getTotalSale());
        //如果是多规格状态，库存将显示为多规格
        if ("1".equals(vo.getIsStandard())) {
            // For example, a stockCount of 20 with isStandard "1" shows 剩馀库存:20(多规格), while any
            // other isStandard shows 剩馀库存:20.
            viewHolder.tv_stock.setText("剩馀库存:" + vo.getStockCount() + "(多规格)");
        } else {
            viewHolder.tv_stock.setText("剩馀库存:" + vo.getStockCount());  //普通库存
        }
        // The price text is YYGYContants.moneyFlag followed by the raw price string, with no
        // formatting of its own.
        viewHolder.tv_price.setText(YYGYContants.moneyFlag + vo.getPrice());
        if ("1".equals(vo.getIsPlus())) {//有会员价
            viewHolder.ll_plusPrice.setVisibility(View.VISIBLE);
            viewHolder.tv_plusPrice.setText(YYGYContants.moneyFlag + vo.getPlusPrice());
            viewHolder.img_product_plusPrice.setImageUrl(vo.getPriceTagUrl());
        } else {
            // GONE removes the member-price block and its space. tv_plusPrice and its image keep
            // their old content, but they stay hidden inside the block.
            viewHolder.ll_plusPrice.setVisibility(View.GONE);
        }
        // A groundingStatus of "1" shows the string resource with the on-shelf icon. Any other
        // value shows 已下架 with the other icon.
        if ("1".equals(vo.getGroundingStatus())) {
            viewHolder.tv_grounding.setText(R.string.id_245);
            viewHolder.img_grounding.setBackgroundResource(R.drawable.icon_stock_granding);
        } else {
            viewHolder.tv_grounding.setText("已下架");
            viewHolder.img_grounding.setBackgroundResource(R.drawable.icon_stock_ungranding);
        }

        // The listener is replaced on every bind because a recycled row may have served another
        // position. The captured final position makes the callback report the row now shown.
        viewHolder.ll_grounding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onGroundingClick(position);
            }
        });

        viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onEditClick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.product_stock_list_item_img_title)
        ImageView img_product_tag;//标题前的标签
        @BindView(R.id.product_stock_list_item_img)
        RemoteImageView img_product; //商品logo
        @BindView(R.id.product_stock_list_item_tv_warning)
        TextView tv_warning; //库存警告
        @BindView(R.id.product_stock_list_item_tv_title)
        TextView tv_title;//商品名称
        @BindView(R.id.product_stock_list_item_tv_soldout)
        TextView tv_sold;//销售量
        @BindView(R.id.product_stock_list_item_tv_stock)
        TextView tv_stock; //库存量
        @BindView(R.id.product_stock_list_item_tv_price)
        TextView tv_price;//产品价格
        @BindView(R.id.product_shoplist_item_ll_grounding)
        LinearLayout ll_grounding; //上下架
        @BindView(R.id.product_shoplist_item_tv_grounding)
        TextView tv_grounding;
        @BindView(R.id.product_shoplist_item_img_grounding)
        ImageView img_grounding;
        @BindView(R.id.product_shoplist_item_ll_edit)
        LinearLayout ll_edit;
        @BindView(R.id.product_stock_list_item_ll_plusprice)
        LinearLayout ll_plusPrice;
        @BindView(R.id.product_stock_list_item_tv_plusprice)
        TextView tv_plusPrice;
        @BindView(R.id.product_stock_list_item_img_plusprice)
        RemoteImageView img_product_plusPrice;

        /**
         * ButterKnife.bind fills the annotated fields through
         * ProductStockListAdapter$ViewHolder_ViewBinding, so every id above must exist in
         * product_stock_list_item.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Callbacks for the two tappable areas of a row. pos is the adapter position the row had when
     * it was last bound.
     */
    public interface OnStockEditClickListener {
        void onEditClick(int pos);

        void onGroundingClick(int pos);
    }


}
