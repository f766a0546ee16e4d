/*
 * Looks up each view the SendTakeawayOrderDetail screen needs from a root view and stores it into
 * that screen's fields, then sets those same fields back to null on unbind. The one-argument
 * constructor uses the activity's window decor view as the root and delegates to the two-argument
 * one. Unbind may run only once, after a constructor has set the target.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.yygy_ass.R;

public class SendTakeawayOrderDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. A null value marks a binding that was
   * already cleared, and unbind uses that to refuse a second call.
   */
  private SendTakeawayOrderDetail target;

  @UiThread
  public SendTakeawayOrderDetail_ViewBinding(SendTakeawayOrderDetail target) {
    // The decor view is the top of the activity's window, so any view in the content set on it can
    // be found from here. The layout must therefore be set before this binding is built, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendTakeawayOrderDetail_ViewBinding(SendTakeawayOrderDetail target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the named class. A missing id
    // or a view of another class throws, with the quoted field text in the message, so a layout
    // change shows up at bind time rather than as a null later.
    target.takeawaySendorderTvCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_tv_cancel, "field 'takeawaySendorderTvCancel'", TextView.class);
    target.takeawaySendorderTvFinish = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_tv_finish, "field 'takeawaySendorderTvFinish'", TextView.class);
    target.takeawaySendorderTvSendtype = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_tv_sendtype, "field 'takeawaySendorderTvSendtype'", TextView.class);
    target.takeawaySendorderLlSendtype = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_sendtype, "field 'takeawaySendorderLlSendtype'", LinearLayout.class);
    target.takeawaySendorderTvTip = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_tv_tip, "field 'takeawaySendorderTvTip'", TextView.class);
    target.takeawaySendorderLlTip = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_tip, "field 'takeawaySendorderLlTip'", LinearLayout.class);
    target.takeawaySendorderIvNormal = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_iv_normal, "field 'takeawaySendorderIvNormal'", ImageView.class);
    target.takeawaySendorderLlNormal = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_normal, "field 'takeawaySendorderLlNormal'", LinearLayout.class);
    target.takeawaySendorderIvCustom = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_iv_custom, "field 'takeawaySendorderIvCustom'", ImageView.class);
    target.takeawaySendorderLlCustom = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_custom, "field 'takeawaySendorderLlCustom'", LinearLayout.class);
    target.takeawaySendorderEt = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_et, "field 'takeawaySendorderEt'", EditText.class);
    target.takeawaySendorderIvProtectprice = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_iv_protectprice, "field 'takeawaySendorderIvProtectprice'", ImageView.class);
    target.takeawaySendorderIvReceivecode = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_iv_receivecode, "field 'takeawaySendorderIvReceivecode'", ImageView.class);
    target.takeawaySendorderTvOrdertime = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_tv_ordertime, "field 'takeawaySendorderTvOrdertime'", TextView.class);
    target.takeawaySendorderLlOrdertime = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_ordertime, "field 'takeawaySendorderLlOrdertime'", LinearLayout.class);
    target.takeawaySendorderIvTakeandsend = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_iv_takeandsend, "field 'takeawaySendorderIvTakeandsend'", ImageView.class);
    // Unlike its neighbours, this field is a custom progress widget found under the shared loading
    // id, not an id prefixed for this screen.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.takeawaySendorderLlCustomExpand = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_custom_expand, "field 'takeawaySendorderLlCustomExpand'", LinearLayout.class);
    target.tvNormalMsg = Utils.findRequiredViewAsType(source, R.id.tv_normal_msg, "field 'tvNormalMsg'", TextView.class);
    target.takeawaySendorderRelRoot = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_rel_root, "field 'takeawaySendorderRelRoot'", RelativeLayout.class);
    target.takeawaySendorderLlExpand = Utils.findRequiredViewAsType(source, R.id.takeaway_sendorder_ll_expand, "field 'takeawaySendorderLlExpand'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after the member is nulled.
    SendTakeawayOrderDetail target = this.target;
    // A second unbind call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the member first drops this binding's hold on the screen and arms the guard above
    // for any later call.
    this.target = null;

    // Each field set in the constructor is reset here so the screen keeps no view references once
    // unbound. A field added to the constructor needs a matching line in this list.
    target.takeawaySendorderTvCancel = null;
    target.takeawaySendorderTvFinish = null;
    target.takeawaySendorderTvSendtype = null;
    target.takeawaySendorderLlSendtype = null;
    target.takeawaySendorderTvTip = null;
    target.takeawaySendorderLlTip = null;
    target.takeawaySendorderIvNormal = null;
    target.takeawaySendorderLlNormal = null;
    target.takeawaySendorderIvCustom = null;
    target.takeawaySendorderLlCustom = null;
    target.takeawaySendorderEt = null;
    target.takeawaySendorderIvProtectprice = null;
    target.takeawaySendorderIvReceivecode = null;
    target.takeawaySendorderTvOrdertime = null;
    target.takeawaySendorderLlOrdertime = null;
    target.takeawaySendorderIvTakeandsend = null;
    target.load = null;
    target.takeawaySendorderLlCustomExpand = null;
    target.tvNormalMsg = null;
    target.takeawaySendorderRelRoot = null;
    target.takeawaySendorderLlExpand = null;
  }
}
