/*
 * Binds selectable rows of ProductSelectListCellVo: each row shows the name and a check image
 * drawn from isSelect, and the name is disabled when shopPower is "0". The single-select subclass
 * sets singleMode so that only selected rows show their mark.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.product.ProductSelectListCellVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 多选列表：名称 + 勾选框（shopPower 为 "0" 的项置灰）
 */
public class ProductMultySelectListAdapter extends ItemListAdapter<ProductSelectListCellVo> {
    /**
     * Set only by a subclass constructor; false means every row shows its check image.
     */
    protected boolean singleMode;//单选：只标记选中项

    public ProductMultySelectListAdapter(Context context, ArrayList<ProductSelectListCellVo> itemList) {
        super(context, itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_select_list_item, parent, false);
        }
        ProductSelectListCellVo vo = itemList.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.product_select_list_item_tv_name);
        tv_name.setText(vo.getName());
        // The enabled state is rebound every time because a recycled row may come from a disabled
        // item.
        tv_name.setEnabled(!"0".equals(vo.getShopPower()));
        ImageView img_check = (ImageView) convertView.findViewById(R.id.product_select_list_item_img_check);
        img_check.setBackgroundResource(vo.isSelect() ? R.drawable.check_mult_checked : R.drawable.check_unchecked);
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned in single mode
        // whether or not a row is selected.
        img_check.setVisibility(singleMode && !vo.isSelect() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
