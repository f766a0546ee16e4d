/*
 * Binds LessonOrderDetailAct's annotated fields to views and releases them again. The constructor
 * finds each view by id under the source view and assigns it straight to the activity's
 * non-private field. A missing view or a view of the wrong type fails at once, naming that field.
 * ButterKnife.bind(this) in onCreate creates this class. unbind sets every bound field back to
 * null and may be called only once.
 */
package cn.cyrenia.yygy_ass.activity.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class LessonOrderDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private LessonOrderDetailAct target;

  @UiThread
  public LessonOrderDetailAct_ViewBinding(LessonOrderDetailAct target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonOrderDetailAct_ViewBinding(LessonOrderDetailAct target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description in its message if the id is absent or
    // the view has another type, so a layout change shows up on open rather than later.
    target.topmenu_tv_tile = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_title, "field 'topmenu_tv_tile'", TextView.class);
    target.topmenu_btn_left = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_left, "field 'topmenu_btn_left'", Button.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_number, "field 'tv_number'", TextView.class);
    target.tv_number2 = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_number2, "field 'tv_number2'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_status, "field 'tv_status'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_remark, "field 'tv_remark'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_time, "field 'tv_time'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_copy, "field 'tv_copy'", TextView.class);
    target.rl_product = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_rl_product, "field 'rl_product'", RelativeLayout.class);
    target.iv_productPic = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_image_productPic, "field 'iv_productPic'", RemoteImageView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_productName, "field 'tv_productName'", TextView.class);
    target.tv_productNum = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_productNum, "field 'tv_productNum'", TextView.class);
    target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_productPrice, "field 'tv_productPrice'", TextView.class);
    target.tv_learningObj = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_learningObj, "field 'tv_learningObj'", TextView.class);
    target.tv_reserveNotes = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_reserveNotes, "field 'tv_reserveNotes'", TextView.class);
    target.tv_lessonNum = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_lessonNum, "field 'tv_lessonNum'", TextView.class);
    target.tv_learningGoals = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_text_learningGoals, "field 'tv_learningGoals'", TextView.class);
    target.tv_contactPhone = Utils.findRequiredViewAsType(source, R.id.lesson_contact_text_phone, "field 'tv_contactPhone'", TextView.class);
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.lesson_contact_text_name, "field 'tv_contactName'", TextView.class);
    target.iv_contactName = Utils.findRequiredViewAsType(source, R.id.lesson_contact_image_name, "field 'iv_contactName'", ImageView.class);
    target.ll_contactStudent = Utils.findRequiredViewAsType(source, R.id.lesson_contact_ll_contact_student, "field 'll_contactStudent'", LinearLayout.class);
    target.tv_studentName = Utils.findRequiredViewAsType(source, R.id.lesson_contact_text_student_name, "field 'tv_studentName'", TextView.class);
    target.tv_studentAge = Utils.findRequiredViewAsType(source, R.id.lesson_contact_text_student_age, "field 'tv_studentAge'", TextView.class);
    target.ll_studentWoman = Utils.findRequiredViewAsType(source, R.id.lesson_contact_ll_student_woman, "field 'll_studentWoman'", LinearLayout.class);
    target.ll_studentMan = Utils.findRequiredViewAsType(source, R.id.lesson_contact_ll_student_man, "field 'll_studentMan'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_ll_btn, "field 'll_btn'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.lesson_order_detail_btn_finish, "field 'btn_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonOrderDetailAct target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, then every field is nulled so the views can be released; any
    // use of these fields after unbind throws NullPointerException.
    this.target = null;

    target.topmenu_tv_tile = null;
    target.topmenu_btn_left = null;
    target.load = null;
    target.tv_number = null;
    target.tv_number2 = null;
    target.tv_status = null;
    target.tv_remark = null;
    target.tv_time = null;
    target.tv_copy = null;
    target.rl_product = null;
    target.iv_productPic = null;
    target.tv_productName = null;
    target.tv_productNum = null;
    target.tv_productPrice = null;
    target.tv_learningObj = null;
    target.tv_reserveNotes = null;
    target.tv_lessonNum = null;
    target.tv_learningGoals = null;
    target.tv_contactPhone = null;
    target.tv_contactName = null;
    target.iv_contactName = null;
    target.ll_contactStudent = null;
    target.tv_studentName = null;
    target.tv_studentAge = null;
    target.ll_studentWoman = null;
    target.ll_studentMan = null;
    target.ll_btn = null;
    target.btn_cancel = null;
    target.btn_confirm = null;
    target.btn_finish = null;
  }
}
