/*
 * Assigns each view field of LessonOrderListAct by looking up its id, and sets the fields back to
 * null on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root view.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.MyEditText2;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class LessonOrderListAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private LessonOrderListAct target;

  @UiThread
  public LessonOrderListAct_ViewBinding(LessonOrderListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonOrderListAct_ViewBinding(LessonOrderListAct target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class under source. The quoted field name is
    // passed in so a failed lookup can name the field.
    target.topmenu_rel_root = Utils.findRequiredViewAsType(source, R.id.topmenu_rel_root, "field 'topmenu_rel_root'", RelativeLayout.class);
    target.topmenu_tv_tile = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_tile'", TextView.class);
    target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
    target.topmenu_btn_search = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_right, "field 'topmenu_btn_search'", Button.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_et_search, "field 'et_search'", MyEditText2.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_btn_cancel, "field 'btn_cancel'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_listview, "field 'listView'", PullDownListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_ll_empty, "field 'll_empty'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.sv_type = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_scroll_type, "field 'sv_type'", HorizontalScrollView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.lesson_order_list_ll_type, "field 'll_type'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOrderListAct target = this.target;
    // unbind can succeed only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views, so the whole set of fields
    // must mirror the assignments in the constructor.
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
    target.sv_type = null;
    target.ll_type = null;
  }
}
