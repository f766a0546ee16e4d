/*
 * Connects the view fields of ProductStockMain to its layout: construction looks up each field's
 * view by id and assigns it, and unbind sets them back to null. The one-argument constructor
 * searches the window's decor view, so the content view must already be set, as onCreate does
 * before ButterKnife.bind.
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

/**
 * Keeps the bound activity until unbind; a null target marks the bindings as cleared.
 */
public class ProductStockMain_ViewBinding implements Unbinder {
  private ProductStockMain target;

  @UiThread
  public ProductStockMain_ViewBinding(ProductStockMain target) {
    // The decor view holds the whole window, so views anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductStockMain_ViewBinding(ProductStockMain target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // has another type, so a layout change fails here rather than later.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.product_stocklist_top_btn_back, "field 'btn_back'", Button.class);
    target.btn_set = Utils.findRequiredViewAsType(source, R.id.product_stocklist_top_btn_right, "field 'btn_set'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.product_stocklist_top_tv_title, "field 'tv_title'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.product_stocklist_top_btn_add, "field 'btn_add'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_stock_main_viewPager, "field 'viewPager'", ViewPager.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.menu_ll_manager = Utils.findRequiredViewAsType(source, R.id.product_stock_main_ll_manager, "field 'menu_ll_manager'", LinearLayout.class);
    target.menu_img_manager = Utils.findRequiredViewAsType(source, R.id.product_stock_main_manager_icon, "field 'menu_img_manager'", ImageView.class);
    target.menu_tv_manager = Utils.findRequiredViewAsType(source, R.id.product_stock_main_manager_tv, "field 'menu_tv_manager'", TextView.class);
    target.menu_ll_type = Utils.findRequiredViewAsType(source, R.id.product_stock_main_ll_type, "field 'menu_ll_type'", LinearLayout.class);
    target.menu_img_type = Utils.findRequiredViewAsType(source, R.id.product_stock_main_img_type, "field 'menu_img_type'", ImageView.class);
    target.menu_tv_type = Utils.findRequiredViewAsType(source, R.id.product_stock_main_tv_type, "field 'menu_tv_type'", TextView.class);
    target.menu_ll_standard = Utils.findRequiredViewAsType(source, R.id.product_stock_main_ll_standard, "field 'menu_ll_standard'", LinearLayout.class);
    target.menu_img_standard = Utils.findRequiredViewAsType(source, R.id.product_stock_main_img_standard, "field 'menu_img_standard'", ImageView.class);
    target.menu_tv_standard = Utils.findRequiredViewAsType(source, R.id.product_stock_main_tv_standard, "field 'menu_tv_standard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductStockMain target = this.target;
    // A second unbind throws, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the activity must not use
    // them after unbind.
    target.btn_back = null;
    target.btn_set = null;
    target.tv_title = null;
    target.btn_add = null;
    target.viewPager = null;
    target.load = null;
    target.menu_ll_manager = null;
    target.menu_img_manager = null;
    target.menu_tv_manager = null;
    target.menu_ll_type = null;
    target.menu_img_type = null;
    target.menu_tv_type = null;
    target.menu_ll_standard = null;
    target.menu_img_standard = null;
    target.menu_tv_standard = null;
  }
}
