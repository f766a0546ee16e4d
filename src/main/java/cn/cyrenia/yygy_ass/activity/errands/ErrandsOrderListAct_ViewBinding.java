/*
 * Binds the activity's seven view fields to views found by id and clears them again on unbind. The
 * one-argument constructor looks the views up in the window's decor view. Each
 * findRequiredViewAsType call fails if the id is missing or the view has the wrong type.
 */
package cn.cyrenia.yygy_ass.activity.errands;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class ErrandsOrderListAct_ViewBinding implements Unbinder {
  private ErrandsOrderListAct target;

  @UiThread
  public ErrandsOrderListAct_ViewBinding(ErrandsOrderListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrandsOrderListAct_ViewBinding(ErrandsOrderListAct target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText2.class);
    target.sv_type = Utils.findRequiredViewAsType(source, R.id.scroll_type, "field 'sv_type'", HorizontalScrollView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullDownListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrandsOrderListAct target = this.target;
    // The target field doubles as the bound flag: the first unbind sets it to null, so a second
    // call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views the activity was holding.
    target.iv_back = null;
    target.et_search = null;
    target.sv_type = null;
    target.ll_type = null;
    target.listView = null;
    target.ll_empty = null;
    target.load = null;
  }
}
