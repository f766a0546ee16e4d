/*
 * Binds the dialog's six annotated view fields to views found by id and clears them again on
 * unbind.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class TakeAwayShopPayDialog_ViewBinding implements Unbinder {
  private TakeAwayShopPayDialog target;

  @UiThread
  public TakeAwayShopPayDialog_ViewBinding(TakeAwayShopPayDialog target) {
    // With no root given, views are searched in the dialog window's decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayShopPayDialog_ViewBinding(TakeAwayShopPayDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_typeOne = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_tv_typeone, "field 'tv_typeOne'", TextView.class);
    target.tv_typeTwo = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_tv_typetwo, "field 'tv_typeTwo'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_tv_cancel, "field 'tv_cancel'", TextView.class);
    target.ll_payItem_one = Utils.findRequiredViewAsType(source, R.id.dialog_takeaway_pay_ll_payitem_one, "field 'll_payItem_one'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayShopPayDialog target = this.target;
    // A second unbind throws because target is already null; clearing the fields drops the
    // dialog's references to its views, and CallSuper requires any override to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_type = null;
    target.tv_typeOne = null;
    target.tv_typeTwo = null;
    target.tv_pay = null;
    target.tv_cancel = null;
    target.ll_payItem_one = null;
  }
}
