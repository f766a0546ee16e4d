/*
 * ButterKnife binding for PrinterSetting. It fills the three @BindView fields from a view tree
 * when constructed and sets them back to null in unbind, which may be called only once.
 */
package cn.cyrenia.yygy_ass.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class PrinterSetting_ViewBinding implements Unbinder {
  private PrinterSetting target;

  @UiThread
  public PrinterSetting_ViewBinding(PrinterSetting target) {
    // Uses the window's decor view as the root, so it finds the views only after setContentView
    // has run, as in PrinterSetting.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterSetting_ViewBinding(PrinterSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type.
    target.printBtnBack = Utils.findRequiredViewAsType(source, R.id.print_btn_back, "field 'printBtnBack'", ImageView.class);
    target.printTvTips = Utils.findRequiredViewAsType(source, R.id.print_tv_tips, "field 'printTvTips'", TextView.class);
    target.printListview = Utils.findRequiredViewAsType(source, R.id.print_listview, "field 'printListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterSetting target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printBtnBack = null;
    target.printTvTips = null;
    target.printListview = null;
  }
}
