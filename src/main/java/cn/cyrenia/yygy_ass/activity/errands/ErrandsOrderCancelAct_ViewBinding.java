/*
 * Connects the annotated view fields of ErrandsOrderCancelAct to views found by id under a root
 * view, and clears them on unbind. The two-argument constructor does the lookups, and the
 * one-argument form passes the window's decor view as the root. unbind first clears its own target
 * reference, so a second call throws instead of clearing the fields again.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ErrandsOrderCancelAct_ViewBinding implements Unbinder {
    private ErrandsOrderCancelAct target;

    @UiThread
    public ErrandsOrderCancelAct_ViewBinding(ErrandsOrderCancelAct target) {
        // The decor view is only complete after setContentView, so this must not run before the
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrandsOrderCancelAct_ViewBinding(ErrandsOrderCancelAct target, View source) {
        this.target = target;

        // Each lookup raises an error naming the field when the id is missing or has the wrong
        // view type, so layout mismatches surface here rather than at first use.
        target.topmenu_rel_root = Utils.findRequiredViewAsType(source, R.id.topmenu_rel_root, "field 'topmenu_rel_root'", RelativeLayout.class);
        target.topmenu_tv_title = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_title'", TextView.class);
        target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
        target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
        // The field names differ from some ids: tv_reason_length is bound to tv_reasonLength, and
        // ll_refund_price and et_refund_price are bound to ll_refundPrice and et_refundPrice.
        target.tv_reasonLength = Utils.findRequiredViewAsType(source, R.id.tv_reason_length, "field 'tv_reasonLength'", TextView.class);
        target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
        target.ll_refundPrice = Utils.findRequiredViewAsType(source, R.id.ll_refund_price, "field 'll_refundPrice'", LinearLayout.class);
        target.et_refundPrice = Utils.findRequiredViewAsType(source, R.id.et_refund_price, "field 'et_refundPrice'", EditText.class);
        // btn_no and btn_yes are bound as TextView, so the layout may use any TextView subclass
        // for them.
        target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", TextView.class);
        target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the reference be cleared first, and the null check turns a repeated
        // unbind into an IllegalStateException.
        ErrandsOrderCancelAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set by the constructor is nulled here, so the activity no longer holds
        // references to its views after unbinding.
        target.topmenu_rel_root = null;
        target.topmenu_tv_title = null;
        target.topmenu_btn_left = null;
        target.et_reason = null;
        target.tv_reasonLength = null;
        target.iv_type = null;
        target.ll_refundPrice = null;
        target.et_refundPrice = null;
        target.btn_no = null;
        target.btn_yes = null;
    }
}
