/*
 * Fills the view fields of ProductEdit4NormalFragment from a given root view and nulls them again
 * on unbind. The constructor looks up each id under source, checks the view's type and assigns it
 * to the field. unbind clears the same fields in the same order and may run only once. There is no
 * constructor without a root, so the caller must pass the fragment's inflated layout.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class ProductEdit4NormalFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private ProductEdit4NormalFragment target;

  @UiThread
  public ProductEdit4NormalFragment_ViewBinding(ProductEdit4NormalFragment target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class raises an exception
    // whose message names the field, so any layout used with this fragment must contain all of
    // these ids with matching types.
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.product_stockedit_img, "field 'img_pic'", RemoteImageView.class);
    // Title, price and stock are typed as EditText, so their ids must point at editable fields and
    // not plain text views.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_productTitle, "field 'et_title'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_price, "field 'et_price'", EditText.class);
    target.et_stock = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_stock, "field 'et_stock'", EditText.class);
    // The rows holding stock, price and tip are bound as RelativeLayout containers, separately
    // from the inputs inside them.
    target.rel_stock = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_stock, "field 'rel_stock'", RelativeLayout.class);
    target.rel_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_price, "field 'rel_price'", RelativeLayout.class);
    target.rel_tip = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_tip, "field 'rel_tip'", RelativeLayout.class);
    target.tv_standardSelect = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_standardtitleSelect, "field 'tv_standardSelect'", TextView.class);
    target.ll_standard = Utils.findRequiredViewAsType(source, R.id.product_stockedit_ll_standardcontent, "field 'll_standard'", LinearLayout.class);
    target.btn_standard_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_standard_check, "field 'btn_standard_check'", Button.class);
    // The plus-price group binds its row, its check row, its check button and its input; the
    // special-price group that follows has the same four parts.
    target.rel_plus_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_price_plus, "field 'rel_plus_price'", RelativeLayout.class);
    target.rel_plus_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_price_plus_check, "field 'rel_plus_check'", RelativeLayout.class);
    target.btn_plus_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_plus_check, "field 'btn_plus_check'", Button.class);
    target.et_plus_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_price_plus, "field 'et_plus_price'", EditText.class);
    target.rel_specialPrice_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_specialprice__check, "field 'rel_specialPrice_check'", RelativeLayout.class);
    target.btn_specialPrice_check = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_specialprice_check, "field 'btn_specialPrice_check'", Button.class);
    target.rel_specialPrice_price = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_specialprice, "field 'rel_specialPrice_price'", RelativeLayout.class);
    target.et_specialPrice = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_specialprice, "field 'et_specialPrice'", EditText.class);
    // load is looked up by the id wid_loaddata, which has no product_stockedit prefix, so the
    // layout must include that widget as well.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    // These six labels are TextViews; the view at product_stockedit_tv_productType is stored in
    // tv_productSort, so the field and id names do not match.
    target.tv_productSort = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productType, "field 'tv_productSort'", TextView.class);
    target.tv_productFlag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productFlag, "field 'tv_productFlag'", TextView.class);
    target.tv_productGather = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productGather, "field 'tv_productGather'", TextView.class);
    target.tv_productTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productTag, "field 'tv_productTag'", TextView.class);
    target.tv_secondTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productSecondTag, "field 'tv_secondTag'", TextView.class);
    target.tv_thirdTag = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productThirdTag, "field 'tv_thirdTag'", TextView.class);
    // et_code is bound from the id product_stockedit_tv_productCode and must be an EditText
    // despite the tv_ in that id.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productCode, "field 'et_code'", EditText.class);
    // The spread group binds a FrameLayout, a row, four check buttons, the commission-rate
    // container and the spreadPoint input.
    target.fra_spreadReward = Utils.findRequiredViewAsType(source, R.id.product_stockedit_fra_spreadReward, "field 'fra_spreadReward'", FrameLayout.class);
    target.rel_spread = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_spread, "field 'rel_spread'", RelativeLayout.class);
    target.btn_check_spread = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_spread_check, "field 'btn_check_spread'", Button.class);
    target.btn_check_spreadBase = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_check_spreadBase, "field 'btn_check_spreadBase'", Button.class);
    target.btn_check_spreadRewardRule = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_check_spreadRule, "field 'btn_check_spreadRewardRule'", Button.class);
    target.btn_check_spreadRewardUp = Utils.findRequiredViewAsType(source, R.id.product_stockedit_btn_check_spreadUp, "field 'btn_check_spreadRewardUp'", Button.class);
    target.ll_commissionRate = Utils.findRequiredViewAsType(source, R.id.product_stockedit_ll_commissionRate, "field 'll_commissionRate'", LinearLayout.class);
    target.et_spreadPoint = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_spreadPoint, "field 'et_spreadPoint'", EditText.class);
    target.et_productWeight = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_productWeght, "field 'et_productWeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEdit4NormalFragment target = this.target;
    // Throws on a second call, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the views, so any use of them after
    // unbind sees null; a field added to the constructor must be cleared here as well.
    target.img_pic = null;
    target.et_title = null;
    target.et_price = null;
    target.et_stock = null;
    target.rel_stock = null;
    target.rel_price = null;
    target.rel_tip = null;
    target.tv_standardSelect = null;
    target.ll_standard = null;
    target.btn_standard_check = null;
    target.rel_plus_price = null;
    target.rel_plus_check = null;
    target.btn_plus_check = null;
    target.et_plus_price = null;
    target.rel_specialPrice_check = null;
    target.btn_specialPrice_check = null;
    target.rel_specialPrice_price = null;
    target.et_specialPrice = null;
    target.load = null;
    target.tv_productSort = null;
    target.tv_productFlag = null;
    target.tv_productGather = null;
    target.tv_productTag = null;
    target.tv_secondTag = null;
    target.tv_thirdTag = null;
    target.et_code = null;
    target.fra_spreadReward = null;
    target.rel_spread = null;
    target.btn_check_spread = null;
    target.btn_check_spreadBase = null;
    target.btn_check_spreadRewardRule = null;
    target.btn_check_spreadRewardUp = null;
    target.ll_commissionRate = null;
    target.et_spreadPoint = null;
    target.et_productWeight = null;
  }
}
