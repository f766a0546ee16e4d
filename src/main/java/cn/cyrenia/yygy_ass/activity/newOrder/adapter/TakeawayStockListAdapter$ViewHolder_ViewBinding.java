/*
 * Binds the thirteen widgets of one takeaway stock list row to the fields of a
 * TakeawayStockListAdapter.ViewHolder, and later clears them. The constructor looks up each view
 * by id under the given root and casts it to the field's widget type. unbind drops the holder
 * reference first and then nulls every field. The two calls run once each, in that order.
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

public class TakeawayStockListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. It is null after unbind, and that null is how a second
     * unbind call is detected.
     */
    private TakeawayStockListAdapter.ViewHolder target;

    @UiThread
    public TakeawayStockListAdapter$ViewHolder_ViewBinding(TakeawayStockListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the id is missing under source, or the view is not of the
        // given class, ButterKnife's Utils throws an IllegalStateException that quotes the field
        // description. A layout that drops or retypes one of these ids therefore fails when the
        // row is created.
        target.img_product = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_img, "field 'img_product'", RemoteImageView.class);
        target.tv_warning = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_tv_warning, "field 'tv_warning'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_tv_title, "field 'tv_title'", TextView.class);
        target.tv_sold = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_tv_soldout, "field 'tv_sold'", TextView.class);
        target.tv_stock = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_tv_stock, "field 'tv_stock'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.takeaway_stock_list_item_tv_price, "field 'tv_price'", TextView.class);
        // These ids must stay equal to the @BindView ids on the matching ViewHolder fields, since
        // both describe the same row.
        target.ll_grounding = Utils.findRequiredViewAsType(source, R.id.takeaway_shoplist_item_ll_grounding, "field 'll_grounding'", LinearLayout.class);
        target.tv_grounding = Utils.findRequiredViewAsType(source, R.id.takeaway_shoplist_item_tv_grounding, "field 'tv_grounding'", TextView.class);
        target.img_grounding = Utils.findRequiredViewAsType(source, R.id.takeaway_shoplist_item_img_grounding, "field 'img_grounding'", ImageView.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.takeaway_shoplist_item_ll_edit, "field 'll_edit'", LinearLayout.class);
        target.ll_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_ll_plusprice, "field 'll_plusPrice'", LinearLayout.class);
        target.tv_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_tv_plusprice, "field 'tv_plusPrice'", TextView.class);
        target.img_product_plusPrice = Utils.findRequiredViewAsType(source, R.id.product_stock_list_item_img_plusprice, "field 'img_product_plusPrice'", RemoteImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before the widgets are cleared, so a repeated
        // call hits the null check and throws.
        TakeawayStockListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the holder with no references to the row's views.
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
