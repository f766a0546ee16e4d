/*
 * Connects BalancesAccountList's annotated view fields to the views of its layout and clears them
 * again on unbind.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class BalancesAccountList_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private BalancesAccountList target;

  @UiThread
  public BalancesAccountList_ViewBinding(BalancesAccountList target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancesAccountList_ViewBinding(BalancesAccountList target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.topmenu_tv_tile = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_name, "field 'topmenu_tv_tile'", TextView.class);
    target.topmenu_btn_cancel = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_back, "field 'topmenu_btn_cancel'", Button.class);
    target.topmenu_btn_change = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_right, "field 'topmenu_btn_change'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.balances_account_listview, "field 'listView'", PullDownListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.balances_account_et_search, "field 'et_search'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.balances_account_tv_type, "field 'tv_type'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.balances_account_tv_cancel, "field 'tv_cancel'", TextView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancesAccountList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.topmenu_tv_tile = null;
    target.topmenu_btn_cancel = null;
    target.topmenu_btn_change = null;
    target.listView = null;
    target.et_search = null;
    target.tv_type = null;
    target.tv_cancel = null;
    target.load = null;
  }
}
