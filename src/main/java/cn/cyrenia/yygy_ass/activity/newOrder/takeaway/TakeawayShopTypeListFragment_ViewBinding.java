/*
 * Generated ButterKnife binding that finds the fragment's list and loading view inside the root
 * passed to ButterKnife.bind(this, view), assigns them to their fields and clears both on unbind.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeawayShopTypeListFragment_ViewBinding implements Unbinder {
  private TakeawayShopTypeListFragment target;

  @UiThread
  public TakeawayShopTypeListFragment_ViewBinding(TakeawayShopTypeListFragment target,
      View source) {
    this.target = target;

    // Either lookup fails with its field name if the layout lacks the id or holds another view
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.product_stock_type_listView, "field 'listView'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayShopTypeListFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.load = null;
  }
}
