/*
 * Connects the five view fields of TakeawayShopList to views found by id under a root view, and
 * clears them again in unbind. A missing view or a wrong type makes the lookup fail, and the field
 * name in the message shows which one.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeawayShopList_ViewBinding implements Unbinder {
  private TakeawayShopList target;

  @UiThread
  public TakeawayShopList_ViewBinding(TakeawayShopList target) {
    // The root view is the activity window's decor view, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayShopList_ViewBinding(TakeawayShopList target, View source) {
    this.target = target;

    // Each lookup requires the view and casts it to the field's type. The quoted field name
    // appears in the error if the lookup fails.
    target.shopChangeTvCancel = Utils.findRequiredViewAsType(source, R.id.shop_change_tv_cancel, "field 'shopChangeTvCancel'", TextView.class);
    target.shopChangeEtSearch = Utils.findRequiredViewAsType(source, R.id.shop_change_et_search, "field 'shopChangeEtSearch'", EditText.class);
    target.shopChangeListview = Utils.findRequiredViewAsType(source, R.id.shop_change_listview, "field 'shopChangeListview'", PullDownListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.shopLlEmpty = Utils.findRequiredViewAsType(source, R.id.shop_ll_empty, "field 'shopLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayShopList target = this.target;
    // A second unbind throws because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopChangeTvCancel = null;
    target.shopChangeEtSearch = null;
    target.shopChangeListview = null;
    target.load = null;
    target.shopLlEmpty = null;
  }
}
