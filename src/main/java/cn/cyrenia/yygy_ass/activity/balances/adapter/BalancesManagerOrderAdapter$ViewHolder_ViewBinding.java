/*
 * Connects the four TextViews of a BalancesManagerOrderAdapter.ViewHolder to an order-detail row
 * by id, and clears them on unbind. Each lookup throws if the id is missing or the view is not a
 * TextView. unbind clears target before the fields, so a second call throws IllegalStateException.
 */
package cn.cyrenia.yygy_ass.activity.balances.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class BalancesManagerOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BalancesManagerOrderAdapter.ViewHolder target;

  @UiThread
  public BalancesManagerOrderAdapter$ViewHolder_ViewBinding(BalancesManagerOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is the text that findRequiredViewAsType puts into its error when this
    // id is absent from source.
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.manager_orderitem_tv_orderid, "field 'tv_orderId'", TextView.class);
    target.tv_received = Utils.findRequiredViewAsType(source, R.id.manager_orderitem_tv_received, "field 'tv_received'", TextView.class);
    target.tv_realMoney = Utils.findRequiredViewAsType(source, R.id.manager_orderitem_tv_realmoney, "field 'tv_realMoney'", TextView.class);
    target.tv_orderTime = Utils.findRequiredViewAsType(source, R.id.manager_orderitem_tv_ordertime, "field 'tv_orderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancesManagerOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references the row's views and must not be bound through
    // again.
    target.tv_orderId = null;
    target.tv_received = null;
    target.tv_realMoney = null;
    target.tv_orderTime = null;
  }
}
