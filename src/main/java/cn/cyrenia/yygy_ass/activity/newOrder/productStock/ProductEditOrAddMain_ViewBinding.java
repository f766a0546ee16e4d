/*
 * Connects the activity's annotated fields to its views by id and clears them again. The
 * two-argument constructor looks up each required view in the source view, checks its type and
 * writes it into the target's field. unbind sets every one of those fields to null and forgets the
 * target, so a second call throws IllegalStateException.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.yygy_ass.R;

public class ProductEditOrAddMain_ViewBinding implements Unbinder {
  private ProductEditOrAddMain target;

  @UiThread
  public ProductEditOrAddMain_ViewBinding(ProductEditOrAddMain target) {
    // With no source given, the search starts from the activity window's decor view, so
    // setContentView has to have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductEditOrAddMain_ViewBinding(ProductEditOrAddMain target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.top_btn_back, "field 'btn_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.top_tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_addoredit_viewPager, "field 'viewPager'", ViewPager.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.topMenu_ll_property = Utils.findRequiredViewAsType(source, R.id.product_addoredit_ll_property, "field 'topMenu_ll_property'", LinearLayout.class);
    target.topMenu_tv_property = Utils.findRequiredViewAsType(source, R.id.product_addoredit_tv_property, "field 'topMenu_tv_property'", TextView.class);
    target.topMenu_img_property = Utils.findRequiredViewAsType(source, R.id.product_addoredit_img_property, "field 'topMenu_img_property'", ImageView.class);
    target.topMenu_ll_pic = Utils.findRequiredViewAsType(source, R.id.product_addoredit_ll_pic, "field 'topMenu_ll_pic'", LinearLayout.class);
    target.topMenu_tv_pic = Utils.findRequiredViewAsType(source, R.id.product_addoredit_tv_pic, "field 'topMenu_tv_pic'", TextView.class);
    target.topMenu_img_pic = Utils.findRequiredViewAsType(source, R.id.product_addoredit_img_pic, "field 'topMenu_img_pic'", ImageView.class);
    target.bottomMenu_tv_saveAndPublish = Utils.findRequiredViewAsType(source, R.id.product_addoredit_tv_saveandpublish, "field 'bottomMenu_tv_saveAndPublish'", TextView.class);
    target.bottomMenu_tv_save = Utils.findRequiredViewAsType(source, R.id.product_addoredit_tv_save, "field 'bottomMenu_tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditOrAddMain target = this.target;
    // The target is cleared first, so only the first unbind succeeds and a repeated one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.viewPager = null;
    target.load = null;
    target.topMenu_ll_property = null;
    target.topMenu_tv_property = null;
    target.topMenu_img_property = null;
    target.topMenu_ll_pic = null;
    target.topMenu_tv_pic = null;
    target.topMenu_img_pic = null;
    target.bottomMenu_tv_saveAndPublish = null;
    target.bottomMenu_tv_save = null;
  }
}
