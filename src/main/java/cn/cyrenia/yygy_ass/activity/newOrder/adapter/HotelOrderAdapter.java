/*
 * Turns a list of hotel order records into list rows, each showing stay dates, room details, an
 * order status label and up to three action buttons. getView reuses row views through a ViewHolder
 * stored as the view tag and fills the texts from the record. It then picks labels, colours and
 * visible buttons from the order state string, and finally overrides part of that from the refund
 * schedule. Button and row clicks only report the row position to the onHotelOrderStateClick
 * listener set through setOnClick. The adapter keeps a reference to the list it was given, not a
 * copy.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.HotelOrderVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 酒店订单列表adapter
 */
public class HotelOrderAdapter extends BaseAdapter {
    /**
     * Obtained once from the constructor's context and used only to inflate new rows.
     */
    private LayoutInflater mInflater; // 动态布局映射
    private Context context;
    private ArrayList<HotelOrderVo> itemList;
    /**
     * Receives every click on a row or its buttons. The click handlers read this field at click
     * time, not when the row is bound, so a listener set through setOnClick also applies to rows
     * already on screen.
     */
    private onHotelOrderStateClick onClick;


    public void setOnClick(onHotelOrderStateClick onClick) {
        this.onClick = onClick;
    }

    /**
     * itemList may be null, in which case getCount reports zero rows.
     */
    public HotelOrderAdapter(Context context, ArrayList<HotelOrderVo> itemList) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are recycled, so each state branch below must set the visibility and text of every view
     * it cares about. Anything left untouched keeps whatever the order previously shown in that
     * view set.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Child views of a new row are looked up once and cached in the holder that is
            // attached as the row's tag.
            convertView = mInflater.inflate(R.layout.item_hotel_orderlist, null);
            holder = new ViewHolder();
            holder.tv_inTime = (TextView) convertView.findViewById(R.id.item_hotel_tv_intime);
            holder.tv_hotelName = (TextView) convertView.findViewById(R.id.item_hotel_tv_hotelname);
            holder.tv_inWeek = (TextView) convertView.findViewById(R.id.item_hotel_tv_inweek);
            holder.tv_orderNum = (TextView) convertView.findViewById(R.id.item_hotel_tv_ordernum);
            holder.tv_outTime = (TextView) convertView.findViewById(R.id.item_hotel_tv_outtime);
            holder.tv_outWeek = (TextView) convertView.findViewById(R.id.item_hotel_tv_outweek);
            holder.tv_redfundStatus = (TextView) convertView.findViewById(R.id.item_hotel_refundstate);
            holder.tv_status = (TextView) convertView.findViewById(R.id.item_hotel_status);
            holder.ll_root = (LinearLayout) convertView.findViewById(R.id.item_hotel_root);
            holder.tv_regular = (TextView) convertView.findViewById(R.id.item_hotel_tv_hotelregular);

            holder.btn1 = (TextView) convertView.findViewById(R.id.item_hotel_btn1);
            holder.btn2 = (TextView) convertView.findViewById(R.id.item_hotel_btn2);
            holder.btn3 = (TextView) convertView.findViewById(R.id.item_hotel_btn3);

            holder.ll_notice = (LinearLayout) convertView.findViewById(R.id.item_hotel_ll_notice);
            holder.tv_notice = (TextView) convertView.findViewById(R.id.item_hotel_tv_notice);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById calls are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // position comes from the list view and indexes itemList. Its final copy is captured by
        // every click handler set below.
        HotelOrderVo hotelModel = itemList.get(position);

        holder.tv_inWeek.setText("(" + hotelModel.getStartWeekDay() + ")");
        holder.tv_outWeek.setText("(" + hotelModel.getEndWeekDay() + ")");
        holder.tv_orderNum.setText("订单号:" + hotelModel.getOrderNumber());
        holder.tv_hotelName.setText("" + hotelModel.getShopName());

        // 房型 | 早餐 | 窗户(间数)
        String regularInfo = hotelModel.getRoomTypeName();

        // Only the exact string "0" means no breakfast, and any other value, including null, is
        // shown as with breakfast. windowType below follows the same rule. For example, room type
        // A with breakfastType "0", windowType "1" and roomNum 2 gives "A | 无早 | 有窗(2间)".
        if ("0".equals(hotelModel.getBreakfastType())) {
            regularInfo += " | 无早";
        } else {
            regularInfo += " | 有早";
        }

        if ("0".equals(hotelModel.getWindowType())) {
            regularInfo += " | 无窗";
        } else {
            regularInfo += " | 有窗";
        }

        regularInfo += "(" + hotelModel.getRoomNum() + "间)";
        holder.tv_regular.setText(regularInfo);

        // The time is split on "-", and parts 1 and 2 are shown as month and day, so the value
        // needs at least three dash-separated parts, as in a year-month-day string. When
        // StringUtil.isNotNull rejects the value, the text is cleared instead.
        if (StringUtil.isNotNull(hotelModel.getStartTime())) {
            holder.tv_inTime.setText("入" + hotelModel.getStartTime().split("-")[1] + "月" + hotelModel.getStartTime().split("-")[2] + "日");
        } else {
            holder.tv_inTime.setText("");
        }
        if (StringUtil.isNotNull(hotelModel.getEndTime())) {
            holder.tv_outTime.setText("离" + hotelModel.getEndTime().split("-")[1] + "月" + hotelModel.getEndTime().split("-")[2] + "日");
        } else {
            holder.tv_outTime.setText("");
        }

        /**-1 待付款 0 待确认 1 待入住 2 已入住 4 已取消*/
        if ("-1".equals(hotelModel.getOrderState())) { //待支付-》仅有联系用户按钮，系统自动取消订单
            holder.ll_notice.setVisibility(View.VISIBLE);
            // Only this state fills the notice from the order itself: getOrderInfo followed by a
            // fixed cancellation text.
            holder.tv_notice.setText(hotelModel.getOrderInfo() + "前未支付订单将取消。");
            holder.tv_status.setText("待付款");
            FunctionPublic.setTextColor(holder.tv_status, "#F85F4F");
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setText("联系用户");
            holder.btn3.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });

            // A refund schedule of "1" hides all three buttons in every state branch, which leaves
            // only the row click for opening details.
            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        } else if ("0".equals(hotelModel.getOrderState())) {
            holder.ll_notice.setVisibility(View.GONE);
            holder.tv_status.setText("待确认");
            FunctionPublic.setTextColor(holder.tv_status, "#FD8F33");
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn1.setText("联系用户");
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn2.setText("确认订单");
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setText("驳回订单");

            holder.btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelconfirmOrder(position);
                }
            });

            holder.btn3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelRejectOrder(position);
                }
            });

            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        } else if ("1".equals(hotelModel.getOrderState())) {
            holder.ll_notice.setVisibility(View.GONE);
            holder.tv_status.setText("待入住");
            FunctionPublic.setTextColor(holder.tv_status, "#2BBA43");
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);

            holder.btn1.setText("联系用户");
            holder.btn2.setText("确认入住");

            holder.btn3.setVisibility(View.GONE);

            holder.btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelSureOrder(position);
                }
            });

            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        } else if ("2".equals(hotelModel.getOrderState())) {
            holder.ll_notice.setVisibility(View.GONE);
            holder.tv_status.setText("已入住");
            FunctionPublic.setTextColor(holder.tv_status, "#2BBA43");
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.GONE);

            holder.btn1.setText("联系用户");
            holder.btn2.setText("离店");

            holder.btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelUserLeave(position);
                }
            });

            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        } else if ("3".equals(hotelModel.getOrderState())) {
            holder.ll_notice.setVisibility(View.GONE);
            holder.tv_status.setText(R.string.id_262);
            FunctionPublic.setTextColor(holder.tv_status, "#666666");
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.GONE);

            holder.btn1.setText("联系用户");
            holder.btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });
            // The review button is hidden when getIsEvaluate is exactly "0" and shown for any
            // other value. A hidden btn2 keeps its old listener but cannot be clicked while it is
            // GONE.
            if("0".equals(hotelModel.getIsEvaluate())){
                holder.btn2.setVisibility(View.GONE);
            }else{
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn2.setText("查看评价");
                holder.btn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onClick.onCheckCommClick(position);
                    }
                });
            }
            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        } else if ("4".equals(hotelModel.getOrderState())) {
            //已取消-》联系用户
            holder.ll_notice.setVisibility(View.GONE);
            holder.tv_status.setText("已取消");
            FunctionPublic.setTextColor(holder.tv_status, "#666666");
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn2.setText("联系用户");
            holder.btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onClick.onHotelContactUser(position);
                }
            });

            if ("1".equals(hotelModel.getRefundSchedule())) {//申请退款中，只允许查看
                holder.btn1.setVisibility(View.GONE);
                holder.btn2.setVisibility(View.GONE);
                holder.btn3.setVisibility(View.GONE);
            }
        }

        // The whole row opens order details in every state, including when a refund hides all the
        // buttons.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onClick.onCheckOrderDetail(position);
            }
        });
        // 退款单状态
        if ("1".equals(hotelModel.getRefundSchedule())) {
            // This block runs after the state branches. For schedule "1" it reopens the notice
            // line and replaces any payment notice set for state "-1". Schedules "2" and "3" only
            // show a label and leave the notice as the state branch set it, and any other value
            // hides the label.
            holder.tv_redfundStatus.setVisibility(View.VISIBLE);
            holder.ll_notice.setVisibility(View.VISIBLE);
            holder.tv_redfundStatus.setText("申请退款中");
            holder.tv_notice.setText("用户申请退款 ");
        } else if ("2".equals(hotelModel.getRefundSchedule())) {
            holder.tv_redfundStatus.setVisibility(View.VISIBLE);
            holder.tv_redfundStatus.setText("已同意退款");
        } else if ("3".equals(hotelModel.getRefundSchedule())) {
            holder.tv_redfundStatus.setVisibility(View.VISIBLE);
            holder.tv_redfundStatus.setText("已驳回退款申请");
        } else {
            holder.tv_redfundStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cache of one row's child views, kept as the row's tag so recycled rows skip view lookups.
     */
    private static class ViewHolder {
        TextView tv_inTime, tv_hotelName, tv_orderNum, tv_status, tv_regular, tv_inWeek, tv_outTime, tv_outWeek,tv_redfundStatus;

        TextView btn1, btn2, btn3;

        LinearLayout ll_root;
        LinearLayout ll_notice;
        TextView tv_notice;
    }

    /**
     * Callbacks for row actions. Each receives the position passed to getView, which is an index
     * into itemList.
     */
    public interface onHotelOrderStateClick {
        public void onHotelconfirmOrder(int index);

        public void onHotelRejectOrder(int index);

        public void onHotelSureOrder(int index);

        /**
         * Called only from btn2 on state "2" rows.
         */
        public void onHotelUserLeave(int index);

        public void onHotelContactUser(int index);

        /**
         * Fired by a click on the row root, whatever the order or refund state.
         */
        public void onCheckOrderDetail(int index);
        /**
         * Called only for state "3" orders whose getIsEvaluate is not "0".
         */
        public void onCheckCommClick(int index);
    }
}
