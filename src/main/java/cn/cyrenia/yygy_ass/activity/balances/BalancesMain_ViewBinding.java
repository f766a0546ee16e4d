/*
 * Connects BalancesMain's annotated view fields to the views in its layout, as the ButterKnife
 * binder that ButterKnife.bind in onCreate locates. The constructor looks up each id in the source
 * view and casts it to the field's declared type, so the layout must contain every one of these
 * ids before binding runs. unbind reverses this by nulling the same fields, and it can succeed
 * only once per binding.
 */
package cn.cyrenia.yygy_ass.activity.balances;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.yygy_ass.R;

public class BalancesMain_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity; null after unbinding.
     */
    private BalancesMain target;

    @UiThread
    public BalancesMain_ViewBinding(BalancesMain target) {
        // With no explicit source, the activity window's decor view is searched, which holds the
        // layout from setContentView, so binding must come after that call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalancesMain_ViewBinding(BalancesMain target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or of another type; the quoted field
        // name goes into that error message.
        target.topmenu_tv_tile = Utils.findRequiredViewAsType(source, R.id.topmenu_tv_name, "field 'topmenu_tv_tile'", TextView.class);
        target.topmenu_btn_cancel = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_back, "field 'topmenu_btn_cancel'", Button.class);
        target.topmenu_btn_change = Utils.findRequiredViewAsType(source, R.id.topmenu_btn_right, "field 'topmenu_btn_change'", Button.class);
        target.tv_canwithdrawalmoney = Utils.findRequiredViewAsType(source, R.id.balances_main_canwithdrawalmoney, "field 'tv_canwithdrawalmoney'", TextView.class);
        target.tv_canwithdrawalmoney_title = Utils.findRequiredViewAsType(source, R.id.balances_main_canwithdrawalmoney_title, "field 'tv_canwithdrawalmoney_title'", TextView.class);
        target.tv_forbiddenmoney = Utils.findRequiredViewAsType(source, R.id.balances_main_forbiddenmoney, "field 'tv_forbiddenmoney'", TextView.class);
        target.tv_withdrawalingmoney = Utils.findRequiredViewAsType(source, R.id.balances_main_withdrawalingmoney, "field 'tv_withdrawalingmoney'", TextView.class);
        target.tv_balancesmanager = Utils.findRequiredViewAsType(source, R.id.balances_main_balancesmanager, "field 'tv_balancesmanager'", TextView.class);
        target.tv_withdrawal = Utils.findRequiredViewAsType(source, R.id.balances_main_withdrawal, "field 'tv_withdrawal'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.balances_main_tv_account, "field 'tv_account'", TextView.class);
        target.tv_accountname = Utils.findRequiredViewAsType(source, R.id.balances_main_tv_accountname, "field 'tv_accountname'", TextView.class);
        target.tv_accounttype = Utils.findRequiredViewAsType(source, R.id.balances_main_tv_accounttype, "field 'tv_accounttype'", TextView.class);
        target.tv_platformmoney = Utils.findRequiredViewAsType(source, R.id.balances_main_tv_platformmoney, "field 'tv_platformmoney'", TextView.class);
        target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalancesMain target = this.target;
        // A second unbind call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity.
        this.target = null;

        target.topmenu_tv_tile = null;
        target.topmenu_btn_cancel = null;
        target.topmenu_btn_change = null;
        target.tv_canwithdrawalmoney = null;
        target.tv_canwithdrawalmoney_title = null;
        target.tv_forbiddenmoney = null;
        target.tv_withdrawalingmoney = null;
        target.tv_balancesmanager = null;
        target.tv_withdrawal = null;
        target.tv_account = null;
        target.tv_accountname = null;
        target.tv_accounttype = null;
        target.tv_platformmoney = null;
        target.load = null;
    }
}
