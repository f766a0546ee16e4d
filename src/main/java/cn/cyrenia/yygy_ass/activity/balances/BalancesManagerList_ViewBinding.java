/*
 * Connects BalancesManagerList's annotated fields to the views of its inflated layout and later
 * releases them. The constructors look up each id in the source view and assign the view to the
 * matching field. unbind sets every field back to null so the activity no longer holds the views.
 * Each binding instance can be unbound only once.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

/**
 * The fields it writes are assigned directly, so in the activity they must be visible within this
 * package.
 */
public class BalancesManagerList_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private BalancesManagerList target;

  @UiThread
  public BalancesManagerList_ViewBinding(BalancesManagerList target) {
    // With no view given, lookups start at the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancesManagerList_ViewBinding(BalancesManagerList target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the id is missing or the view has
    // another type, so a layout lacking any of these ids stops binding at that point.
    target.listView = Utils.findRequiredViewAsType(source, R.id.balances_manager_listview, "field 'listView'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_back, "field 'btn_back'", Button.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_new_null, "field 'll_null'", LinearLayout.class);
    target.menu_rel_all = Utils.findRequiredViewAsType(source, R.id.balance_manager_rel_all, "field 'menu_rel_all'", RelativeLayout.class);
    target.menu_tv_all = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_all, "field 'menu_tv_all'", TextView.class);
    // Underline views are bound as plain View, so no type cast is checked for them.
    target.menu_view_all = Utils.findRequiredView(source, R.id.balance_manager_view_all, "field 'menu_view_all'");
    target.menu_tv_count_all = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_count_all, "field 'menu_tv_count_all'", TextView.class);
    target.menu_rel_wait = Utils.findRequiredViewAsType(source, R.id.balance_manager_rel_wait, "field 'menu_rel_wait'", RelativeLayout.class);
    target.menu_tv_wait = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_wait, "field 'menu_tv_wait'", TextView.class);
    target.menu_view_wait = Utils.findRequiredView(source, R.id.balance_manager_view_wait, "field 'menu_view_wait'");
    target.menu_tv_count_wait = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_count_wait, "field 'menu_tv_count_wait'", TextView.class);
    target.menu_rel_agree = Utils.findRequiredViewAsType(source, R.id.balance_manager_rel_agree, "field 'menu_rel_agree'", RelativeLayout.class);
    target.menu_tv_agree = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_agree, "field 'menu_tv_agree'", TextView.class);
    target.menu_view_agree = Utils.findRequiredView(source, R.id.balance_manager_view_agree, "field 'menu_view_agree'");
    target.menu_tv_count_agree = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_count_agree, "field 'menu_tv_count_agree'", TextView.class);
    target.menu_rel_finish = Utils.findRequiredViewAsType(source, R.id.balance_manager_rel_finish, "field 'menu_rel_finish'", RelativeLayout.class);
    target.menu_tv_finish = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_finish, "field 'menu_tv_finish'", TextView.class);
    target.menu_view_finish = Utils.findRequiredView(source, R.id.balance_manager_view_finish, "field 'menu_view_finish'");
    target.menu_tv_count_finish = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_count_finish, "field 'menu_tv_count_finish'", TextView.class);
    target.menu_rel_disagree = Utils.findRequiredViewAsType(source, R.id.balance_manager_rel_disagree, "field 'menu_rel_disagree'", RelativeLayout.class);
    target.menu_tv_disagree = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_disagree, "field 'menu_tv_disagree'", TextView.class);
    target.menu_view_disagree = Utils.findRequiredView(source, R.id.balance_manager_view_disagree, "field 'menu_view_disagree'");
    target.menu_tv_count_disagree = Utils.findRequiredViewAsType(source, R.id.balance_manager_tv_count_disagree, "field 'menu_tv_count_disagree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancesManagerList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so afterwards the binding holds no reference to the
    // activity.
    this.target = null;

    // Nulling every field drops the activity's references to the views; any use of them after
    // unbind then meets null.
    target.listView = null;
    target.load = null;
    target.btn_back = null;
    target.ll_null = null;
    target.menu_rel_all = null;
    target.menu_tv_all = null;
    target.menu_view_all = null;
    target.menu_tv_count_all = null;
    target.menu_rel_wait = null;
    target.menu_tv_wait = null;
    target.menu_view_wait = null;
    target.menu_tv_count_wait = null;
    target.menu_rel_agree = null;
    target.menu_tv_agree = null;
    target.menu_view_agree = null;
    target.menu_tv_count_agree = null;
    target.menu_rel_finish = null;
    target.menu_tv_finish = null;
    target.menu_view_finish = null;
    target.menu_tv_count_finish = null;
    target.menu_rel_disagree = null;
    target.menu_tv_disagree = null;
    target.menu_view_disagree = null;
    target.menu_tv_count_disagree = null;
  }
}
