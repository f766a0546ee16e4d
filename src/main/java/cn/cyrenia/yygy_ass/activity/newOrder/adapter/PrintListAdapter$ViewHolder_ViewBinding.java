/*
 * Connects a PrintListAdapter.ViewHolder to the three views of an inflated print list row. The
 * constructor looks each view up by id and stores it in the holder, and unbind clears those fields
 * again, so construction must come before unbind.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.yygy_ass.R;

public class PrintListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PrintListAdapter.ViewHolder target;

    @UiThread
    public PrintListAdapter$ViewHolder_ViewBinding(PrintListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from the row
        // or the view is not of the requested type.
        target.printTvName = Utils.findRequiredViewAsType(source, R.id.print_tv_name, "field 'printTvName'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.printTvStatus = Utils.findRequiredViewAsType(source, R.id.print_tv_status, "field 'printTvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintListAdapter.ViewHolder target = this.target;
        // A second unbind arrives here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.printTvName = null;
        target.loading = null;
        target.printTvStatus = null;
    }
}
