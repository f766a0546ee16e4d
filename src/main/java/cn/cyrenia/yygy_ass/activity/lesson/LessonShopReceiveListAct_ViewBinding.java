/*
 * Connects the activity's view fields to views found by id in a root view, casting each to its
 * field type. The one-argument constructor uses the activity window's decor view as that root.
 * unbind nulls every field and clears the target, so a second call throws IllegalStateException.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class LessonShopReceiveListAct_ViewBinding implements Unbinder {
  private LessonShopReceiveListAct target;

  @UiThread
  public LessonShopReceiveListAct_ViewBinding(LessonShopReceiveListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonShopReceiveListAct_ViewBinding(LessonShopReceiveListAct target, View source) {
    this.target = target;

    // Each lookup is required: the binding fails if a view is missing or has another type.
    target.topmenu_rel_root = Utils.findRequiredViewAsType(source, R.id.topmenu_rel_root, "field 'topmenu_rel_root'", RelativeLayout.class);
    target.topmenu_tv_tile = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_tile'", TextView.class);
    target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
    // The search button field is bound to R.id.topmenu_btn_right, the same id the activity's
    // onClick matches.
    target.topmenu_btn_search = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_right, "field 'topmenu_btn_search'", Button.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.lesson_shop_receive_list_ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.lesson_shop_receive_list_et_search, "field 'et_search'", MyEditText2.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.lesson_shop_receive_list_btn_cancel, "field 'btn_cancel'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lesson_shop_receive_list_listview, "field 'listView'", PullDownListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.lesson_shop_receive_list_ll_null, "field 'll_empty'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonShopReceiveListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.topmenu_rel_root = null;
    target.topmenu_tv_tile = null;
    target.topmenu_btn_left = null;
    target.topmenu_btn_search = null;
    target.ll_search = null;
    target.et_search = null;
    target.btn_cancel = null;
    target.listView = null;
    target.ll_empty = null;
    target.load = null;
  }
}
