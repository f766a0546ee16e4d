/*
 * Binds the ten views of a product standard list row to the matching fields of
 * ProductStandardListAdapter.ViewHolder. The constructor resolves each id inside the row view and
 * writes it into the holder. unbind drops the holder reference first and then nulls every field,
 * so the holder no longer keeps the row's views.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ProductStandardListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
     * is detected.
     */
    private ProductStandardListAdapter.ViewHolder target;

    @UiThread
    public ProductStandardListAdapter$ViewHolder_ViewBinding(ProductStandardListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in the quoted text, when the id is absent
        // from the row or the view has another type. The row layout must therefore contain all ten
        // ids.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.product_standard_item_tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.product_standard_item_tv_id, "field 'tv_id'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.product_type_standard_tv_edit, "field 'tv_edit'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.product_type_standard_tv_delete, "field 'tv_delete'", TextView.class);
        // The adapter shows or hides ll_propertyTwo as a whole and refills both content layouts
        // with value labels on every bind.
        target.ll_propertyOne = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_ll_type1, "field 'll_propertyOne'", LinearLayout.class);
        target.ll_propertyOneContent = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_ll_typeContent1, "field 'll_propertyOneContent'", LinearLayout.class);
        target.ll_propertyTwo = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_ll_type2, "field 'll_propertyTwo'", LinearLayout.class);
        target.ll_propertyTwoContent = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_ll_typeContent2, "field 'll_propertyTwoContent'", LinearLayout.class);
        target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_tv_type1, "field 'tv_type1'", TextView.class);
        target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.product_type_standard_item_tv_type2, "field 'tv_type2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductStandardListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second call hits the check above and throws
        // instead of nulling again.
        this.target = null;

        target.tv_name = null;
        target.tv_id = null;
        target.tv_edit = null;
        target.tv_delete = null;
        target.ll_propertyOne = null;
        target.ll_propertyOneContent = null;
        target.ll_propertyTwo = null;
        target.ll_propertyTwoContent = null;
        target.tv_type1 = null;
        target.tv_type2 = null;
    }
}
