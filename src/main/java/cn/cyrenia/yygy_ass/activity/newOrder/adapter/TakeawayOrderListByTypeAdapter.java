/*
 * Lists takeaway orders of one filtered type, built from TakeawayOrderByTypeVo items. getView
 * reuses rows through the tagged ViewHolder. It writes the order number, paid amount, income,
 * creation time, a styled status label and the payment type in brackets. Empty amounts show "-",
 * and the status and payment text come from helpers in FunctionPublic and PublicUtil. The rows
 * have no click handling of their own.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderByTypeVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * 外卖订单  刷选分类列表
 *
 */
public class TakeawayOrderListByTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context context;
    private ArrayList<TakeawayOrderByTypeVo> itemList; // 数据集合

    public TakeawayOrderListByTypeAdapter(Context context, ArrayList<TakeawayOrderByTypeVo> itemList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and bound. Recycled rows reuse the holder kept in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.takeaway_orderlist_bytype_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TakeawayOrderByTypeVo vo = itemList.get(position);
        viewHolder.tv_orderNumber.setText(vo.getNumber());
        //实付金额
        if(StringUtil.isNotNull(vo.getPayPrice())){
            viewHolder.tv_payPrice.setText(YYGYContants.moneyFlag+vo.getPayPrice());
        }else {
            // "-" replaces a missing paid amount, so a recycled row never keeps an earlier order's
            // price.
            viewHolder.tv_payPrice.setText("-");
        }

        //收益
        if(StringUtil.isNotNull(vo.getIncomePrice())){
            // Income follows the same rule as the paid amount: moneyFlag plus the raw string, or
            // "-" when StringUtil.isNotNull finds it empty.
            viewHolder.tv_income.setText(YYGYContants.moneyFlag+vo.getIncomePrice());
        }else {
            viewHolder.tv_income.setText("-");
        }
        //下单时间
        viewHolder.tv_createTime.setText(vo.getCreateTime());
        //订单状态
        if("1".equals(vo.getOrderStatus())){
            // Status codes 1 to 4 share colour "2DABFF", while refunded (5) and cancelled (6) use
            // "999999". Any other code clears tv_status.
            FunctionPublic.setTextStyle(viewHolder.tv_status, "待确认", "12", "2DABFF","0");
        }else if("2".equals(vo.getOrderStatus())){
            FunctionPublic.setTextStyle(viewHolder.tv_status, "待配送", "12", "2DABFF","0");
        }else if("3".equals(vo.getOrderStatus())){
            FunctionPublic.setTextStyle(viewHolder.tv_status, "配送中", "12", "2DABFF","0");
        }else if("4".equals(vo.getOrderStatus())){
            FunctionPublic.setTextStyle(viewHolder.tv_status, "已完成", "12", "2DABFF","0");
        }else if("5".equals(vo.getOrderStatus())){
            FunctionPublic.setTextStyle(viewHolder.tv_status, "已退款", "12", "999999","0");
        }else if("6".equals(vo.getOrderStatus())){
            FunctionPublic.setTextStyle(viewHolder.tv_status, "已取消", "12", "999999","0");
        }else {
            // Clearing the text keeps a recycled row from showing the previous order's status
            // label.
            viewHolder.tv_status.setText("");
        }
        //支付类型
        String payType4TakeAway ="";
        // payType must hold a decimal integer for Integer.parseInt to succeed. Its value is passed
        // together with payTypeStr to PublicUtil.getPayTypeStr4TakeAway to build the label.
        if(StringUtil.isNotNull(vo.getPayType())){
            payType4TakeAway = PublicUtil.getPayTypeStr4TakeAway(vo.getPayTypeStr(),Integer.parseInt(vo.getPayType()));
        }
        // Without a payType the row shows just "()". Otherwise the helper's label goes between the
        // brackets.
        viewHolder.tv_payType.setText("("+payType4TakeAway+")");

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.takeaway_orderlist_bytype_tv_orderNum)
        TextView tv_orderNumber;//订单号
        @BindView(R.id.takeaway_orderlist_bytype_tv_status)
        TextView tv_status;//订单状态
        @BindView(R.id.takeaway_orderlist_bytype_tv_payPrice)
        TextView tv_payPrice;//实付金额
        @BindView(R.id.takeaway_orderlist_bytype_tv_imcome)
        TextView tv_income;//收益
        @BindView(R.id.takeaway_orderlist_bytype_tv_payType)
        TextView tv_payType;//支付方式
        @BindView(R.id.takeaway_orderlist_bytype_tv_orderTime)
        TextView tv_createTime;//下单时间

        /**
         * ButterKnife.bind fills the six fields through
         * TakeawayOrderListByTypeAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }



}
