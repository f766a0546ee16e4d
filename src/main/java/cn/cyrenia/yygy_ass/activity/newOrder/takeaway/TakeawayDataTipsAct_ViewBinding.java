/*
 * Connects the tip screen's three view fields to their layout ids and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup throws if the id is
 * missing or the view is of another type. unbind nulls the fields and throws if called twice.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class TakeawayDataTipsAct_ViewBinding implements Unbinder {
    private TakeawayDataTipsAct target;

    @UiThread
    public TakeawayDataTipsAct_ViewBinding(TakeawayDataTipsAct target) {
        // The window's decor view is the root that holds the layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeawayDataTipsAct_ViewBinding(TakeawayDataTipsAct target, View source) {
        this.target = target;

        // The field name is only used in the error message when the lookup fails.
        target.et_tips = Utils.findRequiredViewAsType(source, R.id.takeaway_data_tips_et_tips, "field 'et_tips'", EditText.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.takeaway_data_tips_btn_sure, "field 'btn_sure'", Button.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.takeaway_data_tips_btn_cancel, "field 'btn_cancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeawayDataTipsAct target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding holds the activity no longer.
        this.target = null;

        target.et_tips = null;
        target.btn_sure = null;
        target.btn_cancel = null;
    }
}
