/*
 * Connects the views of a product stock editing layout to the view fields of a
 * ProductEdit4VirtualFragment, and later releases them, through ButterKnife's Unbinder contract.
 * The constructor looks up each view by resource id under a given root view and assigns it, cast
 * to its declared widget type, to the matching fragment field. unbind() reverses this by nulling
 * the same fields. The expected order is one construction with the inflated root, then one unbind;
 * the held target reference is the only state, and it records whether bindings are still live.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class ProductEdit4VirtualFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which sets it to null and so marks the
   * bindings cleared.
   */
  private ProductEdit4VirtualFragment target;

  /**
   * Must run on the UI thread, and source must be the root that contains every id below, because
   * each lookup is required rather than optional.
   */
  @UiThread
  public ProductEdit4VirtualFragment_ViewBinding(ProductEdit4VirtualFragment target, View source) {
    // Kept so that unbind() knows which fragment to clear, and so that a repeated unbind() can be
    // detected.
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view cannot be cast
    // to the requested class. The quoted field description is used only in that error message.
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.product_stockedit_img, "field 'img_pic'", RemoteImageView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_productTitle, "field 'et_title'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_price, "field 'et_price'", EditText.class);
    target.et_stock = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_stock, "field 'et_stock'", EditText.class);
    target.rel_plus_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_price_plus_check, "field 'rel_plus_check'", RelativeLayout.class);
    target.rel_plus_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_price_plus, "field 'rel_plus_price'", RelativeLayout.class);
    target.btn_plus_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_plus_check, "field 'btn_plus_check'", Button.class);
    target.et_plus_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_price_plus, "field 'et_plus_price'", EditText.class);
    target.et_oriPrice = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_oriprice, "field 'et_oriPrice'", EditText.class);
    // The time-range fields are bound as TextView even though they carry the et_ prefix. They must
    // stay TextView, or a supertype of it, in the fragment for the assignment to compile.
    target.et_expStartTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_exptime_start, "field 'et_expStartTime'", TextView.class);
    target.et_expEndTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_exptime_end, "field 'et_expEndTime'", TextView.class);
    target.btn_check_weekend = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_weekend_check, "field 'btn_check_weekend'", Button.class);
    target.et_useStartTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usetime_start, "field 'et_useStartTime'", TextView.class);
    target.et_useEndTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usetime_end, "field 'et_useEndTime'", TextView.class);
    target.et_useDayStartTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usedaytime_start, "field 'et_useDayStartTime'", TextView.class);
    target.et_useDayEndTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usedaytime_end, "field 'et_useDayEndTime'", TextView.class);
    target.btn_check_subscribe = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_subscribe_check, "field 'btn_check_subscribe'", Button.class);
    target.et_subscribe_day = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_subscribetime, "field 'et_subscribe_day'", EditText.class);
    target.et_subscribe_type = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_subscribetype, "field 'et_subscribe_type'", TextView.class);
    target.rel_subscribe = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_subscribetime, "field 'rel_subscribe'", RelativeLayout.class);
    target.rel_subscribe_tip = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_subscribetime_tip, "field 'rel_subscribe_tip'", RelativeLayout.class);
    target.tv_productSort = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productType, "field 'tv_productSort'", TextView.class);
    target.tv_productFlag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productFlag, "field 'tv_productFlag'", TextView.class);
    target.tv_productGather = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productGather, "field 'tv_productGather'", TextView.class);
    target.tv_productTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productTag, "field 'tv_productTag'", TextView.class);
    target.tv_secondTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productSecondTag, "field 'tv_secondTag'", TextView.class);
    target.tv_thirdTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productThirdTag, "field 'tv_thirdTag'", TextView.class);
    // The resource id uses the tv_ naming, but the view is bound and cast as an EditText. The
    // layout element must therefore really be an EditText, or the cast fails at bind time.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productCode, "field 'et_code'", EditText.class);
    target.et_useRule = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_useRule, "field 'et_useRule'", EditText.class);
    // This is the only id here without the product_stockedit prefix. The shared loading widget
    // still has to exist under the same source root.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, so the nulling below can still reach the fragment
    // after this.target has been cleared.
    ProductEdit4VirtualFragment target = this.target;
    // A second call to unbind() fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the views, so it no longer keeps the
    // fragment reachable.
    this.target = null;

    // Each field is nulled so the fragment stops holding onto a view hierarchy that is being
    // discarded. Any later access to these fields will therefore see null.
    target.img_pic = null;
    target.et_title = null;
    target.et_price = null;
    target.et_stock = null;
    target.rel_plus_check = null;
    target.rel_plus_price = null;
    target.btn_plus_check = null;
    target.et_plus_price = null;
    target.et_oriPrice = null;
    target.et_expStartTime = null;
    target.et_expEndTime = null;
    target.btn_check_weekend = null;
    target.et_useStartTime = null;
    target.et_useEndTime = null;
    target.et_useDayStartTime = null;
    target.et_useDayEndTime = null;
    target.btn_check_subscribe = null;
    target.et_subscribe_day = null;
    target.et_subscribe_type = null;
    target.rel_subscribe = null;
    target.rel_subscribe_tip = null;
    target.tv_productSort = null;
    target.tv_productFlag = null;
    target.tv_productGather = null;
    target.tv_productTag = null;
    target.tv_secondTag = null;
    target.tv_thirdTag = null;
    target.et_code = null;
    target.et_useRule = null;
    target.load = null;
  }
}
