/*
 * Binds the six text views of a takeaway order row into TakeawayOrderListByTypeAdapter.ViewHolder,
 * and clears them later. The constructor runs once per holder through ButterKnife.bind and
 * requires every id to be present in the row layout. unbind nulls the same six fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class TakeawayOrderListByTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TakeawayOrderListByTypeAdapter.ViewHolder target;

    @UiThread
    public TakeawayOrderListByTypeAdapter$ViewHolder_ViewBinding(TakeawayOrderListByTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each view is found by id and checked against TextView. The quoted field name goes into
        // the exception message if a view is missing or of another type.
        target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_orderNum, "field 'tv_orderNumber'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_status, "field 'tv_status'", TextView.class);
        target.tv_payPrice = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_payPrice, "field 'tv_payPrice'", TextView.class);
        target.tv_income = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_imcome, "field 'tv_income'", TextView.class);
        target.tv_payType = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_payType, "field 'tv_payType'", TextView.class);
        target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_bytype_tv_orderTime, "field 'tv_createTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TakeawayOrderListByTypeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind fails at the check above.
        this.target = null;

        target.tv_orderNumber = null;
        target.tv_status = null;
        target.tv_payPrice = null;
        target.tv_income = null;
        target.tv_payType = null;
        target.tv_createTime = null;
    }
}
