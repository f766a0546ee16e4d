/*
 * Connects each view field of an ErrandsOrderListAdapter row holder to its view inside an inflated
 * row, and later clears those fields again. The constructor looks up ten ids in the source view
 * and stores the results on the target. unbind drops every reference and works only once per
 * binding.
 */
package cn.cyrenia.yygy_ass.activity.errands.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ErrandsOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value is how unbind tells that the
     * bindings were already cleared.
     */
    private ErrandsOrderListAdapter.ViewHolder target;

    @UiThread
    public ErrandsOrderListAdapter$ViewHolder_ViewBinding(ErrandsOrderListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing, and the quoted field name goes into that error
        // message; v_pick and v_receive stay plain View, while the rest are cast to TextView by
        // findRequiredViewAsType.
        target.v_pick = Utils.findRequiredView(source, R.id.errands_order_item_v_pick, "field 'v_pick'");
        target.v_receive = Utils.findRequiredView(source, R.id.errands_order_item_v_receive, "field 'v_receive'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_title, "field 'tv_title'", TextView.class);
        target.tv_refundStatus = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_refund_status, "field 'tv_refundStatus'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_status, "field 'tv_status'", TextView.class);
        target.tv_pickAddress = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_pick_address, "field 'tv_pickAddress'", TextView.class);
        target.tv_pickContact = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_pick_contact, "field 'tv_pickContact'", TextView.class);
        target.tv_receiveAddress = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_receive_address, "field 'tv_receiveAddress'", TextView.class);
        target.tv_receiveContact = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_receive_contact, "field 'tv_receiveContact'", TextView.class);
        target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.errands_order_item_tv_create_time, "field 'tv_createTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrandsOrderListAdapter.ViewHolder target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the holder from keeping its row's views reachable through this
        // binding.
        target.v_pick = null;
        target.v_receive = null;
        target.tv_title = null;
        target.tv_refundStatus = null;
        target.tv_status = null;
        target.tv_pickAddress = null;
        target.tv_pickContact = null;
        target.tv_receiveAddress = null;
        target.tv_receiveContact = null;
        target.tv_createTime = null;
    }
}
