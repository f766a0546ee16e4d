/*
 * Binds the search screen's input field, result list, empty-state layout, loading widget and
 * cancel text from a root view into TakeOrderSearchList's fields, and nulls them again on unbind.
 * The one-argument constructor roots the lookups at the window decor view, and unbind throws if it
 * is called a second time.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeOrderSearchList_ViewBinding implements Unbinder {
  private TakeOrderSearchList target;

  @UiThread
  public TakeOrderSearchList_ViewBinding(TakeOrderSearchList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOrderSearchList_ViewBinding(TakeOrderSearchList target, View source) {
    this.target = target;

    // Each view must exist under source with the given class, or the lookup throws and names the
    // field in its message.
    target.takeawaySearchEtSearch = Utils.findRequiredViewAsType(source, R.id.takeaway_search_et_search, "field 'takeawaySearchEtSearch'", EditText.class);
    target.takeawaySearchListview = Utils.findRequiredViewAsType(source, R.id.takeaway_search_listview, "field 'takeawaySearchListview'", PullDownListView.class);
    target.takeawaySearchLlEmpty = Utils.findRequiredViewAsType(source, R.id.takeaway_search_ll_empty, "field 'takeawaySearchLlEmpty'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOrderSearchList target = this.target;
    // A null target means this binding was already unbound, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takeawaySearchEtSearch = null;
    target.takeawaySearchListview = null;
    target.takeawaySearchLlEmpty = null;
    target.load = null;
    target.tvCancel = null;
  }
}
