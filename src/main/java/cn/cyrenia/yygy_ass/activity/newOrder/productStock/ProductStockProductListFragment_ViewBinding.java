/*
 * Binds four views of a product stock list fragment, in the Butter Knife style. The constructor
 * looks up each required view in the source view and assigns it to a field of the fragment.
 * unbind() clears those fields and the stored target, so a second call fails instead of passing
 * silently.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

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

public class ProductStockProductListFragment_ViewBinding implements Unbinder {
  private ProductStockProductListFragment target;

  @UiThread
  public ProductStockProductListFragment_ViewBinding(ProductStockProductListFragment target, View source) {
    this.target = target;

    // Each lookup takes the view's id and expected class; the quoted string names the field in the
    // error raised when the view is missing.
    target.ll_dynRoot = Utils.findRequiredViewAsType(source, R.id.product_stocklist_ll_type_root, "field 'll_dynRoot'", LinearLayout.class);
    target.product_list = Utils.findRequiredViewAsType(source, R.id.product_stocklist_listview, "field 'product_list'", PullDownListView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.product_stocklist_tv_search, "field 'tv_search'", TextView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockProductListFragment target = this.target;
    // A null target means unbind() already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_dynRoot = null;
    target.product_list = null;
    target.tv_search = null;
    target.load = null;
  }
}
