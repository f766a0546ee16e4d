/*
 * Looks up each view that the takeaway order-detail screen uses and stores it in a field of the
 * TakeawayOrderDetail activity, then sets all those fields back to null when unbound. The
 * one-argument constructor passes the window's decor view to the two-argument one, which runs
 * every lookup against that root. Each lookup checks the view's class and names the field it
 * fills, so a missing or mismatched view stops construction with an exception. After unbind the
 * activity's fields are null and the binding is spent, so a second unbind throws.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

/**
 * Holds the bound activity between construction and unbind; a null value marks that the bindings
 * are already cleared.
 */
public class TakeawayOrderDetail_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also tells unbind whether it has already
   * run.
   */
  private TakeawayOrderDetail target;

  @UiThread
  public TakeawayOrderDetail_ViewBinding(TakeawayOrderDetail target) {
    // The decor view is the root of the whole window, including whatever content setContentView
    // installed, so this constructor only works once the activity's layout has been set; before
    // that none of the ids below can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayOrderDetail_ViewBinding(TakeawayOrderDetail target, View source) {
    // Stored before any lookup so unbind can later reach the same activity; if a lookup below
    // throws, the object is never returned and no unbind is possible.
    this.target = target;

    // This id is the same one the order-list screen binds as its back button, so both layouts must
    // define takeaway_orderlist_type_img_back; the field is assigned on the activity directly and
    // must stay non-private there.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_type_img_back, "field 'img_back'", ImageView.class);
    // Each call searches source for the id, casts the result to the given class and fails if
    // either step fails; the quoted string is used only in that failure message, so it should
    // match the field name when a field is renamed.
    target.takeawayItemTvOrdernum = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_ordernum, "field 'takeawayItemTvOrdernum'", TextView.class);
    target.takeawayItemTvOrderttype = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_orderttype, "field 'takeawayItemTvOrderttype'", TextView.class);
    target.takeawayItemTvRefundtypetop = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundtypetop, "field 'takeawayItemTvRefundtypetop'", TextView.class);
    target.takeawayItemIvClock = Utils.findRequiredViewAsType(source, R.id.takeaway_item_iv_clock, "field 'takeawayItemIvClock'", ImageView.class);
    target.takeawayItemTvOrdertime = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_ordertime, "field 'takeawayItemTvOrdertime'", TextView.class);
    target.takeawayItemTvName = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_name, "field 'takeawayItemTvName'", TextView.class);
    target.takeawayItemTvUsertype = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_usertype, "field 'takeawayItemTvUsertype'", TextView.class);
    target.takeawayItemTvPhone = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_phone, "field 'takeawayItemTvPhone'", TextView.class);
    // Rows that appear in pairs, such as the phone text and its LinearLayout container, are bound
    // separately, so the activity can fill the text and show or hide the row on its own.
    target.takeawayItemLlPhone = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_phone, "field 'takeawayItemLlPhone'", LinearLayout.class);
    target.takeawayItemTvLocation = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_location, "field 'takeawayItemTvLocation'", TextView.class);
    target.takeawayItemTvDistance = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_distance, "field 'takeawayItemTvDistance'", TextView.class);
    target.takeawayItemLlLocation = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_location, "field 'takeawayItemLlLocation'", LinearLayout.class);
    target.takeawayItemTvRefundtype = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundtype, "field 'takeawayItemTvRefundtype'", TextView.class);
    target.takeawayItemTvRefundreason = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundreason, "field 'takeawayItemTvRefundreason'", TextView.class);
    target.takeawayItemTvRefundmsg = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundmsg, "field 'takeawayItemTvRefundmsg'", TextView.class);
    target.takeawayItemTvRefundpricetype = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundpricetype, "field 'takeawayItemTvRefundpricetype'", TextView.class);
    target.takeawayItemTvRefundaccount = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundaccount, "field 'takeawayItemTvRefundaccount'", TextView.class);
    target.takeawayItemTvRefundname = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refundname, "field 'takeawayItemTvRefundname'", TextView.class);
    // The refund picture container is bound as a LinearLayout and its scroll view as a
    // HorizontalScrollView; changing either element type in the layout needs the class argument
    // here changed too, or the cast check fails.
    target.takeawayItemLlRefundPicdyn = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_refund_picdyn, "field 'takeawayItemLlRefundPicdyn'", LinearLayout.class);
    target.takeawayItemLlRefundScrollview = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_refund_scrollview, "field 'takeawayItemLlRefundScrollview'", HorizontalScrollView.class);
    target.takeawayItemTvReject = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_reject, "field 'takeawayItemTvReject'", TextView.class);
    target.takeawayItemTvPass = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_pass, "field 'takeawayItemTvPass'", TextView.class);
    target.takeawayItemLlRefundoperation = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_refundoperation, "field 'takeawayItemLlRefundoperation'", LinearLayout.class);
    target.takeawayItemLlRefunddetail = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_refunddetail, "field 'takeawayItemLlRefunddetail'", LinearLayout.class);
    target.takeawayItemTvRemark = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_remark, "field 'takeawayItemTvRemark'", TextView.class);
    target.takeawayItemTvCountoftableware = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_countoftableware, "field 'takeawayItemTvCountoftableware'", TextView.class);
    // The dynamic item list container is a plain LinearLayout that the activity fills itself; this
    // binding only supplies the reference.
    target.takeawayItemLlDyn = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_dyn, "field 'takeawayItemLlDyn'", LinearLayout.class);
    target.takeawayItemTvPrice = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_price, "field 'takeawayItemTvPrice'", TextView.class);
    target.takeawayItemTvPackfee = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_packfee, "field 'takeawayItemTvPackfee'", TextView.class);
    target.takeawayItemTvCoupon = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_coupon, "field 'takeawayItemTvCoupon'", TextView.class);
    target.takeawayItemLlCoupon = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_coupon, "field 'takeawayItemLlCoupon'", LinearLayout.class);
    target.takeawayItemTvReduce = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_reduce, "field 'takeawayItemTvReduce'", TextView.class);
    target.takeawayItemLlReduce = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_reduce, "field 'takeawayItemLlReduce'", LinearLayout.class);
    target.takeawayItemTvFirstorder = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_firstorder, "field 'takeawayItemTvFirstorder'", TextView.class);
    target.takeawayItemLlFirstorder = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_firstorder, "field 'takeawayItemLlFirstorder'", LinearLayout.class);
    target.takeawayItemTvRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_refund, "field 'takeawayItemTvRefund'", TextView.class);
    target.takeawayItemLlRefund = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_refund, "field 'takeawayItemLlRefund'", LinearLayout.class);
    target.takeawayItemTvSendfee = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_sendfee, "field 'takeawayItemTvSendfee'", TextView.class);
    target.takeawayItemLlFolder = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_folder, "field 'takeawayItemLlFolder'", LinearLayout.class);
    target.takeawayItemIvExpand = Utils.findRequiredViewAsType(source, R.id.takeaway_item_iv_expand, "field 'takeawayItemIvExpand'", ImageView.class);
    target.takeawayItemLlUp = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_up, "field 'takeawayItemLlUp'", LinearLayout.class);
    target.takeawayItemTvPaytype = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_paytype, "field 'takeawayItemTvPaytype'", TextView.class);
    target.takeawayItemTvPayprice = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_payprice, "field 'takeawayItemTvPayprice'", TextView.class);
    // Bound as RemoteImageView from the widget package, so the layout element at this id must be
    // that class or a subclass; a plain ImageView there makes the lookup fail.
    target.takeawayItemIvRider = Utils.findRequiredViewAsType(source, R.id.takeaway_item_iv_rider, "field 'takeawayItemIvRider'", RemoteImageView.class);
    target.takeawayItemTvRider = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_rider, "field 'takeawayItemTvRider'", TextView.class);
    target.takeawayItemIvRiderPhone = Utils.findRequiredViewAsType(source, R.id.takeaway_item_iv_rider_phone, "field 'takeawayItemIvRiderPhone'", ImageView.class);
    target.takeawayItemTvRiderstatus = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_riderstatus, "field 'takeawayItemTvRiderstatus'", TextView.class);
    // The take and numbered action buttons are bound as TextView, which accepts a Button as well
    // because Button extends TextView.
    target.takeawayItemBtnTake = Utils.findRequiredViewAsType(source, R.id.takeaway_item_btn_take, "field 'takeawayItemBtnTake'", TextView.class);
    target.takeawayItemLlRider = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_rider, "field 'takeawayItemLlRider'", LinearLayout.class);
    target.takeawayItemBtn1 = Utils.findRequiredViewAsType(source, R.id.takeaway_item_btn1, "field 'takeawayItemBtn1'", TextView.class);
    target.takeawayItemBtn2 = Utils.findRequiredViewAsType(source, R.id.takeaway_item_btn2, "field 'takeawayItemBtn2'", TextView.class);
    target.takeawayItemBtn3 = Utils.findRequiredViewAsType(source, R.id.takeaway_item_btn3, "field 'takeawayItemBtn3'", TextView.class);
    target.takeawayItemLlBtn = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_btn, "field 'takeawayItemLlBtn'", LinearLayout.class);
    target.takeawayItemTvOrdertaketime = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_ordertaketime, "field 'takeawayItemTvOrdertaketime'", TextView.class);
    target.takeawayItemTvOrdernumber = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_ordernumber, "field 'takeawayItemTvOrdernumber'", TextView.class);
    target.takeawayItemTvCopy = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_copy, "field 'takeawayItemTvCopy'", TextView.class);
    target.takeawayItemLlChat = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_chat, "field 'takeawayItemLlChat'", LinearLayout.class);
    target.takeawayItemLlPrint = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_print, "field 'takeawayItemLlPrint'", LinearLayout.class);
    target.takeawayItemLlJifen = Utils.findRequiredViewAsType(source, R.id.takeaway_item_ll_jifen, "field 'takeawayItemLlJifen'", LinearLayout.class);
    target.takeawayItemTvJifen = Utils.findRequiredViewAsType(source, R.id.takeaway_item_tv_jifen, "field 'takeawayItemTvJifen'", TextView.class);
    // The platform_ fields use ids with the takeaway_orderdetail_platform prefix, and some ids
    // differ from their field names, for example platform_money binds
    // takeaway_orderdetail_platform and platform_shopdeliver binds
    // takeaway_orderdetail_platform_shop.
    target.platform_root = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_ll_root, "field 'platform_root'", LinearLayout.class);
    target.platform_root_detail = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_ll_detail, "field 'platform_root_detail'", LinearLayout.class);
    target.platform_realprice = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_realprice, "field 'platform_realprice'", TextView.class);
    target.platform_coupon = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_coupon, "field 'platform_coupon'", TextView.class);
    target.platform_money = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform, "field 'platform_money'", TextView.class);
    target.platform_manager = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_manager, "field 'platform_manager'", TextView.class);
    target.platform_deliver = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_deliver, "field 'platform_deliver'", TextView.class);
    target.platform_shopdeliver = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_shop, "field 'platform_shopdeliver'", TextView.class);
    target.platform_promote = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_promote, "field 'platform_promote'", TextView.class);
    target.platform_promoteservice = Utils.findRequiredViewAsType(source, R.id.takeaway_orderdetail_platform_promoteservice, "field 'platform_promoteservice'", TextView.class);
    // The scroll view is looked up last; like every other lookup, a failure here discards the
    // whole binding, including the fields already assigned above.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.takeaway_item_scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, checked and only then nulled on the instance, so the fields
    // below can still be cleared through the local while any later unbind call hits the check and
    // throws.
    TakeawayOrderDetail target = this.target;
    // A second call finds this.target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor has a matching null here; adding a lookup above
    // without a line here leaves that view referenced after unbind.
    target.img_back = null;
    target.takeawayItemTvOrdernum = null;
    target.takeawayItemTvOrderttype = null;
    target.takeawayItemTvRefundtypetop = null;
    target.takeawayItemIvClock = null;
    target.takeawayItemTvOrdertime = null;
    target.takeawayItemTvName = null;
    target.takeawayItemTvUsertype = null;
    target.takeawayItemTvPhone = null;
    target.takeawayItemLlPhone = null;
    target.takeawayItemTvLocation = null;
    target.takeawayItemTvDistance = null;
    target.takeawayItemLlLocation = null;
    target.takeawayItemTvRefundtype = null;
    target.takeawayItemTvRefundreason = null;
    target.takeawayItemTvRefundmsg = null;
    target.takeawayItemTvRefundpricetype = null;
    target.takeawayItemTvRefundaccount = null;
    target.takeawayItemTvRefundname = null;
    target.takeawayItemLlRefundPicdyn = null;
    target.takeawayItemLlRefundScrollview = null;
    target.takeawayItemTvReject = null;
    target.takeawayItemTvPass = null;
    target.takeawayItemLlRefundoperation = null;
    target.takeawayItemLlRefunddetail = null;
    target.takeawayItemTvRemark = null;
    target.takeawayItemTvCountoftableware = null;
    target.takeawayItemLlDyn = null;
    target.takeawayItemTvPrice = null;
    target.takeawayItemTvPackfee = null;
    target.takeawayItemTvCoupon = null;
    target.takeawayItemLlCoupon = null;
    target.takeawayItemTvReduce = null;
    target.takeawayItemLlReduce = null;
    target.takeawayItemTvFirstorder = null;
    target.takeawayItemLlFirstorder = null;
    target.takeawayItemTvRefund = null;
    target.takeawayItemLlRefund = null;
    target.takeawayItemTvSendfee = null;
    target.takeawayItemLlFolder = null;
    target.takeawayItemIvExpand = null;
    target.takeawayItemLlUp = null;
    target.takeawayItemTvPaytype = null;
    target.takeawayItemTvPayprice = null;
    // The remote image and rider fields are cleared like the others; any activity code that runs
    // after unbind and touches them gets a NullPointerException.
    target.takeawayItemIvRider = null;
    target.takeawayItemTvRider = null;
    target.takeawayItemIvRiderPhone = null;
    target.takeawayItemTvRiderstatus = null;
    target.takeawayItemBtnTake = null;
    target.takeawayItemLlRider = null;
    target.takeawayItemBtn1 = null;
    target.takeawayItemBtn2 = null;
    target.takeawayItemBtn3 = null;
    target.takeawayItemLlBtn = null;
    target.takeawayItemTvOrdertaketime = null;
    target.takeawayItemTvOrdernumber = null;
    target.takeawayItemTvCopy = null;
    target.takeawayItemLlChat = null;
    target.takeawayItemLlPrint = null;
    target.takeawayItemLlJifen = null;
    target.takeawayItemTvJifen = null;
    // The platform_ block and scrollView are cleared last, mirroring the order of the constructor,
    // though the order itself has no effect.
    target.platform_root = null;
    target.platform_root_detail = null;
    target.platform_realprice = null;
    target.platform_coupon = null;
    target.platform_money = null;
    target.platform_manager = null;
    target.platform_deliver = null;
    target.platform_shopdeliver = null;
    target.platform_promote = null;
    target.platform_promoteservice = null;
    target.scrollView = null;
  }
}
