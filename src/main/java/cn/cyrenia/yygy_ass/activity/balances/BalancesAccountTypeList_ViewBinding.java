/*
 * Binds BalancesAccountTypeList's back button, list and loading widget to its layout views and
 * releases them on unbind.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class BalancesAccountTypeList_ViewBinding implements Unbinder {
  private BalancesAccountTypeList target;

  @UiThread
  public BalancesAccountTypeList_ViewBinding(BalancesAccountTypeList target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancesAccountTypeList_ViewBinding(BalancesAccountTypeList target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is of another type, naming the field.
    target.topmenu_btn_cancel = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_back, "field 'topmenu_btn_cancel'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.balances_account_listview, "field 'listView'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancesAccountTypeList target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.topmenu_btn_cancel = null;
    target.listView = null;
    target.load = null;
  }
}
