/*
 * Binds the views of the TakeAwayOrderList activity's layout to its fields and releases them
 * again. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor looks up each id under the given root and assigns the result
 * straight into the target's fields, so those fields must be reachable from this package. unbind()
 * later nulls every one of those fields and forgets the target; it may run only once per binding,
 * and a second call throws.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeAwayOrderList_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind() and null afterwards; that null is how a repeated
   * unbind() is detected.
   */
  private TakeAwayOrderList target;

  @UiThread
  public TakeAwayOrderList_ViewBinding(TakeAwayOrderList target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayOrderList_ViewBinding(TakeAwayOrderList target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field through the quoted text, if the id is absent
    // under source or the view is not of the stated class. A layout change that drops or retypes
    // one of these views therefore fails here rather than as a later null.
    target.ivOpendraw = Utils.findRequiredViewAsType(source, R.id.takeaway_iv_opendraw, "field 'ivOpendraw'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.takeaway_tv_search, "field 'tvSearch'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.takeaway_list_ll_dyn, "field 'llParent'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_msg, "field 'tvMsg'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.takeaway_list_listview, "field 'listView'", PullDownListView.class);
    target.textConfirm = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_confirm, "field 'textConfirm'", TextView.class);
    // The line* fields are taken as plain View with no cast, so any view type at these ids is
    // accepted and only their presence is enforced.
    target.lineConfirm = Utils.findRequiredView(source, R.id.takeaway_list_line_wait_confirm, "field 'lineConfirm'");
    target.tvWaitConfirmCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_confirm_count, "field 'tvWaitConfirmCount'", TextView.class);
    target.relWaitConfirm = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_wait_confirm, "field 'relWaitConfirm'", RelativeLayout.class);
    target.lineWaitSend = Utils.findRequiredView(source, R.id.takeaway_list_line_wait_send, "field 'lineWaitSend'");
    target.tvWaitSendCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_send_count, "field 'tvWaitSendCount'", TextView.class);
    target.relWaitSend = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_wait_send, "field 'relWaitSend'", RelativeLayout.class);
    target.lineSending = Utils.findRequiredView(source, R.id.takeaway_list_line_sending, "field 'lineSending'");
    target.tvSendingCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_sending_count, "field 'tvSendingCount'", TextView.class);
    target.takeawayListRelSending = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_sending, "field 'takeawayListRelSending'", RelativeLayout.class);
    target.lineFinish = Utils.findRequiredView(source, R.id.takeaway_list_line_finish, "field 'lineFinish'");
    target.tvFinishCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_finish_count, "field 'tvFinishCount'", TextView.class);
    target.relFinish = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_finish, "field 'relFinish'", RelativeLayout.class);
    target.lineRefund = Utils.findRequiredView(source, R.id.takeaway_list_line_refund, "field 'lineRefund'");
    target.tvRefundCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_refund_count, "field 'tvRefundCount'", TextView.class);
    target.relRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_refund, "field 'relRefund'", RelativeLayout.class);
    target.lineCancel = Utils.findRequiredView(source, R.id.takeaway_list_line_cancel, "field 'lineCancel'");
    target.tvCancelCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_cancel_count, "field 'tvCancelCount'", TextView.class);
    target.relCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_cancel, "field 'relCancel'", RelativeLayout.class);
    target.teWaitSend = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_send, "field 'teWaitSend'", TextView.class);
    target.textSending = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_sending, "field 'textSending'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_finish, "field 'tvFinish'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_refund, "field 'tvRefund'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.takeaway_ll_search, "field 'llSearch'", LinearLayout.class);
    // The loading widget uses a shared id without the takeaway_ prefix, so the first view with
    // that id found under source is the one bound.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    // Field and id names differ here: tvBack is filled from takeaway_tv_cancel, while tvCancel
    // above comes from takeaway_list_tv_cancel; keep the pairing when editing the layout.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.takeaway_tv_cancel, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayOrderList target = this.target;
    // The reference is copied and the field cleared before nulling, so a second call reaches this
    // check with null and throws IllegalStateException instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views, and any later use of these
    // fields in the activity gives a NullPointerException.
    target.ivOpendraw = null;
    target.tvSearch = null;
    target.llParent = null;
    target.tvMsg = null;
    target.listView = null;
    target.textConfirm = null;
    target.lineConfirm = null;
    target.tvWaitConfirmCount = null;
    target.relWaitConfirm = null;
    target.lineWaitSend = null;
    target.tvWaitSendCount = null;
    target.relWaitSend = null;
    target.lineSending = null;
    target.tvSendingCount = null;
    target.takeawayListRelSending = null;
    target.lineFinish = null;
    target.tvFinishCount = null;
    target.relFinish = null;
    target.lineRefund = null;
    target.tvRefundCount = null;
    target.relRefund = null;
    target.lineCancel = null;
    target.tvCancelCount = null;
    target.relCancel = null;
    target.teWaitSend = null;
    target.textSending = null;
    target.tvFinish = null;
    target.tvRefund = null;
    target.tvCancel = null;
    target.llSearch = null;
    target.load = null;
    target.tvBack = null;
  }
}
