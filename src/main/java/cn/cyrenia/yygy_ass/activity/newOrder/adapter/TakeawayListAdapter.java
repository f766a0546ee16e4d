/*
 * Fills one ListView row for each takeaway order in itemList and sends taps on the row's controls
 * back to a caller-supplied listener. getView inflates or reuses a row, then rewrites its widgets
 * from the TakeawayOrderVo at that position: delivery label, remaining-time or overtime text,
 * customer, price breakdown, refund panel with pictures, product lines, and last the action
 * buttons. The buttons are chosen by order status and delivery type, with the three private
 * rider-state methods run first and then partly overridden. Because rows are recycled, each bind
 * resets visibility and reassigns click handlers instead of relying on layout defaults. Every
 * handler passes the row position to the listener, which must be set through setListener before
 * any tap.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.TakeawayOrderVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * Keeps the list reference passed to the constructor rather than a copy. Changes the caller makes
 * to that list appear only after the usual BaseAdapter notifyDataSetChanged refresh.
 */
public class TakeawayListAdapter extends BaseAdapter {
    //vo
    private ArrayList<TakeawayOrderVo> itemList;

    //系统服务
    private LayoutInflater mInflater;

    /**
     * Used for resources, for the inflater service, and as the Context of every RemoteImageView
     * created for refund pictures.
     */
    private Context context;

    /**
     * Null until setListener is called. Every click handler installed in getView calls it
     * directly, so it must be set before the user can tap a row.
     */
    private OnTakeawayOrderClickListener listener;

    /**
     * A single span instance, created in the constructor and attached to the price suffix of every
     * discounted product name.
     */
    private ForegroundColorSpan textSpan;

    /**
     * Resolves the inflater and the suffix colour once, so getView does not repeat these lookups
     * for every row.
     */
    public TakeawayListAdapter(Context context, ArrayList<TakeawayOrderVo> itemList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
        // The colour resource is read once here. Every discounted product's suffix then shares
        // this one span object.
        textSpan = new ForegroundColorSpan(context.getResources().getColor(R.drawable.buy_title_text9));
    }

    public void setListener(OnTakeawayOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView shows nothing instead of failing on
        // size().
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the TakeawayOrderVo at index i. ArrayList throws IndexOutOfBoundsException for
        // an index outside 0 to size-1.
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart. The listener callbacks identify
        // rows by position instead.
        return 0;
    }

    private String str;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // New row: inflated without a parent, with a holder created once and stored as the view's
        // tag so later binds can skip the findViewById work.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.takeaway_adapter_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // Reused row: the tag was set in the branch above. A convertView therefore has to come
            // from this adapter for the cast to hold.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Used by every section below. The index must be valid for itemList at bind time.
        final TakeawayOrderVo vo = itemList.get(position);

        // Handlers are reassigned on every bind so the captured position matches the row's current
        // order, even when the view was last used for another position.
        holder.takeawayItemLlUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onExpandClick(position);
            }
        });

        //平台结算明细显示/隐藏，如果是天创，默认隐藏
        holder.platform_root_detail.setVisibility(View.GONE);
        // Hiding first means a recycled row from a platform-settled order does not keep the detail
        // block visible. Only settle type "2" shows it, as decided just below.
        if (HQCHApplication.IS_VERSION_TC == 1) {
            holder.platform_root_detail.setVisibility(View.GONE);
        }
        //如果商家是平台结算，那么显示对应的详情内容
        if (vo.getPlatform() != null) {
            if ("2".equals(vo.getPlatform().getTakeAwaySettleType())) {
                holder.platform_root_detail.setVisibility(View.VISIBLE);
            }
        }

        //点击展开收起
        if (vo.isExpand()) {
            // The expand flag is stored on the vo, so a row keeps its state after recycling. The
            // adapter only reads the flag; changing it is left to the onExpandClick handler.
            holder.takeawayItemLlFolder.setVisibility(View.VISIBLE);
            holder.takeawayItemIvExpand.setImageResource(R.drawable.icon_folder);
        } else {
            holder.takeawayItemLlFolder.setVisibility(View.GONE);
            holder.takeawayItemIvExpand.setImageResource(R.drawable.icon_expand);
        }

        //配送方式
        if ("1".equals(vo.getType())) {
            // Type "1" and type "2" show the reach time, and type "3" shows the latest take time.
            // Any other type sets no text, so a recycled row keeps its previous label.
            holder.takeawayItemTvOrderttype.setText("立即送达" + "(" + vo.getReachTime() + ")");
        } else if ("2".equals(vo.getType())) {
            holder.takeawayItemTvOrderttype.setText("预定送达" + "(" + vo.getReachTime() + ")");
        } else if ("3".equals(vo.getType())) {
            holder.takeawayItemTvOrderttype.setText("到店自取" + "(" + vo.getLatestTakeTime() + ")");
        }

        //订单号
        holder.takeawayItemTvOrdernum.setText(vo.getOrderNumber());

        //LastSendTime 最晚送达时间
        if (FunctionPublic.str2int(vo.getLastSendTime()) > 10) {
            // More than 10 minutes left is shown in blue with the minute count, for example
            // "25分钟".
            holder.takeawayItemTvOrdertime.setText(vo.getLastSendTime() + "分钟");
            FunctionPublic.setTextColor(holder.takeawayItemTvOrdertime, "#2DABFF");
            holder.takeawayItemIvClock.setImageResource(R.drawable.icon_clock_blue);
            if (FunctionPublic.str2int(vo.getLastSendTime()) >= 200) {
                // At 200 or more the text switches to hours by integer division, so 250 becomes
                // 250/60 = 4 and reads "4小时"; the remainder is dropped.
                holder.takeawayItemTvOrdertime.setText(FunctionPublic.str2int(vo.getLastSendTime()) / 60 + "小时");
            }

            //设置当个，或多个文字框字体大小
            holder.takeawayItemTvOrdertime.setText(FunctionPublic.getSizeSpanBuild(holder.takeawayItemTvOrdertime.getText().toString(), PublicUtil.dip2px(16), 0, holder.takeawayItemTvOrdertime.getText().toString().length() - 2));
            if ("4".equals(vo.getOrderStatus())) {
                // A completed order (status "4") replaces the countdown with the on-time label in
                // the same blue.
                FunctionPublic.setTextStyle(holder.takeawayItemTvOrdertime, "按时送达", "14", "2DABFF", "0");
            }
        } else if (FunctionPublic.str2int(vo.getLastSendTime()) > 0 && FunctionPublic.str2int(vo.getLastSendTime()) <= 10) {
            // Between 1 and 10 minutes left uses orange and the orange clock icon. No hour
            // conversion is needed in this range.
            holder.takeawayItemTvOrdertime.setText(vo.getLastSendTime() + "分钟");
            FunctionPublic.setTextColor(holder.takeawayItemTvOrdertime, "#FD8F33");
            holder.takeawayItemIvClock.setImageResource(R.drawable.icon_clock_orange);

            //设置当个，或多个文字框字体大小
            holder.takeawayItemTvOrdertime.setText(FunctionPublic.getSizeSpanBuild(holder.takeawayItemTvOrdertime.getText().toString(), PublicUtil.dip2px(16), 0, holder.takeawayItemTvOrdertime.getText().toString().length() - 2));
            if ("4".equals(vo.getOrderStatus())) {
                FunctionPublic.setTextStyle(holder.takeawayItemTvOrdertime, "按时送达", "14", "2DABFF", "0");
            }
        } else if (FunctionPublic.str2int(vo.getOutTime()) != 0) {
            // Reached only when lastSendTime is 0 or below and outTime is nonzero. The text is red
            // and prefixed with the two-character overtime label.
            holder.takeawayItemTvOrdertime.setText("超时" + vo.getOutTime() + "分钟");
            FunctionPublic.setTextColor(holder.takeawayItemTvOrdertime, "#FF3323");
            holder.takeawayItemIvClock.setImageResource(R.drawable.icon_clock_red);
            if (FunctionPublic.str2int(vo.getOutTime()) >= 200) {
                holder.takeawayItemTvOrdertime.setText("超时" + FunctionPublic.str2int(vo.getOutTime()) / 60 + "小时");
            }

            //设置当个，或多个文字框字体大小,从第2个字符开始
            holder.takeawayItemTvOrdertime.setText(FunctionPublic.getSizeSpanBuild(holder.takeawayItemTvOrdertime.getText().toString(), PublicUtil.dip2px(16), 2, holder.takeawayItemTvOrdertime.getText().toString().length() - 2));
        } else if ("4".equals(vo.getOrderStatus())) {
            // No time remaining and no overtime, but completed: only the on-time label is shown.
            FunctionPublic.setTextStyle(holder.takeawayItemTvOrdertime, "按时送达", "14", "2DABFF", "0");
        } else {
            // Clearing both the text and the icon keeps a recycled row from showing another
            // order's time.
            holder.takeawayItemTvOrdertime.setText("");
            holder.takeawayItemIvClock.setImageDrawable(null);
        }

        //4是已完成，6是已取消
        if ("6".equals(vo.getOrderStatus())) {
            // Runs after every branch above, so a cancelled order always ends with the grey
            // cancelled label whatever time values it carries.
            FunctionPublic.setTextStyle(holder.takeawayItemTvOrdertime, "已取消", "14", "999999", "0");
        }

        //用户姓名
        holder.takeawayItemTvName.setText(vo.getUserName());

        //电话号码
        holder.takeawayItemTvPhone.setText(vo.getUserPhone());

        //位置距离
        holder.takeawayItemTvLocation.setText(vo.getUserAddress());

        holder.takeawayItemTvDistance.setText(vo.getUserDistance());

        //距离，预留
        holder.takeawayItemTvDistance.setText(vo.getUserDistance());

        //状态 新客下单判断
        holder.takeawayItemTvUsertype.setText("第" + vo.getUserTimes() + "次下单");
        // A user time count of "1" or "0" replaces the ordinal text with the new-customer label.
        // Any other value keeps "第N次下单".
        if ("1".equals(vo.getUserTimes()) || "0".equals(vo.getUserTimes())) {
            holder.takeawayItemTvUsertype.setText("新客");
        }

        //位置如果为空，则为自取
        if (StringUtil.isNull(vo.getUserAddress())) {
            // Only StringUtil.isNull decides here, so the whole address row, including its click
            // target, is hidden for orders without an address.
            holder.takeawayItemLlLocation.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlLocation.setVisibility(View.VISIBLE);
        }

        //标记 remark
        if (StringUtil.isNotNull(vo.getRemark())) {
            holder.takeawayItemTvRemark.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRemark.setText("备注：" + vo.getRemark());
        } else {
            holder.takeawayItemTvRemark.setVisibility(View.GONE);
        }

        //餐具setTableware = 是否需要餐具   setTablewareNum = 餐具数量
        if (vo.getTablewareNum() >= 1) {
            holder.takeawayItemTvCountoftableware.setVisibility(View.VISIBLE);
            holder.takeawayItemTvCountoftableware.setText(vo.getTablewareNum() + "份餐具");
        } else {
            holder.takeawayItemTvCountoftableware.setVisibility(View.GONE);
        }

        //优惠券
        if ("0".equals(vo.getCouponPrice())) {
            // Only the exact string "0" hides the row. A value such as "0.00" would still show as
            // a deduction. The next three blocks follow the same rule.
            holder.takeawayItemLlCoupon.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlCoupon.setVisibility(View.VISIBLE);
            holder.takeawayItemTvCoupon.setText("-" + YYGYContants.moneyFlag + vo.getCouponPrice());
        }

        //新客立减
        if ("0".equals(vo.getNewUserReduce())) {
            holder.takeawayItemLlFirstorder.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlFirstorder.setVisibility(View.VISIBLE);
            holder.takeawayItemTvFirstorder.setText("-" + YYGYContants.moneyFlag + vo.getNewUserReduce());
        }

        //满减金额ManJianPrice
        if ("0".equals(vo.getReducePrice())) {
            holder.takeawayItemLlReduce.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlReduce.setVisibility(View.VISIBLE);
            holder.takeawayItemTvReduce.setText("-" + YYGYContants.moneyFlag + vo.getReducePrice());
        }

        //退款金额RefundPrice
        if ("0".equals(vo.getRefundPrice())) {
            holder.takeawayItemLlRefund.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlRefund.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefund.setText("-" + YYGYContants.moneyFlag + vo.getRefundPrice());
        }

        //积分
        if (!StringUtil.isNotZero(vo.getJiFenPrice())) {
            holder.takeawayItemLlJifen.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlJifen.setVisibility(View.VISIBLE);
            holder.takeawayItemTvJifen.setText("-" + YYGYContants.moneyFlag + vo.getJiFenPrice());
        }

        //总价
        holder.takeawayItemTvPrice.setText(YYGYContants.moneyFlag + vo.getTotalPrice());

        //TotalPackAgeFee   打包费合计
        holder.takeawayItemTvPackfee.setText(YYGYContants.moneyFlag + vo.getPackageFee());

        //TotalSendFee  配送费合计
        holder.takeawayItemTvSendfee.setText(YYGYContants.moneyFlag + vo.getDeliveryPrice());

        //下单时间 订单完成时间
        holder.takeawayItemTvOrdertaketime.setText("下单 " + vo.getCreateTime());
        holder.takeawayItemTvOrdernumber.setText("单号 " + vo.getNumber());

        //实付款
        holder.takeawayItemTvPayprice.setText(YYGYContants.moneyFlag + vo.getIncomePrice());

        //支付方式 外卖订单
        String payType = StringUtil.isNotNull(vo.getPayType()) ? PublicUtil.getPayTypeStr4TakeAway(vo.getPayTypeStr(), Integer.parseInt(vo.getPayType())) : "";

        holder.takeawayItemTvPaytype.setText(payType);

        //退单申请,未退.已退单,部分退单
        if ("1".equals(vo.getRefundStatus())) {
            holder.takeawayItemLlRefunddetail.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtype.setText("退单申请中");
            holder.takeawayItemLlRefundoperation.setVisibility(View.VISIBLE);
        } else if ("2".equals(vo.getRefundStatus())) {
            holder.takeawayItemLlRefunddetail.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtype.setText("已退单");
            holder.takeawayItemLlRefundoperation.setVisibility(View.GONE);
        } else if ("3".equals(vo.getRefundStatus())) {
            holder.takeawayItemLlRefunddetail.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtype.setText("部分退单申请");
            holder.takeawayItemLlRefundoperation.setVisibility(View.VISIBLE);
        } else {
            holder.takeawayItemLlRefunddetail.setVisibility(View.GONE);
        }

        //拒绝
        holder.takeawayItemTvReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRejectClick(position);
            }
        });

        //同意
        holder.takeawayItemTvPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPassClick(position);
            }
        });

        //退单原因 refundReason
        if (StringUtil.isNull(vo.getRefundReason())) {
            holder.takeawayItemTvRefundreason.setText("退单原因：暂无原因 ");
        } else {
            holder.takeawayItemTvRefundreason.setText("退单原因：" + vo.getRefundReason());
        }

        //退单说明 refundExplain
        if (StringUtil.isNull(vo.getRefundExplain())) {
            holder.takeawayItemTvRefundmsg.setText("退单说明：暂无说明 ");
        } else {
            holder.takeawayItemTvRefundmsg.setText("退单说明：" + vo.getRefundExplain());
        }

        //退款信息
        //退款方式,1：支付宝；2：微信；3：现金
        if ("1".equals(vo.getRefundPayType())) {
            holder.takeawayItemTvRefundpricetype.setText("收款方式：支付宝");
            holder.takeawayItemTvRefundpricetype.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundaccount.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundname.setVisibility(View.VISIBLE);
        } else if ("2".equals(vo.getRefundPayType())) {
            holder.takeawayItemTvRefundpricetype.setText("收款方式：微信");
            holder.takeawayItemTvRefundpricetype.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundaccount.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundname.setVisibility(View.VISIBLE);
        } else if ("3".equals(vo.getRefundPayType())) {
            holder.takeawayItemTvRefundpricetype.setText("收款方式：现金");
            holder.takeawayItemTvRefundpricetype.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundaccount.setVisibility(View.GONE);
            holder.takeawayItemTvRefundname.setVisibility(View.GONE);
        } else {
            holder.takeawayItemTvRefundpricetype.setVisibility(View.GONE);
        }

        //退款帐号 refundAccount | 收款姓名refundUserName,字段没值则不现实
        if (StringUtil.isNull(vo.getRefundAccount())) {
            holder.takeawayItemTvRefundaccount.setVisibility(View.GONE);
        } else {
            holder.takeawayItemTvRefundaccount.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNull(vo.getRefundUserName())) {
            holder.takeawayItemTvRefundname.setVisibility(View.GONE);
        } else {
            holder.takeawayItemTvRefundname.setVisibility(View.VISIBLE);
        }

        // Both texts are set whether or not their views are visible, so only the visibility calls
        // above decide what the user sees.
        holder.takeawayItemTvRefundaccount.setText(context.getResources().getString(R.string.id_352) + vo.getRefundAccount());
        holder.takeawayItemTvRefundname.setText("收款姓名：" + vo.getRefundUserName());

        //退款原因pic
        if (StringUtil.isNull(vo.getRefundPic())) {
            holder.takeawayItemLlRefundScrollview.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlRefundScrollview.setVisibility(View.VISIBLE);
        }

        // Clearing first stops a recycled row from collecting pictures from earlier orders.
        holder.takeawayItemLlRefundPicdyn.removeAllViews();
        // One 68dp square image with a 10dp right margin is added for each comma-separated URL.
        // For example, "a.jpg,b.jpg" adds two images. The null check in the loop condition skips
        // the loop when there is no value.
        for (int i = 0; vo.getRefundPic() != null && i < vo.getRefundPic().split(",").length; i++) {
            RemoteImageView imageView = new RemoteImageView(context);
            LinearLayout.LayoutParams imageviewLp = new LinearLayout.LayoutParams(PublicUtil.dip2px(68), PublicUtil.dip2px(68));
            imageviewLp.setMargins(0, 0, PublicUtil.dip2px(10), 0);
            imageView.setLayoutParams(imageviewLp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(vo.getRefundPic().split(",")[i]);

            holder.takeawayItemLlRefundPicdyn.addView(imageView);

            // The tag carries the picture's index within the split list, so a tap reports the row
            // position and, for the second picture, index 1.
            imageView.setTag(i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.checkPicClick(position, (int) v.getTag());
                }
            });
        }

        //商品列表
        holder.takeawayItemLlDyn.removeAllViews();
        // getProductList must not return null here, because size() is called without a check.
        for (int i = 0; i < vo.getProductList().size(); i++) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh view is inflated for each product, so hiding the spec line below never needs
            // an else branch to show it again.
            View dynView = inflate.inflate(
                    R.layout.takeaway_item_dyn_item, null);

            RemoteImageView plus_img = (RemoteImageView) dynView.findViewById(R.id.plus_img);
            TextView takeawayItemTvName = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_name);
            TextView takeawayItemTvRegular = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_regular);
            TextView takeawayItemTvCount = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_count);
            TextView takeawayItemTvPrice = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_price);
            TextView takeawayItemTvRefundnum = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_refundnum);
            TextView takeawayItemTvRefundprice = (TextView) dynView.findViewById(R.id.takeaway_dynitem_tv_refundprice);
            RelativeLayout takeawayItemrelRefund = (RelativeLayout) dynView.findViewById(R.id.takeaway_dynitem_rel_refund);

            //商品规格
            if (StringUtil.isNull(vo.getProductList().get(i).getStandardStr())) {
                takeawayItemTvRegular.setVisibility(View.GONE);
            }
            takeawayItemTvRegular.setText(vo.getProductList().get(i).getStandardStr());

            //数量
            takeawayItemTvCount.setText("x" + vo.getProductList().get(i).getCount());

            //退货数量
            takeawayItemTvRefundnum.setText("x" + vo.getProductList().get(i).getRefundCount());

            //是否加标
            if ("1".equals(vo.getProductList().get(i).getIsPlus())) {
                plus_img.setVisibility(View.VISIBLE);
                plus_img.setImageUrl(vo.getProductList().get(i).getPriceTagUrl());
            } else {
                plus_img.setVisibility(View.GONE);
            }

            //原价
            takeawayItemTvPrice.setText(YYGYContants.moneyFlag + vo.getProductList().get(i).getOriginalPrice());

            takeawayItemTvRefundprice.setText(YYGYContants.moneyFlag + vo.getProductList().get(i).getRefundPrice());

            //是否退款
            if ("1".equals(vo.getProductList().get(i).getIsRefund())) {
                takeawayItemrelRefund.setVisibility(View.VISIBLE);
            } else {
                takeawayItemrelRefund.setVisibility(View.GONE);
            }

            //判断是否打折
            if ("0".equals(vo.getProductList().get(i).getDiscountPrice())) {
                takeawayItemTvName.setText(vo.getProductList().get(i).getProductName());
            } else {
                ImageSpan faceImgSpan = null;
                SpannableString spannableString = null; //把该图片和字符串组成一个 SpannableString

                faceImgSpan = FunctionPublic.getFaceImgSpan(context, R.drawable.icon_discount, 18, 13);
                // The leading "#" is a placeholder that the image span replaces. For name "Tea", a
                // one-character money flag and price "5", the text is "# Tea(折后X5)" with length
                // 11.
                spannableString = new SpannableString("# " + vo.getProductList().get(i).getProductName() + "(折后" + YYGYContants.moneyFlag + vo.getProductList().get(i).getDiscountPrice() + ")");
                // The dark colour runs from 0 to the length without the two-character prefix. In
                // the example that is 0 to 9.
                spannableString.setSpan(new ForegroundColorSpan(FunctionPublic.convertColor("333333")), 0, (vo.getProductList().get(i).getProductName() + "(折后" + YYGYContants.moneyFlag + vo.getProductList().get(i).getDiscountPrice() + ")").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The shared suffix span starts after the name plus the two prefix characters and
                // runs to the end. In the example that is 5 to 11, covering "(折后X5)".
                spannableString.setSpan(textSpan, vo.getProductList().get(i).getProductName().length() + 2, (vo.getProductList().get(i).getProductName() + "(折后" + YYGYContants.moneyFlag + vo.getProductList().get(i).getDiscountPrice() + ")").length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Covers only index 0, so the icon replaces the "#" character.
                spannableString.setSpan(faceImgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                takeawayItemTvName.setText(spannableString);
            }

            //添加
            holder.takeawayItemLlDyn.addView(dynView);
        }

        //用户私聊
        if ("0".equals(vo.getServiceOpenState())) {
            // A service-open state of "0" hides the chat entry. Any other value, including an
            // empty one, shows it.
            holder.takeawayItemLlChat.setVisibility(View.GONE);
        } else {
            holder.takeawayItemLlChat.setVisibility(View.VISIBLE);
        }

        //骑手名字信息
        holder.takeawayItemTvRider.setText(vo.getRiderName());

        // These resets undo changes that status branches make on a recycled row. They restore the
        // clock icon, hide the take button and return the rider name to grey.
        holder.takeawayItemIvClock.setVisibility(View.VISIBLE);
        holder.takeawayItemBtnTake.setVisibility(View.GONE);
        FunctionPublic.setTextColor(holder.takeawayItemTvRider, "666666");

        //新的状态控制
        //操作按钮初始化
        holder.takeawayItemBtn1.setVisibility(View.GONE);
        // The buttons are reset before showRiderState because the delivery-type "1" helper may
        // make button 1 and button 4 visible. Resetting after it would hide them again.
        holder.takeawayItemBtn2.setVisibility(View.GONE);
        holder.takeawayItemBtn3.setVisibility(View.GONE);
        holder.takeawayItemBtn4.setVisibility(View.GONE);
        // The button bar starts hidden. Buttons that the helpers make visible appear only if a
        // status branch below shows the bar.
        holder.takeawayItemLlBtn.setVisibility(View.GONE);

        //根据状态分环节,分骑手类型来显示
        //自取 deliveryType = 4
        showRiderState(holder, position);
        if ("4".equals(vo.getDeliveryType()) && !"0".equals(vo.getIsSelfTakeOk())) {
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText("等待自取");
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");

            if ("4".equals(vo.getOrderStatus())) {
                // Status "4" overrides the waiting label with the picked-up label in the same
                // colour.
                holder.takeawayItemTvRiderstatus.setText("已取货");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
            }
        }

        // Status "1": the rider row is hidden, and button 1 is relabelled and given the cancel
        // handler. This overrides anything the rider helper set on that button.
        if ("1".equals(vo.getOrderStatus())) {
            //待确认
            holder.takeawayItemLlRider.setVisibility(View.GONE);
            holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);

            holder.takeawayItemBtn1.setVisibility(View.VISIBLE);
            holder.takeawayItemBtn1.setText("取消订单");

            // Delivery type "4" offers only the accept button. Other types also get the
            // accept-and-deliver button.
            if ("4".equals(vo.getDeliveryType())) {
                //自取则只显示一个接单按钮
                holder.takeawayItemBtn2.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn3.setVisibility(View.GONE);

                holder.takeawayItemBtn2.setText(R.string.id_357);
            } else {
                //自己，第三方
                holder.takeawayItemBtn2.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn3.setVisibility(View.VISIBLE);

                holder.takeawayItemBtn2.setText(R.string.id_357);
                holder.takeawayItemBtn3.setText("接单并配送");
            }

            //接单
            holder.takeawayItemBtn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTakeOrder(position);
                }
            });

            //取消
            holder.takeawayItemBtn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancelClick(position);
                }
            });

            //接单并配送
            holder.takeawayItemBtn3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTakeAndDeliveryClick(position);
                }
            });
        } else if ("2".equals(vo.getOrderStatus())) {
            //待送达
            holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);

            if ("4".equals(vo.getDeliveryType())) {
                holder.takeawayItemBtn1.setVisibility(View.GONE);
                holder.takeawayItemBtn2.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn3.setVisibility(View.GONE);

                //设置文字
                holder.takeawayItemBtn2.setText("备货完成");

                // An isSelfTakeOk of "1" hides the bar holding the stock-ready button, while the
                // separate take button stays available.
                if ("1".equals(vo.getIsSelfTakeOk())) {
                    holder.takeawayItemLlBtn.setVisibility(View.GONE);
                } else {
                    holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);
                }

                holder.takeawayItemTvRiderstatus.setText("");
                holder.takeawayItemIvRiderPhone.setVisibility(View.GONE);
                holder.takeawayItemIvRider.setVisibility(View.GONE);
                holder.takeawayItemTvRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRider.setText("等待自取");
                FunctionPublic.setTextColor(holder.takeawayItemTvRider, "2DABFF");

                // The take button was hidden by the reset above and is shown again only in the
                // self-pickup branches. It reports through onSureClick.
                holder.takeawayItemBtnTake.setVisibility(View.VISIBLE);
                holder.takeawayItemBtnTake.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSureClick(position);
                    }
                });

                holder.takeawayItemBtn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPrepareClick(position);
                    }
                });
            } else {
                //自己，第三方
                if ("0".equals(vo.getIsDelivery())) {
                    holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);
                    holder.takeawayItemBtn2.setText("开始配送");
                    holder.takeawayItemBtn2.setVisibility(View.VISIBLE);
                    holder.takeawayItemBtn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onStartDeliveryClick(position);
                        }
                    });
                } else if ("1".equals(vo.getDeliveryType())) {
                    //adapter显示
                    if ("1".equals(vo.getDeliveryType())) {
                        holder.takeawayItemTvRider.setText("达达配送");
                        holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if ("3".equals(vo.getOrderStatus())) {
            //送达状态.只读,确认送达手动走
            holder.takeawayItemLlBtn.setVisibility(View.VISIBLE);
            if ("4".equals(vo.getDeliveryType())) {
                holder.takeawayItemBtn1.setVisibility(View.GONE);
                holder.takeawayItemBtn2.setVisibility(View.GONE);
                holder.takeawayItemBtn3.setVisibility(View.GONE);
                holder.takeawayItemTvRiderstatus.setText("");
                holder.takeawayItemIvRiderPhone.setVisibility(View.GONE);
                holder.takeawayItemIvRider.setVisibility(View.GONE);
                holder.takeawayItemTvRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRider.setText("等待自取");
                FunctionPublic.setTextColor(holder.takeawayItemTvRider, "2DABFF");

                holder.takeawayItemBtnTake.setVisibility(View.VISIBLE);
                holder.takeawayItemBtnTake.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSureClick(position);
                    }
                });
            } else if ("3".equals(vo.getDeliveryType())) {
                holder.takeawayItemBtn1.setVisibility(View.GONE);
                holder.takeawayItemBtn2.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn3.setVisibility(View.GONE);

                holder.takeawayItemBtn2.setText("确认送达");

                //app派单 只有一个按钮"确认送达"
                holder.takeawayItemLlRider.setVisibility(View.GONE);

                //app 确认送达
                holder.takeawayItemBtn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSureClick(position);
                    }
                });
            } else {
                holder.takeawayItemBtn1.setVisibility(View.GONE);
                holder.takeawayItemBtn2.setVisibility(View.GONE);
                holder.takeawayItemBtn3.setVisibility(View.GONE);
            }
        } else if ("4".equals(vo.getOrderStatus())) {
            // Status "4": no buttons and no clock. The rider status text depends on whether the
            // order was a self-pickup.
            holder.takeawayItemLlBtn.setVisibility(View.GONE);
            if ("4".equals(vo.getDeliveryType())) {
                holder.takeawayItemTvRiderstatus.setText("已取货");
            } else {
                holder.takeawayItemTvRiderstatus.setText("已送达");
            }

            holder.takeawayItemIvClock.setVisibility(View.GONE);
            // A positive lastSendTime replaces the styled time text with plain on-time text.
            if (FunctionPublic.str2int(vo.getLastSendTime()) > 0) {
                holder.takeawayItemTvOrdertime.setText("按时送达");
            }
        } else if ("5".equals(vo.getOrderStatus())) {
            //已关闭
            holder.takeawayItemLlBtn.setVisibility(View.GONE);
        } else if ("6".equals(vo.getOrderStatus())) {
            //已取消,只读,会显示送达时间
            holder.takeawayItemLlBtn.setVisibility(View.GONE);
        }

        //定位,打电话,打印
        //位置定位
        holder.takeawayItemLlLocation.setOnClickListener(new OnClickListener() {
            // The location row handler is installed even when the row is hidden for orders without
            // an address.
            @Override
            public void onClick(View v) {
                listener.onAdressClick(position);
            }
        });

        //打电话
        holder.takeawayItemIvRiderPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneClick(position);
            }
        });

        //复制
        holder.takeawayItemTvCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopyClick(position);
            }
        });

        //打电话给用户
        holder.takeawayItemLlPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallUserClick(position);
            }
        });

        //打印
        holder.takeawayItemLlPrint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrintClick(position);
            }
        });

        //退单状态 refundStatus 退单类型 0：未退单；1：退单申请；2：已退单
        if ("1".equals(vo.getRefundStatus())) {
            holder.takeawayItemTvRefundtypetop.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtypetop.setText("退单申请中");
        } else if ("2".equals(vo.getRefundStatus())) {
            holder.takeawayItemTvRefundtypetop.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtypetop.setText("已退单");
        } else if ("3".equals(vo.getRefundStatus())) {
            holder.takeawayItemTvRefundtypetop.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtypetop.setText("部分退单申请中");
        } else if ("4".equals(vo.getRefundStatus())) {
            holder.takeawayItemTvRefundtypetop.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRefundtypetop.setText("已部分退单");
        } else {
            holder.takeawayItemTvRefundtypetop.setVisibility(View.GONE);
        }

        //点击跳转私聊界面
        holder.takeawayItemLlChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGotoXmppClick(position);
            }
        });

        // Values are written only when platform data exists. Otherwise a recycled row keeps the
        // previous figures, but the detail block stays hidden because it was set to GONE at the
        // start of the bind.
        if (vo.getPlatform() != null) {
            //优惠券
            holder.platform_coupon.setText(YYGYContants.moneyFlag + vo.getPlatform().getPlatformCouponMoney());
            //平台赠送
            holder.platform_money.setText(YYGYContants.moneyFlag + vo.getPlatform().getPlatformMoney());
            //管理费
            holder.platform_manager.setText("-" + YYGYContants.moneyFlag + vo.getPlatform().getPlatformManagerMoney());
            //平台配送费
            holder.platform_deliver.setText("-" + YYGYContants.moneyFlag + vo.getPlatform().getPlatformDeliverMoney());
            //商家配送费
            holder.platform_shopdeliver.setText("-" + YYGYContants.moneyFlag + vo.getPlatform().getShopDeliverMoney());
            //推广费
            holder.platform_promote.setText("-" + YYGYContants.moneyFlag + vo.getPlatform().getPormoteMoney());
            //推广服务费
            holder.platform_promoteservice.setText("-" + YYGYContants.moneyFlag + vo.getPlatform().getPormoteServiceMoney());
            //实收款项
            holder.platform_realprice.setText(YYGYContants.moneyFlag + vo.getPlatform().getPayPrice());
        }

        return view;
    }

    static class ViewHolder {
        //Layout_up
        @BindView(R.id.takeaway_item_tv_ordernum)
        TextView takeawayItemTvOrdernum;//单号
        @BindView(R.id.takeaway_item_tv_orderttype)
        TextView takeawayItemTvOrderttype;//类型
        /**
         * Header badge for refund status, shown for statuses "1" to "4".
         */
        @BindView(R.id.takeaway_item_tv_refundtypetop)
        TextView takeawayItemTvRefundtypetop;//类型
        @BindView(R.id.takeaway_item_iv_clock)
        ImageView takeawayItemIvClock;
        @BindView(R.id.takeaway_item_tv_ordertime)
        TextView takeawayItemTvOrdertime;
        @BindView(R.id.takeaway_item_tv_name)
        TextView takeawayItemTvName;
        @BindView(R.id.takeaway_item_tv_usertype)
        TextView takeawayItemTvUsertype;
        @BindView(R.id.takeaway_item_tv_phone)
        TextView takeawayItemTvPhone;
        @BindView(R.id.takeaway_item_ll_phone)
        LinearLayout takeawayItemLlPhone;//手机号点击
        @BindView(R.id.takeaway_item_tv_location)
        TextView takeawayItemTvLocation;
        @BindView(R.id.takeaway_item_tv_distance)
        TextView takeawayItemTvDistance;
        @BindView(R.id.takeaway_item_ll_location)
        LinearLayout takeawayItemLlLocation;//位置可点击

        @BindView(R.id.takeaway_item_tv_refundtype)
        TextView takeawayItemTvRefundtype;
        @BindView(R.id.takeaway_item_tv_refundreason)
        TextView takeawayItemTvRefundreason;//退款原因
        @BindView(R.id.takeaway_item_tv_refundmsg)
        TextView takeawayItemTvRefundmsg;

        @BindView(R.id.takeaway_item_tv_refundpricetype)
        TextView takeawayItemTvRefundpricetype;//退款方式
        @BindView(R.id.takeaway_item_tv_refundaccount)
        TextView takeawayItemTvRefundaccount;//退款账号
        @BindView(R.id.takeaway_item_tv_refundname)
        TextView takeawayItemTvRefundname;//退款姓名

        /**
         * Filled in getView with one RemoteImageView per refund picture URL.
         */
        @BindView(R.id.takeaway_item_ll_refund_picdyn)
        LinearLayout takeawayItemLlRefundPicdyn;
        @BindView(R.id.takeaway_item_ll_refund_scrollview)
        HorizontalScrollView takeawayItemLlRefundScrollview;

        @BindView(R.id.takeaway_item_tv_reject)
        TextView takeawayItemTvReject;//拒绝按钮
        @BindView(R.id.takeaway_item_tv_pass)
        TextView takeawayItemTvPass;//通过按钮
        @BindView(R.id.takeaway_item_ll_refundoperation)
        LinearLayout takeawayItemLlRefundoperation;//操作

        @BindView(R.id.takeaway_item_ll_refunddetail)
        LinearLayout takeawayItemLlRefunddetail;

        @BindView(R.id.takeaway_item_tv_remark)
        TextView takeawayItemTvRemark;
        @BindView(R.id.takeaway_item_tv_countoftableware)
        TextView takeawayItemTvCountoftableware;//餐具

        @BindView(R.id.takeaway_item_ll_dyn)
        LinearLayout takeawayItemLlDyn;

        @BindView(R.id.takeaway_item_tv_price)
        TextView takeawayItemTvPrice;
        @BindView(R.id.takeaway_item_tv_packfee)
        TextView takeawayItemTvPackfee;
        @BindView(R.id.takeaway_item_tv_coupon)
        TextView takeawayItemTvCoupon;//优惠券

        //优惠条目新增
        @BindView(R.id.takeaway_item_ll_coupon)
        LinearLayout takeawayItemLlCoupon;//避免数据为0不显示

        @BindView(R.id.takeaway_item_tv_reduce)
        TextView takeawayItemTvReduce;//满减
        @BindView(R.id.takeaway_item_ll_reduce)
        LinearLayout takeawayItemLlReduce;//避免数据为0不显示

        @BindView(R.id.takeaway_item_tv_firstorder)
        TextView takeawayItemTvFirstorder;//新客立减
        @BindView(R.id.takeaway_item_ll_firstorder)
        LinearLayout takeawayItemLlFirstorder;//避免数据为0不显示

        @BindView(R.id.takeaway_item_tv_refund)
        TextView takeawayItemTvRefund;//退款金额
        @BindView(R.id.takeaway_item_ll_refund)
        LinearLayout takeawayItemLlRefund;//避免数据为0不显示

        @BindView(R.id.takeaway_item_tv_sendfee)
        TextView takeawayItemTvSendfee;//配送费，不需要做展开隐藏，因为它是必输数。

        //展开项负责展开
        @BindView(R.id.takeaway_item_ll_folder)
        LinearLayout takeawayItemLlFolder;//展开部分
        @BindView(R.id.takeaway_item_iv_expand)
        ImageView takeawayItemIvExpand;//点击展开图标
        @BindView(R.id.takeaway_item_ll_up)
        LinearLayout takeawayItemLlUp;//点击展开部分

        @BindView(R.id.takeaway_item_tv_paytype)
        TextView takeawayItemTvPaytype;//支付方式
        @BindView(R.id.takeaway_item_tv_payprice)
        TextView takeawayItemTvPayprice;//实付款

        //骑手信息
        @BindView(R.id.takeaway_item_iv_rider)
        RemoteImageView takeawayItemIvRider;//骑手图
        @BindView(R.id.takeaway_item_tv_rider)
        TextView takeawayItemTvRider;//骑手名
        @BindView(R.id.takeaway_item_iv_rider_phone)
        ImageView takeawayItemIvRiderPhone;//骑手电话小图标
        @BindView(R.id.takeaway_item_tv_riderstatus)
        TextView takeawayItemTvRiderstatus;//骑手状态

        //按钮区
        @BindView(R.id.takeaway_item_btn_take)
        TextView takeawayItemBtnTake;//等待自取
        /**
         * Rider row. Its visibility is set by the rider helpers, then adjusted by the self-pickup
         * check and the status branches.
         */
        @BindView(R.id.takeaway_item_ll_rider)
        LinearLayout takeawayItemLlRider;

        @BindView(R.id.takeaway_item_btn1)
        TextView takeawayItemBtn1;//取消
        @BindView(R.id.takeaway_item_btn2)
        TextView takeawayItemBtn2;//接单
        @BindView(R.id.takeaway_item_btn3)
        TextView takeawayItemBtn3;//接单并配送
        @BindView(R.id.takeaway_item_btn4)
        TextView takeawayItemBtn4;//催单
        /**
         * Bar that contains buttons 1 to 4. A visible button inside it appears only when the
         * status branch shows this bar.
         */
        @BindView(R.id.takeaway_item_ll_btn)
        LinearLayout takeawayItemLlBtn;

        @BindView(R.id.takeaway_item_tv_ordertaketime)
        TextView takeawayItemTvOrdertaketime;//下单时间
        @BindView(R.id.takeaway_item_tv_ordernumber)
        TextView takeawayItemTvOrdernumber;//外卖单号
        @BindView(R.id.takeaway_item_tv_copy)
        TextView takeawayItemTvCopy;//复制

        //点击跳转私聊界面
        @BindView(R.id.takeaway_item_ll_chat)
        LinearLayout takeawayItemLlChat;//点击
        @BindView(R.id.takeaway_item_ll_print)
        LinearLayout takeawayItemLlPrint;//点击

        //积分
        @BindView(R.id.takeaway_item_ll_jifen)
        LinearLayout takeawayItemLlJifen;
        @BindView(R.id.takeaway_item_tv_jifen)
        TextView takeawayItemTvJifen;


        //平台结算
        @BindView(R.id.takeaway_orderdetail_platform_realprice)
        TextView platform_realprice;//实际收款金额
        @BindView(R.id.takeaway_orderdetail_platform_coupon)
        TextView platform_coupon;//平台优惠券补贴
        @BindView(R.id.takeaway_orderdetail_platform)
        TextView platform_money;//平台赠送补贴
        @BindView(R.id.takeaway_orderdetail_platform_manager)
        TextView platform_manager;//平台管理费
        @BindView(R.id.takeaway_orderdetail_platform_deliver)
        TextView platform_deliver;//平台配送费
        @BindView(R.id.takeaway_orderdetail_platform_shop)
        TextView platform_shopdeliver;//商家配送费
        @BindView(R.id.takeaway_orderdetail_platform_promote)
        TextView platform_promote;//推广费
        @BindView(R.id.takeaway_orderdetail_platform_promoteservice)
        TextView platform_promoteservice;//推广服务费

        @BindView(R.id.takeaway_orderdetail_platform_ll_root)
        LinearLayout platform_root;
        /**
         * The block that getView shows only for settle type "2".
         */
        @BindView(R.id.takeaway_orderdetail_platform_ll_detail)
        LinearLayout platform_root_detail;

        /**
         * Throws at this point if the row layout lacks any bound id or declares a different widget
         * class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //根据骑手类型来显示状态,分为三个方面，自己配送，第三方配送，和独立骑手APP配送
    private void showRiderState(ViewHolder holder, int position) {
        // Chooses the rider display from the delivery type. A null type throws
        // NullPointerException in the string switch. Types other than "1" and "2" hide the rider
        // row.
        TakeawayOrderVo vo = itemList.get(position);
        switch (vo.getDeliveryType()) {
            case "1":
                //达达配送
                showDadaRiderState(holder, position, vo);
                break;
            case "2":
                showAppRiderState(holder, vo);
                break;
            default:
                holder.takeawayItemLlRider.setVisibility(View.GONE);
                break;
        }
    }

    //达达骑手状态
    private void showDadaRiderState(ViewHolder holder, int position, TakeawayOrderVo vo) {
        // A null rider state throws NullPointerException in the switch. Unlisted states hide the
        // rider row.
        switch (vo.getDadaRiderState()) {
            case "1":
                //待接单
                holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRiderstatus.setText("达达:等待骑手接单");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
                holder.takeawayItemIvRiderPhone.setVisibility(View.GONE);
                holder.takeawayItemIvRider.setVisibility(View.GONE);

                // These buttons become visible inside the bar, but they show only when getView's
                // status branch makes the bar visible, as for status "2" with delivery type "1".
                holder.takeawayItemBtn1.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn1.setText("取消配送");
                holder.takeawayItemBtn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDadaCancelClick(position);
                    }
                });
                holder.takeawayItemBtn4.setVisibility(View.VISIBLE);
                holder.takeawayItemBtn4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDadaTipsClick(position);
                    }
                });
                break;
            case "2":
                //待取货
                holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRiderstatus.setText("达达:骑手正在赶往商家");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
                holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
                holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
                // The photo is loaded only for states in which the phone icon is also shown.
                holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
                break;
            case "3":
                //配送中
                holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRiderstatus.setText("达达:骑手正在配送中");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#00DCA8");
                holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
                holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
                holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
                break;
            case "4":
                //已完成
                holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRiderstatus.setText("达达:骑手已送达");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
                holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
                holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
                holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
                break;
            case "9":
                //未妥投
                holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
                holder.takeawayItemTvRiderstatus.setText("达达:未妥投");
                FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
                holder.takeawayItemIvRiderPhone.setVisibility(View.GONE);
                holder.takeawayItemIvRider.setVisibility(View.GONE);
                break;
            default:
                holder.takeawayItemLlRider.setVisibility(View.GONE);
                break;
        }
    }

    //app骑手状态
    private void showAppRiderState(ViewHolder holder, TakeawayOrderVo vo) {
        // A state outside "0" to "5" changes nothing here. A recycled row then keeps its earlier
        // rider row state.
        if ("0".equals(vo.getRiderState())) {
            //默认
            holder.takeawayItemLlRider.setVisibility(View.GONE);
        } else if ("1".equals(vo.getRiderState())) {
            //待接单
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText("等待骑手接单");
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
            holder.takeawayItemIvRiderPhone.setVisibility(View.GONE);
            holder.takeawayItemIvRider.setVisibility(View.GONE);
        } else if ("2".equals(vo.getRiderState())) {
            //待取货
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText(R.string.id_276);
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#FD8F33");
            holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
        } else if ("3".equals(vo.getRiderState())) {
            //配送中
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText("骑手正在配送中");
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#00DCA8");
            holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
        } else if ("4".equals(vo.getRiderState())) {
            //已完成
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText("骑手已送达");
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
            holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
        } else if ("5".equals(vo.getRiderState())) {
            //赶往商家
            holder.takeawayItemLlRider.setVisibility(View.VISIBLE);
            holder.takeawayItemTvRiderstatus.setText("骑手正在赶往商家");
            FunctionPublic.setTextColor(holder.takeawayItemTvRiderstatus, "#2DABFF");
            holder.takeawayItemIvRiderPhone.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setVisibility(View.VISIBLE);
            holder.takeawayItemIvRider.setImageUrlRound(vo.getRiderPic(), 12);
        }
    }

    /**
     * Callbacks that getView wires to the row's controls. Each receives the adapter position,
     * which callers can pass to getItem.
     */
    public interface OnTakeawayOrderClickListener {
        //展开收起
        void onExpandClick(int position);

        //定位
        void onAdressClick(int position);

        //打电话
        void onPhoneClick(int position);

        //复制
        void onCopyClick(int position);

        //打电话给用户
        void onCallUserClick(int position);

        //打印
        void onPrintClick(int position);

        //拒绝
        void onRejectClick(int position);

        //同意
        void onPassClick(int position);

        //图片点击
        void checkPicClick(int position, int index);

        //接单
        void onTakeOrder(int position);

        //取消
        void onCancelClick(int position);

        //接单并配送
        void onTakeAndDeliveryClick(int position);

        //点击跳转私聊界面
        void onGotoXmppClick(int position);

        //等待骑手接单，时候取消
        void onDadaCancelClick(int position);

        //等待骑手接单，催单
        void onDadaTipsClick(int position);

        //备货完成
        void onPrepareClick(int position);

        /**
         * Called from button 2 when the order is in status "2", is not a self-pickup, and
         * isDelivery is "0".
         */
        void onStartDeliveryClick(int position);

        /**
         * Called from the take button for self-pickup orders in status "2" or "3", and from button
         * 2 for delivery type "3" in status "3".
         */
        void onSureClick(int position);

        void onSureTakeClick(int position);
    }
}
