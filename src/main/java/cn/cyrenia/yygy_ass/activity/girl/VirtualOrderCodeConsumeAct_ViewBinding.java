/*
 * Assigns the order-consume screen's view fields by id and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument constructor
 * looks up each id under source and stores it in the target's matching field. unbind works only
 * once: it drops the target reference, then nulls every bound field.
 */
package cn.cyrenia.yygy_ass.activity.girl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class VirtualOrderCodeConsumeAct_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private VirtualOrderCodeConsumeAct target;

  @UiThread
  public VirtualOrderCodeConsumeAct_ViewBinding(VirtualOrderCodeConsumeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualOrderCodeConsumeAct_ViewBinding(VirtualOrderCodeConsumeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'tv_title'", TextView.class);
    target.btn_menuLeft = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'btn_menuLeft'", Button.class);
    target.tv_orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_orderNumber'", TextView.class);
    target.tv_orderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_orderStatus'", TextView.class);
    target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'iv_productPic'", RemoteImageView.class);
    target.tv_productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_productTitle'", TextView.class);
    target.tv_productCode = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'tv_productCode'", TextView.class);
    target.tv_productEndTime = Utils.findRequiredViewAsType(source, R.id.tv_product_end_time, "field 'tv_productEndTime'", TextView.class);
    target.btn_orderConsume = Utils.findRequiredViewAsType(source, R.id.btn_order_consume, "field 'btn_orderConsume'", Button.class);
    target.loadData = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'loadData'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualOrderCodeConsumeAct target = this.target;
    // A second call finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_menuLeft = null;
    target.tv_orderNumber = null;
    target.tv_orderStatus = null;
    target.iv_productPic = null;
    target.tv_productTitle = null;
    target.tv_productCode = null;
    target.tv_productEndTime = null;
    target.btn_orderConsume = null;
    target.loadData = null;
  }
}
