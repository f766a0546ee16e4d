/*
 * Binds ErrandsOrderDetailAct's @BindView fields to views found by id under a root view, and
 * clears them again. ButterKnife.bind(this) in the activity creates this class by name, passing
 * the activity, whose decor view becomes the search root. Each field gets a required view of the
 * declared type, and unbind nulls every field once, so a second unbind fails.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class ErrandsOrderDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Setting it to null marks the bindings as released.
   */
  private ErrandsOrderDetailAct target;

  /**
   * Used when the activity itself is bound. Searching the window's decor view reaches every view
   * set by setContentView.
   */
  @UiThread
  public ErrandsOrderDetailAct_ViewBinding(ErrandsOrderDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is inflated, because every lookup is required and a missing id stops
   * the binding.
   */
  @UiThread
  public ErrandsOrderDetailAct_ViewBinding(ErrandsOrderDetailAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is not found or
    // the view is not of the given class. The description names the field that failed.
    target.topmenu_rel_root = Utils.findRequiredViewAsType(source, R.id.topmenu_rel_root, "field 'topmenu_rel_root'", RelativeLayout.class);
    target.topmenu_tv_title = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_title'", TextView.class);
    target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
    target.tv_goodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tv_goodsInfo'", TextView.class);
    target.tv_refundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tv_refundStatus'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_pickIcon = Utils.findRequiredViewAsType(source, R.id.tv_pick_icon, "field 'tv_pickIcon'", TextView.class);
    target.tv_pickAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'tv_pickAddress'", TextView.class);
    target.tv_pickContact = Utils.findRequiredViewAsType(source, R.id.tv_pick_contact, "field 'tv_pickContact'", TextView.class);
    target.tv_receiveIcon = Utils.findRequiredViewAsType(source, R.id.tv_receive_icon, "field 'tv_receiveIcon'", TextView.class);
    target.tv_receiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receiveAddress'", TextView.class);
    target.tv_receiveContact = Utils.findRequiredViewAsType(source, R.id.tv_receive_contact, "field 'tv_receiveContact'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_totalPrice'", TextView.class);
    target.tv_deliveryPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price, "field 'tv_deliveryPrice'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.tv_tipPrice = Utils.findRequiredViewAsType(source, R.id.tv_tip_price, "field 'tv_tipPrice'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.tv_couponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_couponPrice'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.tv_pointPrice = Utils.findRequiredViewAsType(source, R.id.tv_point_price, "field 'tv_pointPrice'", TextView.class);
    target.ll_receiveCode = Utils.findRequiredViewAsType(source, R.id.ll_receive_code, "field 'll_receiveCode'", LinearLayout.class);
    target.tv_receiveCode = Utils.findRequiredViewAsType(source, R.id.tv_receive_code, "field 'tv_receiveCode'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The copy button is bound as a TextView, matching the field's declared type rather than a
    // Button widget.
    target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_createTime'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_payType'", TextView.class);
    target.ll_staffInfo = Utils.findRequiredViewAsType(source, R.id.ll_staff_info, "field 'll_staffInfo'", LinearLayout.class);
    // The staff picture is looked up as RemoteImageView, the custom widget the activity uses for
    // setImageUrlRound.
    target.iv_staffPic = Utils.findRequiredViewAsType(source, R.id.iv_staff_pic, "field 'iv_staffPic'", RemoteImageView.class);
    target.tv_staffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tv_staffName'", TextView.class);
    target.tv_staffScore = Utils.findRequiredViewAsType(source, R.id.tv_staff_score, "field 'tv_staffScore'", TextView.class);
    target.iv_staffPhone = Utils.findRequiredViewAsType(source, R.id.iv_staff_phone, "field 'iv_staffPhone'", ImageView.class);
    target.ll_cancelInfo = Utils.findRequiredViewAsType(source, R.id.ll_cancel_info, "field 'll_cancelInfo'", LinearLayout.class);
    target.tv_cancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancelReason'", TextView.class);
    target.tv_deductReason = Utils.findRequiredViewAsType(source, R.id.tv_deduct_reason, "field 'tv_deductReason'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    // The loading widget is bound like any other field, so initWidget can call load.show right
    // after binding.
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  /**
   * Subclasses that override this must call through, so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ErrandsOrderDetailAct target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first ensures that any later unbind hits the check above.
    this.target = null;

    // Every bound field is set to null, so the activity no longer holds its views after unbinding.
    target.topmenu_rel_root = null;
    target.topmenu_tv_title = null;
    target.topmenu_btn_left = null;
    target.tv_goodsInfo = null;
    target.tv_refundStatus = null;
    target.tv_status = null;
    target.tv_pickIcon = null;
    target.tv_pickAddress = null;
    target.tv_pickContact = null;
    target.tv_receiveIcon = null;
    target.tv_receiveAddress = null;
    target.tv_receiveContact = null;
    target.tv_distance = null;
    target.tv_totalPrice = null;
    target.tv_deliveryPrice = null;
    target.ll_tip = null;
    target.tv_tipPrice = null;
    target.ll_coupon = null;
    target.tv_couponPrice = null;
    target.ll_point = null;
    target.tv_pointPrice = null;
    target.ll_receiveCode = null;
    target.tv_receiveCode = null;
    target.tv_remark = null;
    target.tv_number = null;
    target.btn_copy = null;
    target.tv_createTime = null;
    target.tv_payType = null;
    target.ll_staffInfo = null;
    target.iv_staffPic = null;
    target.tv_staffName = null;
    target.tv_staffScore = null;
    target.iv_staffPhone = null;
    target.ll_cancelInfo = null;
    target.tv_cancelReason = null;
    target.tv_deductReason = null;
    target.btn_cancel = null;
    target.load = null;
  }
}
