/*
 * Binds the three view fields of a TakeawayOrderListByType activity to views found by id under a
 * source view, and nulls them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that source.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.yygy_ass.R;

public class TakeawayOrderListByType_ViewBinding implements Unbinder
{

    private TakeawayOrderListByType target;

    @UiThread
    public TakeawayOrderListByType_ViewBinding(TakeawayOrderListByType target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeawayOrderListByType_ViewBinding(TakeawayOrderListByType target, View source)
    {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not of the given class; the quoted
        // field name goes into that error message.
        target.img_back = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_type_img_back, "field 'img_back'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.takeaway_orderlist_type_listView, "field 'listView'", PullDownListView.class);
        target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        TakeawayOrderListByType target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind hits the check above and throws
        // instead of clearing twice.
        this.target = null;

        target.img_back = null;
        target.listView = null;
        target.load = null;
    }
}
