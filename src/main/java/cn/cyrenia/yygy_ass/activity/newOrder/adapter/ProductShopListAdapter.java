/*
 * Lists shop names for the product screens, one text per row from getShopName; rows come from
 * product_shop_list_item and are recycled through convertView.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.product.ProductShopVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 商城店铺列表
 */
public class ProductShopListAdapter extends ItemListAdapter<ProductShopVo> {
    public ProductShopListAdapter(Context context, ArrayList<ProductShopVo> itemList) {
        super(context, itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent and false applies the layout's sizes against the parent
            // without attaching the row; the ListView attaches it.
            convertView = mInflater.inflate(R.layout.product_shop_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.product_shop_list_item_tv_name)).setText(itemList.get(position).getShopName());
        return convertView;
    }
}
