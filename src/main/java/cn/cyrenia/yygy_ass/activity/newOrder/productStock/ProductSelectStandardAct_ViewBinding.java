/*
 * Generated ButterKnife binding for ProductSelectStandardAct. The constructor looks up the four
 * annotated views in the given root and assigns them to the activity's package-private fields.
 * unbind nulls the same fields.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.yygy_ass.R;

public class ProductSelectStandardAct_ViewBinding implements Unbinder {
  private ProductSelectStandardAct target;

  @UiThread
  public ProductSelectStandardAct_ViewBinding(ProductSelectStandardAct target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSelectStandardAct_ViewBinding(ProductSelectStandardAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.top_btn_back, "field 'btn_back'", Button.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.top_btn_add, "field 'btn_add'", Button.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.fra_content = Utils.findRequiredViewAsType(source, R.id.product_stock_standard_fra, "field 'fra_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectStandardAct target = this.target;
    // A second unbind fails fast instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity afterwards.
    this.target = null;

    target.btn_back = null;
    target.btn_add = null;
    target.load = null;
    target.fra_content = null;
  }
}
