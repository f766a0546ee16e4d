/*
 * Connects the 34 view fields of TakeawayEditDetailFragment to their layout ids inside a given
 * root view and clears them on unbind. There is only the constructor with an explicit source, so
 * the caller supplies the view that holds this layout. Each lookup throws if the id is absent or
 * the view is of another class. unbind nulls every field and throws when called a second time.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class TakeawayEditDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held between construction and unbind; it is null afterwards, and unbind uses that to detect
     * a repeat call.
     */
    private TakeawayEditDetailFragment target;

    @UiThread
    public TakeawayEditDetailFragment_ViewBinding(TakeawayEditDetailFragment target, View source) {
        // Stored before the lookups so unbind can find the same object later.
        this.target = target;

        // Product picture, title, price, stock and tip text. The title field uses an id from the
        // product_stockedit group, while its neighbours use takeaway_stockedit ids.
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_img, "field 'img_pic'", RemoteImageView.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_productTitle, "field 'et_title'", EditText.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_et_price, "field 'et_price'", EditText.class);
        target.et_stock = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_et_stock, "field 'et_stock'", EditText.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_tip, "field 'tv_tip'", TextView.class);
        // The extra-price row, its check row, its toggle button and its price field.
        target.rel_plus_price = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_rel_price_plus, "field 'rel_plus_price'", RelativeLayout.class);
        target.rel_plus_check = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_rel_price_plus_check, "field 'rel_plus_check'", RelativeLayout.class);
        target.btn_plus_check = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_btn_plus_check, "field 'btn_plus_check'", Button.class);
        target.et_plus_price = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_et_price_plus, "field 'et_plus_price'", EditText.class);
        target.et_productInfo = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_et_productInfo, "field 'et_productInfo'", EditText.class);
        // ll_packageFee is bound to a "rel" id but cast to LinearLayout; the class argument, not
        // the name, decides the type.
        target.ll_packageFee = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_packageFee, "field 'll_packageFee'", LinearLayout.class);
        target.tv_packageFeeShowName = Utils.findRequiredViewAsType(source, R.id.product_stockedit_tv_packageFeeName, "field 'tv_packageFeeShowName'", TextView.class);
        target.et_packageFee = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_et_packageFee, "field 'et_packageFee'", EditText.class);
        // et_productCode is an EditText even though its id contains "tv".
        target.et_productCode = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_productCode, "field 'et_productCode'", EditText.class);
        // Category, flag, sub-tag and hot fields are all plain TextViews.
        target.tv_productSort = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_productType, "field 'tv_productSort'", TextView.class);
        target.tv_productFlag = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_productFlag, "field 'tv_productFlag'", TextView.class);
        target.tv_subTag = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_subTag, "field 'tv_subTag'", TextView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_tv_hot, "field 'tv_hot'", TextView.class);
        // All four et_use* fields are cast to TextView, not EditText, so code in the fragment sees
        // them with TextView's type.
        target.et_useDayStartTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usetime_start, "field 'et_useDayStartTime'", TextView.class);
        target.et_useDayEndTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usetime_end, "field 'et_useDayEndTime'", TextView.class);
        target.et_useWeekStartTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usedaytime_start, "field 'et_useWeekStartTime'", TextView.class);
        target.et_useWeekEndTime = Utils.findRequiredViewAsType(source, R.id.product_stockedit_et_usedaytime_end, "field 'et_useWeekEndTime'", TextView.class);
        target.btn_sepcialSoldTime = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_btn_speciSoldTime, "field 'btn_sepcialSoldTime'", Button.class);
        // The "week" container is bound to the usetime id and the "day" container to the
        // usedaytime id.
        target.sepcialSoldTime_week = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_usetime, "field 'sepcialSoldTime_week'", RelativeLayout.class);
        target.sepcialSoldTime_day = Utils.findRequiredViewAsType(source, R.id.product_stockedit_rel_usedaytime, "field 'sepcialSoldTime_day'", RelativeLayout.class);
        // Standard button, the container for standard entries, and the button that adds another
        // entry.
        target.btn_standard = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_btn_standard, "field 'btn_standard'", Button.class);
        target.ll_standard = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_ll_standardcontent, "field 'll_standard'", LinearLayout.class);
        // The rows for stock, price and tip, so the fragment can work with each row as one unit.
        target.rel_stock = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_rel_stock, "field 'rel_stock'", RelativeLayout.class);
        target.rel_price = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_rel_price, "field 'rel_price'", RelativeLayout.class);
        target.rel_tip = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_rel_tip, "field 'rel_tip'", RelativeLayout.class);
        target.btn_addStandard = Utils.findRequiredViewAsType(source, R.id.takeaway_stockeidt_item2_btn_add, "field 'btn_addStandard'", Button.class);
        // Scroll root, label print button and the loading progress widget; this widget's id has no
        // takeaway or product prefix.
        target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.product_stockedit_scroll, "field 'scrollRoot'", ScrollView.class);
        target.btn_labelPrint = Utils.findRequiredViewAsType(source, R.id.takeaway_stockedit_btn_labelPrint, "field 'btn_labelPrint'", Button.class);
        target.load = Utils.findRequiredViewAsType(source, R.id.wid_loaddata, "field 'load'", LoadDataProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeawayEditDetailFragment target = this.target;
        // Guards against a second unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is set back to null, so the fragment keeps no references to this
        // view tree.
        target.img_pic = null;
        target.et_title = null;
        target.et_price = null;
        target.et_stock = null;
        target.tv_tip = null;
        target.rel_plus_price = null;
        target.rel_plus_check = null;
        target.btn_plus_check = null;
        target.et_plus_price = null;
        target.et_productInfo = null;
        target.ll_packageFee = null;
        target.tv_packageFeeShowName = null;
        target.et_packageFee = null;
        target.et_productCode = null;
        target.tv_productSort = null;
        target.tv_productFlag = null;
        target.tv_subTag = null;
        target.tv_hot = null;
        target.et_useDayStartTime = null;
        target.et_useDayEndTime = null;
        target.et_useWeekStartTime = null;
        target.et_useWeekEndTime = null;
        target.btn_sepcialSoldTime = null;
        target.sepcialSoldTime_week = null;
        target.sepcialSoldTime_day = null;
        target.btn_standard = null;
        target.ll_standard = null;
        target.rel_stock = null;
        target.rel_price = null;
        target.rel_tip = null;
        target.btn_addStandard = null;
        target.scrollRoot = null;
        target.btn_labelPrint = null;
        target.load = null;
    }
}
