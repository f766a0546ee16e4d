/*
 * Binds the TakeAwayShopMain header buttons, title, pager, loading widget and two-item bottom menu
 * to the activity's fields, and clears them again on unbind. The one-argument constructor searches
 * from the window's decor view. The two-argument one assigns each required view directly into the
 * activity's fields and throws if an id is missing or has the wrong type. unbind() may be called
 * once; it forgets the activity and nulls the same twelve fields.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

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

public class TakeAwayShopMain_ViewBinding implements Unbinder {
  private TakeAwayShopMain target;

  @UiThread
  public TakeAwayShopMain_ViewBinding(TakeAwayShopMain target) {
    // Must run after setContentView, because every lookup below starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayShopMain_ViewBinding(TakeAwayShopMain target, View source) {
    this.target = target;

    // Each id matches the one in the activity's @BindView annotation for that field; the quoted
    // text only names the field in the exception message.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayShopMain target = this.target;
    // Clearing target before nulling makes a second unbind() throw here rather than repeat the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
