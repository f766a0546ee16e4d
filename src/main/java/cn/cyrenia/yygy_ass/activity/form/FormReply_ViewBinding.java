/*
 * Binds each annotated view field of FormReply to the view with its id, looked up under a root
 * view and cast to the field's type. The activity constructor uses the window's decor view as that
 * root. unbind() sets every bound field back to null and can only run once per binding.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class FormReply_ViewBinding implements Unbinder {
  private FormReply target;

  @UiThread
  public FormReply_ViewBinding(FormReply target) {
    // Uses the whole window as the lookup root, so every id must exist in the layout the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormReply_ViewBinding(FormReply target, View source) {
    this.target = target;

    // The quoted field name goes into ButterKnife's error message when the id is missing or the
    // view has the wrong type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.relTopbar = Utils.findRequiredViewAsType(source, R.id.rel_topbar, "field 'relTopbar'", RelativeLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.tvTxtnum = Utils.findRequiredViewAsType(source, R.id.tv_txtnum, "field 'tvTxtnum'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.gridView_pic = Utils.findRequiredViewAsType(source, R.id.formreply_gridview_pic, "field 'gridView_pic'", GridView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormReply target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.relTopbar = null;
    target.etReply = null;
    target.tvTxtnum = null;
    target.ivPic = null;
    target.llPic = null;
    target.gridView_pic = null;
    target.tvReply = null;
  }
}
