/*
 * Binds the views of a UserCommList screen into its fields and later releases them, following the
 * Butter Knife Unbinder pattern. One constructor searches the window's decor view and the other
 * searches any given root. Both fill each field by resource id before the screen uses them. unbind
 * clears the stored target and then sets every bound field back to null, so it can succeed only
 * once per binding object.
 */
package cn.cyrenia.yygy_ass.activity.newOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

/**
 * Each field on the target is written directly, so those fields must be visible from this package.
 * Adding a bound view means adding one line in the constructor and a matching line in unbind.
 */
public class UserCommList_ViewBinding implements Unbinder {
    /**
     * The screen whose fields are bound. It is kept only so unbind can reach it, and it is set to
     * null as soon as unbinding starts.
     */
    private UserCommList target;

    /**
     * Uses the activity window's decor view as the search root, so every id below must already
     * exist in the content the activity has set before this runs.
     */
    @UiThread
    public UserCommList_ViewBinding(UserCommList target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. The lookups run in the order written, and the first
     * missing or wrongly typed view throws, which leaves every later field unset.
     */
    @UiThread
    public UserCommList_ViewBinding(UserCommList target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
        // field text is used only in the exception message when the id is absent or the type does
        // not match.
        target.commListBtnBack = Utils.findRequiredViewAsType(source, R.id.comm_list_btn_back, "field 'commListBtnBack'", Button.class);
        target.commListTvAll = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_all, "field 'commListTvAll'", TextView.class);
        // Entries bound with findRequiredView are stored as plain View, so only their presence is
        // checked, not their type.
        target.commListLineAll = Utils.findRequiredView(source, R.id.comm_list_line_all, "field 'commListLineAll'");
        target.commListTvWaitAllCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_wait_all_count, "field 'commListTvWaitAllCount'", TextView.class);
        target.commListRelAll = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_all, "field 'commListRelAll'", RelativeLayout.class);
        target.commListTvFive = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_five, "field 'commListTvFive'", TextView.class);
        target.commListLineFive = Utils.findRequiredView(source, R.id.comm_list_line_five, "field 'commListLineFive'");
        target.commListTvFiveCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_five_count, "field 'commListTvFiveCount'", TextView.class);
        target.commListRelFive = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_five, "field 'commListRelFive'", RelativeLayout.class);
        target.commListTvFour = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_four, "field 'commListTvFour'", TextView.class);
        target.commListLineFour = Utils.findRequiredView(source, R.id.comm_list_line_four, "field 'commListLineFour'");
        target.commListTvFourCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_four_count, "field 'commListTvFourCount'", TextView.class);
        target.commListRelFour = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_four, "field 'commListRelFour'", RelativeLayout.class);
        target.commListTvThree = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_three, "field 'commListTvThree'", TextView.class);
        target.commListLineThree = Utils.findRequiredView(source, R.id.comm_list_line_three, "field 'commListLineThree'");
        target.commListTvThreeCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_three_count, "field 'commListTvThreeCount'", TextView.class);
        target.commListRelThree = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_three, "field 'commListRelThree'", RelativeLayout.class);
        target.commListTvTwo = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_two, "field 'commListTvTwo'", TextView.class);
        target.commListLineTwo = Utils.findRequiredView(source, R.id.comm_list_line_two, "field 'commListLineTwo'");
        target.commListTvTwoCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_two_count, "field 'commListTvTwoCount'", TextView.class);
        target.commListRelTwo = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_two, "field 'commListRelTwo'", RelativeLayout.class);
        target.commListTvOne = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_one, "field 'commListTvOne'", TextView.class);
        target.commListLineOne = Utils.findRequiredView(source, R.id.comm_list_line_one, "field 'commListLineOne'");
        target.commListTvOneCount = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_one_count, "field 'commListTvOneCount'", TextView.class);
        target.commListRelOne = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_one, "field 'commListRelOne'", RelativeLayout.class);
        target.takeawayListLlDyn = Utils.findRequiredViewAsType(source, R.id.takeaway_list_ll_dyn, "field 'takeawayListLlDyn'", LinearLayout.class);
        // PullDownListView and LoadDataProgress are project widgets, and the same presence and
        // cast checks apply to them as to the platform classes.
        target.commListListview = Utils.findRequiredViewAsType(source, R.id.comm_list_listview, "field 'commListListview'", PullDownListView.class);
        target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
        target.commListTvCancelcomm = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_cancelcomm, "field 'commListTvCancelcomm'", TextView.class);
        target.commListTvSendcomm = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_sendcomm, "field 'commListTvSendcomm'", TextView.class);
        target.commListEtComm = Utils.findRequiredViewAsType(source, R.id.comm_list_et_comm, "field 'commListEtComm'", EditText.class);
        target.commListTvCommNum = Utils.findRequiredViewAsType(source, R.id.comm_list_tv_comm_num, "field 'commListTvCommNum'", TextView.class);
        target.commListLlComm = Utils.findRequiredViewAsType(source, R.id.comm_list_ll_comm, "field 'commListLlComm'", LinearLayout.class);
        target.commListViewEmpty = Utils.findRequiredView(source, R.id.comm_list_view_empty, "field 'commListViewEmpty'");
        target.commListRelRoot = Utils.findRequiredViewAsType(source, R.id.comm_list_rel_root, "field 'commListRelRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCommList target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first marks this binding as used even while the fields
        // below are still being nulled.
        this.target = null;

        // Each view field is set to null so the screen no longer holds its views; code that
        // touches these fields after unbinding sees null.
        target.commListBtnBack = null;
        target.commListTvAll = null;
        target.commListLineAll = null;
        target.commListTvWaitAllCount = null;
        target.commListRelAll = null;
        target.commListTvFive = null;
        target.commListLineFive = null;
        target.commListTvFiveCount = null;
        target.commListRelFive = null;
        target.commListTvFour = null;
        target.commListLineFour = null;
        target.commListTvFourCount = null;
        target.commListRelFour = null;
        target.commListTvThree = null;
        target.commListLineThree = null;
        target.commListTvThreeCount = null;
        target.commListRelThree = null;
        target.commListTvTwo = null;
        target.commListLineTwo = null;
        target.commListTvTwoCount = null;
        target.commListRelTwo = null;
        target.commListTvOne = null;
        target.commListLineOne = null;
        target.commListTvOneCount = null;
        target.commListRelOne = null;
        target.takeawayListLlDyn = null;
        target.commListListview = null;
        target.load = null;
        target.commListTvCancelcomm = null;
        target.commListTvSendcomm = null;
        target.commListEtComm = null;
        target.commListTvCommNum = null;
        target.commListLlComm = null;
        target.commListViewEmpty = null;
        target.commListRelRoot = null;
    }
}
