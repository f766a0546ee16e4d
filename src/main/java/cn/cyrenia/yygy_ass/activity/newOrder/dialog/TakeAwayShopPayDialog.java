/*
 * Dialog that lets the user pick one price item within one of two shop levels and reports the
 * choice through a listener. onCreate inflates the layout, binds the views and wires the clicks.
 * When exactly two levels are given, it also labels the two tabs and selects the first item of
 * level 0. Tab taps go through setSelectData and item taps through the item click handler; both
 * finish by rebuilding the item row with setPayItem, which reads each item's isSelect flag to pick
 * its frame. These paths share currentSelLevelDataPos, currentSelPayItem and the select flags
 * stored on the item objects themselves.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.ShopLevelPayTypeItemVo;
import cn.cyrenia.mcd.vo.ShopLevelPayTypeVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/** 商家支付方式选择 */
public class TakeAwayShopPayDialog extends Dialog implements View.OnClickListener{


    @BindView(R.id.dialog_takeaway_pay_ll_type)
    LinearLayout ll_type;
    @BindView(R.id.dialog_takeaway_pay_tv_typeone)
    TextView tv_typeOne;
    @BindView(R.id.dialog_takeaway_pay_tv_typetwo)
    TextView tv_typeTwo;

    @BindView(R.id.dialog_takeaway_pay_tv_pay)
    TextView tv_pay;
    @BindView(R.id.dialog_takeaway_pay_tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.dialog_takeaway_pay_ll_payitem_one)
    LinearLayout ll_payItem_one;


    GradientDrawable bgDrawable;

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Level list passed in by the caller; the select flags on its items are changed in place, so
     * the caller's item objects carry the dialog's selection too.
     */
    private ArrayList<ShopLevelPayTypeVo> shopLevelPayType;
    /**
     * Index into shopLevelPayType of the level whose items are shown; set to 0 in onCreate and
     * changed only by setSelectData.
     */
    private int currentSelLevelDataPos;
    /**
     * Item whose priceType is sent on pay; stays null if onCreate did not find two levels and no
     * tab was tapped, and the pay button then does nothing.
     */
    private ShopLevelPayTypeItemVo currentSelPayItem;

    private OnPayTypeSelectClickListener onPayTypeSelectClickListener;
    public interface OnPayTypeSelectClickListener{
        public void onPayClick(String shopLevelType,String priceType);
    }
    public TakeAwayShopPayDialog(Context context, int theme, ArrayList<ShopLevelPayTypeVo> shopLevelPayType) {
        super(context, theme);
        this.context = context;
        this.shopLevelPayType = shopLevelPayType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_paytype_dialog);

        // Must follow setContentView, since the views are looked up in the window's content;
        // initEvent then relies on the bound fields.
        ButterKnife.bind(this);

        initEvent();

        // Only a list of exactly two levels fills the tabs; level 0 must then have at least one
        // item, because get(0) is read without a check.
        if(shopLevelPayType != null && shopLevelPayType.size() == 2){
            currentSelLevelDataPos = 0;
            currentSelPayItem = shopLevelPayType.get(0).getLevel().get(0);
            currentSelPayItem.setSelect(true);
            tv_typeOne.setText(shopLevelPayType.get(0).getShopLevelName());
            tv_typeTwo.setText(shopLevelPayType.get(1).getShopLevelName());
            setPayItem(shopLevelPayType.get(0).getLevel(),ll_payItem_one);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initEvent(){
        tv_pay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_typeOne.setOnClickListener(this);
        tv_typeTwo.setOnClickListener(this);
        // Clipping to an outline needs API 21, hence the RequiresApi marks; the outline is a
        // rectangle the size of the view with 8dp corners, recomputed from the view's current
        // width and height.
        ll_type.setClipToOutline(true);
        ll_type.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,0, view.getWidth(),view.getHeight(),PublicUtil.dip2px(8));
            }
        });
    }

    private void setPayItem(ArrayList<ShopLevelPayTypeItemVo> data, LinearLayout ll_content){
        // Rebuilds the row from scratch on each call, so the frames always match the current
        // select flags; callers change the flags first and then call this.
        ll_content.removeAllViews();

        for(int i=0;i<data.size();i++){
            View payItem = mInflater.inflate(R.layout.takeaway_paytype_dialog_item,null);
            // Stores the item's index so the click handler can find the same item in the current
            // level, e.g. tag 1 maps to getLevel().get(1).
            payItem.setTag(i);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            TextView tv_type = (TextView) payItem.findViewById(R.id.dialog_takeaway_pay_item_tv_type);
            TextView tv_price = (TextView) payItem.findViewById(R.id.dialog_takeaway_pay_item_tv_price);

            tv_price.setText(YYGYContants.moneyFlag+data.get(i).getPrice());
            tv_type.setText(data.get(i).getTypeName());

            if(data.get(i).isSelect()){
                payItem.setBackgroundResource(R.drawable.shape_green_4cornor_frame);
            }else{
                payItem.setBackgroundResource(R.drawable.shape_gray_4frame);
            }

            payItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag in the current level before setting the tapped one, so
                    // only one item shows the green frame; with items A and B and A selected,
                    // tapping B clears A, flags B and redraws both.
                    cleanSelectStatus(shopLevelPayType.get(currentSelLevelDataPos).getLevel());
                    int pos = (int)payItem.getTag();
                    currentSelPayItem = shopLevelPayType.get(currentSelLevelDataPos).getLevel().get(pos);
                    currentSelPayItem.setSelect(true);
                    setPayItem(shopLevelPayType.get(currentSelLevelDataPos).getLevel(),ll_payItem_one);
                }
            });

            itemParams.setMargins(PublicUtil.dip2px(10), PublicUtil.dip2px(20), PublicUtil.dip2px(10), PublicUtil.dip2px(20));
            itemParams.gravity = Gravity.CENTER;
            // Equal weight gives each item an equal share of the row's spare space after its
            // margins.
            itemParams.weight = 1;

            ll_content.addView(payItem,itemParams);

        }
    }
    private void cleanSelectStatus(ArrayList<ShopLevelPayTypeItemVo> shopLevelPayTypeItemVos){
        if(shopLevelPayTypeItemVos != null){
            for(int i=0;i<shopLevelPayTypeItemVos.size();i++){
                // Clears the current level's items by index; both callers pass that same level, so
                // the loop bound and the list being cleared match.
                shopLevelPayType.get(currentSelLevelDataPos).getLevel().get(i).setSelect(false);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_takeaway_pay_tv_cancel:
                dismiss();
                break;
            case R.id.dialog_takeaway_pay_tv_pay:
                // Sends the current level's levelType with the selected item's priceType; the
                // dialog stays open, since only cancel calls dismiss.
                if(onPayTypeSelectClickListener != null && currentSelPayItem != null){
                    onPayTypeSelectClickListener.onPayClick(shopLevelPayType.get(currentSelLevelDataPos).getLevelType(),currentSelPayItem.getPriceType());
                }
                break;
            case R.id.dialog_takeaway_pay_tv_typeone:
                // Moves the highlight colors to tab one and the selection to level 0; the tab two
                // case below mirrors this for level 1.
                tv_typeOne.setBackgroundResource(R.color.takeawayPay);
                tv_typeOne.setTextColor(Color.WHITE);
                tv_typeTwo.setBackgroundResource(R.color.color_gray_3);
                tv_typeTwo.setTextColor(context.getResources().getColor(R.color.gray));
                setSelectData(0);
                break;
            case R.id.dialog_takeaway_pay_tv_typetwo:
                tv_typeOne.setBackgroundResource(R.color.color_gray_3);
                tv_typeOne.setTextColor(context.getResources().getColor(R.color.gray));
                tv_typeTwo.setTextColor(Color.WHITE);
                tv_typeTwo.setBackgroundResource(R.color.takeawayPay);
                setSelectData(1);
                break;
        }
    }

    private void setSelectData(int selPos){
        // Ignores positions past the end of the list, e.g. tapping tab two with a one-level list
        // returns before any selection state changes.
        if(shopLevelPayType == null || selPos >= shopLevelPayType.size()){
            return;
        }
        currentSelLevelDataPos = selPos;
        // Switching levels selects the first item of the new level after clearing that level's
        // other flags, so the level must have at least one item.
        currentSelPayItem = shopLevelPayType.get(currentSelLevelDataPos).getLevel().get(0);
        cleanSelectStatus(shopLevelPayType.get(currentSelLevelDataPos).getLevel());
        currentSelPayItem.setSelect(true);
        setPayItem(shopLevelPayType.get(currentSelLevelDataPos).getLevel(),ll_payItem_one);
    }

    private void changePayTimeSelect(int momentSel) {

    }

    /**
     * Must be set for the pay button to report anything; it is read only at click time, so it can
     * be set before or after the dialog is shown.
     */
    public void setOnPayTypeSelectClickListener(OnPayTypeSelectClickListener onPayTypeSelectClickListener){
        this.onPayTypeSelectClickListener = onPayTypeSelectClickListener;
    }
}
