/*
 * Connects the row views of a BalancesManagerListAdapter.ViewHolder to the views in an inflated
 * list row, and clears them again. ButterKnife.bind in the ViewHolder constructor reaches this
 * class by its name, and the constructor then fills each field by id. unbind releases those
 * references, and it can succeed only once per binding.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class BalancesManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs. A null value means the bindings were already cleared.
   */
  private BalancesManagerListAdapter.ViewHolder target;

  @UiThread
  public BalancesManagerListAdapter$ViewHolder_ViewBinding(BalancesManagerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView. The quoted field name goes into that error message, so a layout that lacks any of
    // these eleven ids fails at bind time, not later at setText.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_id, "field 'tv_id'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_status, "field 'tv_status'", TextView.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.manager_list_item_ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_realmoney = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_realmoney, "field 'tv_realmoney'", TextView.class);
    target.tv_withdrawalmoney = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_withdrawalmoney, "field 'tv_withdrawalmoney'", TextView.class);
    target.tv_platform = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_platform, "field 'tv_platform'", TextView.class);
    target.tv_applytime = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_applytime, "field 'tv_applytime'", TextView.class);
    target.tv_agreetime = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_agreetime, "field 'tv_agreetime'", TextView.class);
    target.tv_finishtime = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_finishtime, "field 'tv_finishtime'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.manager_list_item_tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancesManagerListAdapter.ViewHolder target = this.target;
    // unbind clears target before it touches the fields, so a second call reaches this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing the row's views. The adapter must not
    // bind a row through this holder after this.
    target.tv_id = null;
    target.tv_status = null;
    target.ll_reason = null;
    target.tv_reason = null;
    target.tv_realmoney = null;
    target.tv_withdrawalmoney = null;
    target.tv_platform = null;
    target.tv_applytime = null;
    target.tv_agreetime = null;
    target.tv_finishtime = null;
    target.tv_detail = null;
  }
}
