/*
 * Connects the annotated view fields of ErrandsIndexAct to views found by id under a root view,
 * and clears them on unbind. The constructor looks up each id once. unbind nulls its own target
 * reference before clearing the fields, so a second call fails instead of repeating the work.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ErrandsIndexAct_ViewBinding implements Unbinder {
    private ErrandsIndexAct target;

    @UiThread
    public ErrandsIndexAct_ViewBinding(ErrandsIndexAct target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrandsIndexAct_ViewBinding(ErrandsIndexAct target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error naming the given field when the id is missing or
        // the view has a different type, so layout mismatches fail at bind time.
        target.topmenu_rel_root = Utils.findRequiredViewAsType(source, R.id.topmenu_rel_root, "field 'topmenu_rel_root'", RelativeLayout.class);
        target.topmenu_tv_title = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_title'", TextView.class);
        target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
        target.tv_todayincome = Utils.findRequiredViewAsType(source, R.id.tv_todayincome, "field 'tv_todayincome'", TextView.class);
        target.tv_todayrefund = Utils.findRequiredViewAsType(source, R.id.tv_todayrefund, "field 'tv_todayrefund'", TextView.class);
        target.tv_todaycancel = Utils.findRequiredViewAsType(source, R.id.tv_todaycancel, "field 'tv_todaycancel'", TextView.class);
        target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
        // The id order_num is bound to the field named tv_orderNum.
        target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'tv_orderNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied and then cleared, so a repeated unbind hits the null check and
        // throws.
        ErrandsIndexAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to the views once the binding is
        // released.
        target.topmenu_rel_root = null;
        target.topmenu_tv_title = null;
        target.topmenu_btn_left = null;
        target.tv_todayincome = null;
        target.tv_todayrefund = null;
        target.tv_todaycancel = null;
        target.ll_order = null;
        target.tv_orderNum = null;
    }
}
