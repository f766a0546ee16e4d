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

/**
 * Binds the view fields of TakeAwayOrderList by resource id. Every lookup is required, so a
 * missing id or a view of another class throws while binding instead of leaving a field null.
 */
public class TakeAwayOrderList_ViewBinding implements Unbinder {
  private TakeAwayOrderList target;

  @UiThread
  public TakeAwayOrderList_ViewBinding(TakeAwayOrderList target) {
    // Searches the window's decor view, so this must run after setContentView; otherwise every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayOrderList_ViewBinding(TakeAwayOrderList target, View source) {
    // The target is kept so unbind can clear these same fields and can detect a second call.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted field name is only used in that error message.
    target.takeawayIvOpendraw = Utils.findRequiredViewAsType(source, R.id.takeaway_iv_opendraw, "field 'takeawayIvOpendraw'", ImageView.class);
    target.takeawayTvSearch = Utils.findRequiredViewAsType(source, R.id.takeaway_tv_search, "field 'takeawayTvSearch'", TextView.class);
    target.takeawayListLlDyn = Utils.findRequiredViewAsType(source, R.id.takeaway_list_ll_dyn, "field 'takeawayListLlDyn'", LinearLayout.class);
    target.takeawayListTvMsg = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_msg, "field 'takeawayListTvMsg'", TextView.class);
    target.takeawayListListview = Utils.findRequiredViewAsType(source, R.id.takeaway_list_listview, "field 'takeawayListListview'", PullDownListView.class);
    target.takeawayListTvWaitConfirm = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_confirm, "field 'takeawayListTvWaitConfirm'", TextView.class);
    // The separator lines are looked up without a cast, so these fields are plain View and may be
    // any widget type in the layout.
    target.takeawayListLineWaitConfirm = Utils.findRequiredView(source, R.id.takeaway_list_line_wait_confirm, "field 'takeawayListLineWaitConfirm'");
    target.takeawayListTvWaitConfirmCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_confirm_count, "field 'takeawayListTvWaitConfirmCount'", TextView.class);
    target.takeawayListRelWaitConfirm = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_wait_confirm, "field 'takeawayListRelWaitConfirm'", RelativeLayout.class);
    target.takeawayListLineWaitSend = Utils.findRequiredView(source, R.id.takeaway_list_line_wait_send, "field 'takeawayListLineWaitSend'");
    target.takeawayListTvWaitSendCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_send_count, "field 'takeawayListTvWaitSendCount'", TextView.class);
    target.takeawayListRelWaitSend = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_wait_send, "field 'takeawayListRelWaitSend'", RelativeLayout.class);
    target.takeawayListLineSending = Utils.findRequiredView(source, R.id.takeaway_list_line_sending, "field 'takeawayListLineSending'");
    target.takeawayListTvSendingCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_sending_count, "field 'takeawayListTvSendingCount'", TextView.class);
    target.takeawayListRelSending = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_sending, "field 'takeawayListRelSending'", RelativeLayout.class);
    target.takeawayListLineFinish = Utils.findRequiredView(source, R.id.takeaway_list_line_finish, "field 'takeawayListLineFinish'");
    target.takeawayListTvFinishCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_finish_count, "field 'takeawayListTvFinishCount'", TextView.class);
    target.takeawayListRelFinish = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_finish, "field 'takeawayListRelFinish'", RelativeLayout.class);
    target.takeawayListLineRefund = Utils.findRequiredView(source, R.id.takeaway_list_line_refund, "field 'takeawayListLineRefund'");
    target.takeawayListTvRefundCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_refund_count, "field 'takeawayListTvRefundCount'", TextView.class);
    target.takeawayListRelRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_refund, "field 'takeawayListRelRefund'", RelativeLayout.class);
    target.takeawayListLineCancel = Utils.findRequiredView(source, R.id.takeaway_list_line_cancel, "field 'takeawayListLineCancel'");
    target.takeawayListTvCancelCount = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_cancel_count, "field 'takeawayListTvCancelCount'", TextView.class);
    target.takeawayListRelCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_list_rel_cancel, "field 'takeawayListRelCancel'", RelativeLayout.class);
    target.takeawayListTvWaitSend = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_wait_send, "field 'takeawayListTvWaitSend'", TextView.class);
    target.takeawayListTvSending = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_sending, "field 'takeawayListTvSending'", TextView.class);
    target.takeawayListTvFinish = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_finish, "field 'takeawayListTvFinish'", TextView.class);
    target.takeawayListTvRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_refund, "field 'takeawayListTvRefund'", TextView.class);
    target.takeawayListTvCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_list_tv_cancel, "field 'takeawayListTvCancel'", TextView.class);
    target.takeawayLlSearch = Utils.findRequiredViewAsType(source, R.id.takeaway_ll_search, "field 'takeawayLlSearch'", LinearLayout.class);
    // load is bound from the shared wid_loaddata id rather than a takeaway id, so the included
    // layout must carry a view with that id.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    // takeawayTvCancel and takeawayListTvCancel are separate ids bound to separate fields;
    // swapping them would not fail at bind time if both are TextViews.
    target.takeawayTvCancel = Utils.findRequiredViewAsType(source, R.id.takeaway_tv_cancel, "field 'takeawayTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below still reaches the
    // activity.
    TakeAwayOrderList target = this.target;
    // A second unbind throws rather than doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null; any later use of them throws a NullPointerException.
    target.takeawayIvOpendraw = null;
    target.takeawayTvSearch = null;
    target.takeawayListLlDyn = null;
    target.takeawayListTvMsg = null;
    target.takeawayListListview = null;
    target.takeawayListTvWaitConfirm = null;
    target.takeawayListLineWaitConfirm = null;
    target.takeawayListTvWaitConfirmCount = null;
    target.takeawayListRelWaitConfirm = null;
    target.takeawayListLineWaitSend = null;
    target.takeawayListTvWaitSendCount = null;
    target.takeawayListRelWaitSend = null;
    target.takeawayListLineSending = null;
    target.takeawayListTvSendingCount = null;
    target.takeawayListRelSending = null;
    target.takeawayListLineFinish = null;
    target.takeawayListTvFinishCount = null;
    target.takeawayListRelFinish = null;
    target.takeawayListLineRefund = null;
    target.takeawayListTvRefundCount = null;
    target.takeawayListRelRefund = null;
    target.takeawayListLineCancel = null;
    target.takeawayListTvCancelCount = null;
    target.takeawayListRelCancel = null;
    target.takeawayListTvWaitSend = null;
    target.takeawayListTvSending = null;
    target.takeawayListTvFinish = null;
    target.takeawayListTvRefund = null;
    target.takeawayListTvCancel = null;
    target.takeawayLlSearch = null;
    target.load = null;
    target.takeawayTvCancel = null;
  }
}
