/*
 * Binds the fourteen views of one product stock row into a ProductStockListAdapter.ViewHolder, and
 * later releases them. ButterKnife.bind in the holder's constructor reaches the constructor here,
 * which fills each holder field from the inflated row. unbind clears the same fields and can
 * succeed only once per instance. The target field is the shared state that links the two calls.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class ProductStockListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It becomes null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private ProductStockListAdapter.ViewHolder target;

    @UiThread
    public ProductStockListAdapter$ViewHolder_ViewBinding(ProductStockListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and checks the view against the given class.
        // ButterKnife uses the quoted field description in its exception when a view is missing or
        // of another type, so every one of these ids must exist in the row layout.
        target.img_product_tag = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_img_title, "field 'img_product_tag'", ImageView.class);
        target.img_product = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_img, "field 'img_product'", RemoteImageView.class);
        target.tv_warning = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_warning, "field 'tv_warning'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_title, "field 'tv_title'", TextView.class);
        target.tv_sold = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_soldout, "field 'tv_sold'", TextView.class);
        target.tv_stock = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_stock, "field 'tv_stock'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_price, "field 'tv_price'", TextView.class);
        // The listing-status and edit views use product_shoplist ids, unlike the
        // product_stock_list ids around them. The row layout has to define both sets of ids for
        // binding to succeed.
        target.ll_grounding = Utils.findRequiredViewAsType(source, R.id.product_shoplist_item_ll_grounding, "field 'll_grounding'", LinearLayout.class);
        target.tv_grounding = Utils.findRequiredViewAsType(source, R.id.product_shoplist_item_tv_grounding, "field 'tv_grounding'", TextView.class);
        target.img_grounding = Utils.findRequiredViewAsType(source, R.id.product_shoplist_item_img_grounding, "field 'img_grounding'", ImageView.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.product_shoplist_item_ll_edit, "field 'll_edit'", LinearLayout.class);
        target.ll_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_ll_plusprice, "field 'll_plusPrice'", LinearLayout.class);
        target.tv_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_plusprice, "field 'tv_plusPrice'", TextView.class);
        target.img_product_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_img_plusprice, "field 'img_product_plusPrice'", RemoteImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductStockListAdapter.ViewHolder target = this.target;
        // target is read and cleared before any holder field is touched. This makes a second
        // unbind fail at this check instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.img_product_tag = null;
        target.img_product = null;
        target.tv_warning = null;
        target.tv_title = null;
        target.tv_sold = null;
        target.tv_stock = null;
        target.tv_price = null;
        target.ll_grounding = null;
        target.tv_grounding = null;
        target.img_grounding = null;
        target.ll_edit = null;
        target.ll_plusPrice = null;
        target.tv_plusPrice = null;
        target.img_product_plusPrice = null;
    }
}
