/*
 * Connects the fragment's four annotated fields to views in the inflated layout. The constructor
 * looks up each id in source with Utils.findRequiredViewAsType, which throws if a view is missing
 * or of another type, and assigns it to the target field. unbind sets those fields back to null
 * and clears the target, so calling it a second time throws IllegalStateException.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeawayShopProductListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind clears it.
   */
  private TakeawayShopProductListFragment target;

  @UiThread
  public TakeawayShopProductListFragment_ViewBinding(TakeawayShopProductListFragment target,
      View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.takeaway_stocklist_tv_search, "field 'tv_search'", TextView.class);
    target.product_list = Utils.findRequiredViewAsType(source, R.id.takeaway_stocklist_listview, "field 'product_list'", PullDownListView.class);
    target.ll_dynRoot = Utils.findRequiredViewAsType(source, R.id.takeaway_stocklist_ll_type_root, "field 'll_dynRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayShopProductListFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.tv_search = null;
    target.product_list = null;
    target.ll_dynRoot = null;
  }
}
