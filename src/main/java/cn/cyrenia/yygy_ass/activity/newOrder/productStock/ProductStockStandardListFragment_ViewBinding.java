/*
 * Binds the fragment's listView and load fields to views found by id in the inflated layout, and
 * sets both fields back to null on unbind.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class ProductStockStandardListFragment_ViewBinding implements Unbinder {
  private ProductStockStandardListFragment target;

  @UiThread
  public ProductStockStandardListFragment_ViewBinding(ProductStockStandardListFragment target,
      View source) {
    this.target = target;

    // The view is looked up by id and cast to PullDownListView, with the field name used in the
    // failure message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.product_stock_standard_listView, "field 'listView'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockStandardListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.load = null;
  }
}
