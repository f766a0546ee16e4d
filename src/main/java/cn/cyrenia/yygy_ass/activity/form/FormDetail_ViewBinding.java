/*
 * Butter Knife binding for FormDetail: the constructor finds each bound view by id in the source
 * view and stores it in the activity's field, and unbind later sets those fields back to null.
 * Lookups go through findRequiredView, so a missing view or wrong type fails during binding and
 * not on first use.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class FormDetail_ViewBinding implements Unbinder {
  private FormDetail target;

  @UiThread
  public FormDetail_ViewBinding(FormDetail target) {
    // Without an explicit source, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormDetail_ViewBinding(FormDetail target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or has
    // another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.relTopbar = Utils.findRequiredViewAsType(source, R.id.rel_topbar, "field 'relTopbar'", RelativeLayout.class);
    target.replyListview = Utils.findRequiredViewAsType(source, R.id.reply_listview, "field 'replyListview'", PullDownListView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.tvCloseReply = Utils.findRequiredViewAsType(source, R.id.tv_close_reply, "field 'tvCloseReply'", TextView.class);
    // line is a plain View, so no type check or cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvActReply = Utils.findRequiredViewAsType(source, R.id.tv_act_reply, "field 'tvActReply'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormDetail target = this.target;
    // A second unbind call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.relTopbar = null;
    target.replyListview = null;
    target.tvReply = null;
    target.load = null;
    target.tvCloseReply = null;
    target.line = null;
    target.tvActReply = null;
    target.tvTitle = null;
  }
}
