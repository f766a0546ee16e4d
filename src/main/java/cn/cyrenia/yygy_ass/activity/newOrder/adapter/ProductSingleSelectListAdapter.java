/*
 * Same rows as the multi-select list; singleMode hides the check mark of every unselected row, so
 * only the chosen item stands out.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;

import cn.cyrenia.mcd.vo.product.ProductSelectListCellVo;

import java.util.ArrayList;

/**
 * 单选列表：同多选列表，只显示选中项的标记
 */
public class ProductSingleSelectListAdapter extends ProductMultySelectListAdapter {

    public ProductSingleSelectListAdapter(Context context, ArrayList<ProductSelectListCellVo> itemList) {
        super(context, itemList);
        singleMode = true;
    }
}
