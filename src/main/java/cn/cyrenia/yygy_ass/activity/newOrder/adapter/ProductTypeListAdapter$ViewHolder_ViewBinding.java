/*
 * Binds the name, id and edit text views of a product type row into
 * ProductTypeListAdapter.ViewHolder, and clears them later. The constructor fills the three fields
 * from the row view and fails if any id is absent. unbind nulls the fields and throws if the
 * bindings were already cleared.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ProductTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductTypeListAdapter.ViewHolder target;

    @UiThread
    public ProductTypeListAdapter$ViewHolder_ViewBinding(ProductTypeListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.product_type_item_tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.product_type_item_tv_id, "field 'tv_id'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.product_type_item_tv_edit, "field 'tv_edit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductTypeListAdapter.ViewHolder target = this.target;
        // target is cleared before the fields are nulled, so only the first unbind gets past this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_id = null;
        target.tv_edit = null;
    }
}
