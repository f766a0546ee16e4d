/*
 * Generated ButterKnife binding that looks up each view of TakeawayShopQRCode by id, assigns it to
 * the matching field and clears those fields on unbind. ButterKnife.bind(this) in the activity's
 * onCreate reaches it after setContentView, since the lookups need the inflated layout.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class TakeawayShopQRCode_ViewBinding implements Unbinder {
  private TakeawayShopQRCode target;

  @UiThread
  public TakeawayShopQRCode_ViewBinding(TakeawayShopQRCode target) {
    // Uses the window's decor view as the search root, so every id in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayShopQRCode_ViewBinding(TakeawayShopQRCode target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type, so the layout and the field types must match.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'btn_back'", ImageView.class);
    target.img_qr = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_img, "field 'img_qr'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_8 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_ll_8, "field 'll_8'", LinearLayout.class);
    target.ll_15 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_ll_15, "field 'll_15'", LinearLayout.class);
    target.ll_50 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_ll_50, "field 'll_50'", LinearLayout.class);
    target.tv_8 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_tv_8, "field 'tv_8'", TextView.class);
    target.tv_15 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_tv_15, "field 'tv_15'", TextView.class);
    target.tv_50 = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_tv_50, "field 'tv_50'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.takeaway_qr_tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayShopQRCode target = this.target;
    // A second unbind throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code that touches them afterwards
    // gets null.
    target.btn_back = null;
    target.img_qr = null;
    target.tv_tip = null;
    target.ll_8 = null;
    target.ll_15 = null;
    target.ll_50 = null;
    target.tv_8 = null;
    target.tv_15 = null;
    target.tv_50 = null;
    target.tv_save = null;
  }
}
