/*
 * Copies the two views a ProductStockTypeListFragment needs out of its source view into the
 * fragment's fields, then clears them on unbind. The constructor must run before use, and unbind
 * can be called once only.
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

public class ProductStockTypeListFragment_ViewBinding implements Unbinder {
  private ProductStockTypeListFragment target;

  @UiThread
  public ProductStockTypeListFragment_ViewBinding(ProductStockTypeListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted field
    // name is used in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.product_stock_type_listView, "field 'listView'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockTypeListFragment target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.load = null;
  }
}
