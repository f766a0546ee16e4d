/*
 * Binds seven views of a ProductOrTakeawayEditPicTxtFragment from a root view into its fields
 * using ButterKnife, and clears those fields again on unbind. The constructor must run on the UI
 * thread; unbind releases the view references.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class ProductOrTakeawayEditPicTxtFragment_ViewBinding implements Unbinder {
  private ProductOrTakeawayEditPicTxtFragment target;

  @UiThread
  public ProductOrTakeawayEditPicTxtFragment_ViewBinding(ProductOrTakeawayEditPicTxtFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and checks its class; the quoted field name appears
    // in the exception raised when a view is missing or has the wrong type.
    target.img_gelleryImg = Utils.findRequiredViewAsType(source, R.id.product_edit_pic_img_galleryImg, "field 'img_gelleryImg'", ImageView.class);
    target.rel_galleryImg = Utils.findRequiredViewAsType(source, R.id.product_edit_pic_rel_galleryImg, "field 'rel_galleryImg'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.product_edit_pic_grid, "field 'gridView'", GridView.class);
    target.lin_picContent = Utils.findRequiredViewAsType(source, R.id.product_stockedit_picContent, "field 'lin_picContent'", LinearLayout.class);
    target.lin_picContentAdd = Utils.findRequiredViewAsType(source, R.id.product_stockedit_picContentAdd, "field 'lin_picContentAdd'", LinearLayout.class);
    target.rel_openDetail = Utils.findRequiredViewAsType(source, R.id.product_edit_pic_rel_opendetail, "field 'rel_openDetail'", RelativeLayout.class);
    target.btn_openDetail = Utils.findRequiredViewAsType(source, R.id.product_edit_pic_tv_opendetail, "field 'btn_openDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOrTakeawayEditPicTxtFragment target = this.target;
    // Binding can be cleared only once: target is set to null here, so a second call throws.
    // Subclasses overriding unbind must call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_gelleryImg = null;
    target.rel_galleryImg = null;
    target.gridView = null;
    target.lin_picContent = null;
    target.lin_picContentAdd = null;
    target.rel_openDetail = null;
    target.btn_openDetail = null;
  }
}
