/*
 * Binds a list of released-info records to list rows, one InfoMyReleaseVo per row, and turns taps
 * on each row into calls on a MyReleaseInterface callback. getView inflates a row or reuses a
 * recycled one, keeps its child views in a ViewHolder, then sets text and visibility from the
 * record's audit status, payment type, mark-up flag and points deduction. Each bind attaches new
 * MyReleaseClick listeners that carry the row position. On a tap, the listener reads that record's
 * audit status again from the shared itemList to choose which callback to fire.
 * setReleaseInterface must be called before any tap is handled.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.InfoMyReleaseVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * Keeps the caller's list by reference rather than copying it, so the caller's changes appear
 * after the list view is refreshed.
 */
public class InfoReleaseListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Shared by getView and MyReleaseClick, and both index it by the same row position.
     */
    private ArrayList<InfoMyReleaseVo> itemList;
    private LayoutInflater mInflater;
    
    /**
     * Must be called before the first tap, because every onClick path calls releaseInterface
     * directly.
     */
    public void setReleaseInterface(MyReleaseInterface releaseInterface)
    {
        this.releaseInterface = releaseInterface;
    }
    
    /**
     * Null until setReleaseInterface runs.
     */
    private MyReleaseInterface releaseInterface;
    
    /**
     * 订单处理接口
     * 
     */
    public interface MyReleaseInterface
    {
        /** 通过 **/
        void onPassClickListener(int position);
        
        /** 驳回 **/
        void onRejectClickListener(int position);
        
        /** 不处理 **/
        void onDonothingClickListener(int position);
        
        /** 查看详情 **/
        void onCheckClickListener(int position);
        
        /** 删除 **/
        void onDelClickListener(int position);
        
        /** 恢复 **/
        void onResumeClickListener(int position);
        
    }
    
    /**
     * itemList may be null, in which case getCount reports zero rows.
     */
    public InfoReleaseListAdapter(Context context, ArrayList<InfoMyReleaseVo> itemList)
    {
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }
    
    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows and does not call getView.
        return itemList == null ? 0 : itemList.size();
    }
    
    public Object getItem(int position)
    {
        return itemList.get(position);
    }
    
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows are told apart only by position, which is also what each
        // callback receives.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 自定义视图
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. A recycled row gets its
        // holder back from the tag. Because rows are recycled, each visibility and text set below
        // must be set in every branch, or a value from the previous row would remain.
        if (convertView == null)
        {
            // Inflated without a parent, so the item layout's own layout parameters on its root
            // are not applied.
            convertView = mInflater.inflate(R.layout.info_myrelease_item_layout, null);
            holder = new ViewHolder();
            holder.tv_orderNum = (TextView)convertView.findViewById(R.id.item_inforelease_tv_ordernum);
            holder.tv_time = (TextView)convertView.findViewById(R.id.item_inforelease_tv_time);
            holder.ll_user2 = (LinearLayout)convertView.findViewById(R.id.item_inforelease_ll_user2);
            holder.tv_userType = (TextView)convertView.findViewById(R.id.item_inforelease_tv_usertype);
            holder.tv_user = (TextView)convertView.findViewById(R.id.item_inforelease_tv_user1);
            holder.tv_user2 = (TextView)convertView.findViewById(R.id.item_inforelease_tv_user2);
            
            holder.tv_title = (TextView)convertView.findViewById(R.id.item_inforelease_tv_title);
            holder.tv_category = (TextView)convertView.findViewById(R.id.item_inforelease_tv_sourcetype);
            holder.tv_price = (TextView)convertView.findViewById(R.id.item_inforelease_tv_price);
            holder.tv_moneyFlag = (TextView)convertView.findViewById(R.id.item_inforelease_tv_priceflag);
            holder.tv_reason = (TextView)convertView.findViewById(R.id.item_inforelease_tv_reason);
            holder.line_reason = convertView.findViewById(R.id.item_inforelease_line_reason);
            
            holder.ll_root = (LinearLayout)convertView.findViewById(R.id.item_inforelease_ll_root);
            holder.tv_user2type = (TextView)convertView.findViewById(R.id.item_inforelease_tv_user2type);
            
            holder.ll_userRemark = (LinearLayout)convertView.findViewById(R.id.item_inforelease_ll_useremark);
            holder.tv_userRemark = (TextView)convertView.findViewById(R.id.item_inforelease_tv_useremark);
            // Hidden when the row is created; the binding code below shows it per record.
            holder.ll_userRemark.setVisibility(View.GONE);
            
            holder.ll_memberCompetence = (LinearLayout)convertView.findViewById(R.id.item_inforelease_ll_membercompetence);
            holder.tv_memberCompetence = (TextView)convertView.findViewById(R.id.item_inforelease_tv_membercompetence);
            holder.ll_memberCompetence.setVisibility(View.GONE);

            //积分抵扣价格
            holder.tv_jfprice = (TextView)convertView.findViewById(R.id.item_inforelease_tv_jifenprice);
            holder.tv_jfprice.setVisibility(View.GONE);
            
            holder.btn1 = (TextView)convertView.findViewById(R.id.item_inforelease_btn1);
            holder.btn2 = (TextView)convertView.findViewById(R.id.item_inforelease_btn2);
            holder.btn3 = (TextView)convertView.findViewById(R.id.item_inforelease_btn3);
            //加价
            holder.ll_plus = (LinearLayout) convertView.findViewById(R.id.plus_ll);
            holder.tv_plus_price = (TextView) convertView.findViewById(R.id.plus_price);
            holder.img_plus_price = (RemoteImageView) convertView.findViewById(R.id.plus_img);
            // Stores the holder so that reuse of this row skips the findViewById calls.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        InfoMyReleaseVo vo = itemList.get(position);
        // The reason and its divider line are shown together, and only when the trimmed reason is
        // non-empty.
        if(StringUtil.isNotNull(vo.getReleaseReportReason().trim().toString())) 
        {
        	holder.tv_reason.setVisibility(View.VISIBLE);
        	holder.line_reason.setVisibility(View.VISIBLE);
        	holder.tv_reason.setText(""+vo.getReleaseReportReason());
        } else {
        	holder.tv_reason.setVisibility(View.GONE);
        	holder.line_reason.setVisibility(View.GONE);
        }
        // 用户留言是否显隐
        if(StringUtil.isNotNull(vo.getMemberRemark())) 
        {
        	holder.ll_userRemark.setVisibility(View.VISIBLE);
        	holder.tv_userRemark.setText(vo.getMemberRemark());
        } else {
        	holder.ll_userRemark.setVisibility(View.GONE);
        	holder.tv_userRemark.setText("");
        }
        // 用户级别是否显示
        if(HQCHApplication.IS_VERSION_TC == 0 && StringUtil.isNotNull(vo.getMemberCompetence())) 
        {
        	// Shown only when IS_VERSION_TC is 0 and the record has a member level.
        	holder.ll_memberCompetence.setVisibility(View.VISIBLE);
        	holder.tv_memberCompetence.setText("用户等级: "+vo.getMemberCompetence());
        } else {
        	holder.ll_memberCompetence.setVisibility(View.GONE);
        }
        holder.tv_orderNum.setText("ID号："+vo.getInfoReleaseId());
        holder.tv_title.setText(""+vo.getTitle());
        holder.tv_category.setText(""+vo.getReleaseCategorySubName());
        holder.tv_moneyFlag.setText(""+YYGYContants.moneyFlag);

        holder.tv_user.setText(vo.getMemberName());
        holder.tv_user2.setText(""+vo.getReportMemberName());
        holder.tv_time.setText(""+vo.getPublishTime());
        // Resets the first-user label on every bind, because status "3" replaces it with id_353
        // and a recycled row would otherwise keep that label.
        holder.tv_userType.setText(R.string.id_213);
        
        // Status codes as handled here: "0" pending review, "1" approved, "3" reported, "4" taken
        // down. btn1 always opens the details. The meaning of btn2 and btn3 depends on the status,
        // and the button texts set here must match the dispatch in onClick.
        if("0".equals(vo.getAuditStatus()))
        {//待审核
            holder.ll_user2.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setText("查看详情");
            holder.btn2.setText(R.string.id_229);
            holder.btn3.setText("驳回");
        }
        else  if("1".equals(vo.getAuditStatus()))
        {//审核通过
            holder.ll_user2.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            // Approved rows hide btn3, and the matching onClick branch for status "1" does
            // nothing.
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setText("查看详情");
            holder.btn2.setText("删除");
        }
        else  if("3".equals(vo.getAuditStatus()))
        {//被举报
            holder.tv_userType.setText(R.string.id_353);
            holder.ll_user2.setVisibility(View.VISIBLE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setText("查看详情");
            holder.btn2.setText("删除");
            holder.btn3.setText("不处理");
        }
        else  if("4".equals(vo.getAuditStatus()))
        {//被下架
            holder.ll_user2.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setText("查看详情");
            holder.btn2.setText("恢复");
            holder.btn3.setText("驳回");
        }
        
        //支付类型显示
        if("0".equals(vo.getOnlinePaySuccessType()))
        {
            // A free record shows the label "免费" and hides the user name, price, currency sign and
            // mark-up block.
            holder.ll_user2.setVisibility(View.VISIBLE);
            holder.tv_user2type.setText("免费");
            holder.tv_user2.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.ll_plus.setVisibility(View.GONE);
            holder.tv_moneyFlag.setVisibility(View.GONE);
        }
        else
        {
            // Mark-up case: with isPlus "1" and a total of "20", tv_plus_price reads the currency
            // flag followed by "20", the tag image loads from getPriceTagUrl, and the plain price
            // and separate currency sign are hidden.
            if("1".equals(vo.getIsPlus())){ // 加价处理
                holder.ll_plus.setVisibility(View.VISIBLE);
                holder.tv_plus_price.setText(YYGYContants.moneyFlag+vo.getSUMOrderPrice());
                holder.img_plus_price.setImageUrl(vo.getPriceTagUrl());
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_moneyFlag.setVisibility(View.GONE);
            }else{
                holder.ll_plus.setVisibility(View.GONE);
                holder.tv_moneyFlag.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
            }
            // This is the default label. It is replaced by PublicUtil.getPayTypeStr when that
            // returns text for the payment type parsed as an integer.
            holder.tv_user2type.setText("在线支付");
            if (vo.getOnlinePaySuccessType() != null && PublicUtil.getPayTypeStr(Integer.parseInt(vo.getOnlinePaySuccessType())) != null)
            {
                holder.tv_user2type.setText(PublicUtil.getPayTypeStr(Integer.parseInt(vo.getOnlinePaySuccessType())));
            }
            holder.ll_user2.setVisibility(View.VISIBLE);
            holder.tv_user2.setVisibility(View.GONE);
            // The price text is set even when the mark-up branch hid tv_price, so it is already
            // correct if a later bind shows it again.
            holder.tv_price.setText(vo.getSUMOrderPrice());
            holder.tv_moneyFlag.setText(""+YYGYContants.moneyFlag);
        }

        //积分抵扣价格
        if(StringUtil.isNotNull(vo.getJiFenPrice()) && StringUtil.isNotZero(vo.getJiFenPrice())){
            // Shown only when the points price is non-null and non-zero, as judged by StringUtil.
            // For example, "3" gives "积分抵扣 -" followed by the currency flag and "3".
            holder.tv_jfprice.setVisibility(View.VISIBLE);
            holder.tv_jfprice.setText("积分抵扣 -"+YYGYContants.moneyFlag+vo.getJiFenPrice());
        }else{
            holder.tv_jfprice.setVisibility(View.GONE);
            holder.tv_jfprice.setText("");
        }
        
        // New listeners are made on every bind, so a recycled row reports its current position
        // rather than the position it was created for.
        holder.btn1.setOnClickListener(new MyReleaseClick(position));
        holder.btn2.setOnClickListener(new MyReleaseClick(position));
        holder.btn3.setOnClickListener(new MyReleaseClick(position));
        
        // A tap on the row itself opens the details, the same action as btn1.
        holder.ll_root.setOnClickListener(new MyReleaseClick(position));
        return convertView;
    }
    
    /**
     * One instance per clickable view per bind. It tells the four views apart by view id and
     * captures only the position.
     */
    private class MyReleaseClick implements View.OnClickListener
    {
        private int position;
        
        public MyReleaseClick(int position)
        {
            this.position = position;
        }
        
        @Override
        public void onClick(View v)
        {
            
            // The ids matched here must be the same ones the listeners were attached to in
            // getView. Any other id falls through to default and does nothing.
            switch (v.getId())
            {
                case R.id.item_inforelease_ll_root: //查看详情
                	releaseInterface.onCheckClickListener(position);
                    break;
                case R.id.item_inforelease_btn1:  // 查看详情
                    releaseInterface.onCheckClickListener(position);
                    break;
                case R.id.item_inforelease_btn2:// 左边按钮的动作
                    // The status is read at tap time, not at bind time. If the list changed since
                    // the last refresh, the action follows whatever record is now at this
                    // position.
                    if("0".equals(itemList.get(position).getAuditStatus()))
                    {//待审核: 通过
                    	releaseInterface.onPassClickListener(position);
                    }
                    else  if("1".equals(itemList.get(position).getAuditStatus()))
                    {//已审核: 删除
                    	releaseInterface.onDelClickListener(position);
                    }
                    else  if("3".equals(itemList.get(position).getAuditStatus()))
                    {//被举报: 删除
                    	releaseInterface.onDelClickListener(position);
                    }
                    else  if("4".equals(itemList.get(position).getAuditStatus()))
                    {//被下架: 恢复
                    	releaseInterface.onResumeClickListener(position);
                    }
                    break;
                case R.id.item_inforelease_btn3:// 右边按钮的动作
                	// For status "1" this button is hidden, so its empty branch fires no callback.
                	if("0".equals(itemList.get(position).getAuditStatus()))
                    {//待审核: 驳回
                		releaseInterface.onRejectClickListener(position);
                    }
                    else  if("1".equals(itemList.get(position).getAuditStatus()))
                    {//已审核: 无
                        
                    }
                    else  if("3".equals(itemList.get(position).getAuditStatus()))
                    {//被举报: 不处理
                    	releaseInterface.onDonothingClickListener(position);
                    }
                    else  if("4".equals(itemList.get(position).getAuditStatus()))
                    {//被下架: 驳回
                    	releaseInterface.onRejectClickListener(position);
                    }
                    break;
                default:
                    break;
            }
        }
        
    }
    
    /**
     * Holds the looked-up child views of one inflated row and is stored as that row's tag.
     */
    private static class ViewHolder
    {
        private TextView tv_orderNum;
        private TextView tv_time;
        
        private LinearLayout ll_user2;
        private TextView tv_userType; //首位用户
        private TextView tv_user;
        private TextView tv_user2type; //尾位使用支付类型
        private TextView tv_user2;
        
        private TextView tv_category;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_moneyFlag;
        private TextView tv_reason;
        private View line_reason;
        private LinearLayout ll_root;
        
        //用户留言
        private LinearLayout ll_userRemark;
        private TextView tv_userRemark;
        
        //用户等级
        private LinearLayout ll_memberCompetence;
        private TextView tv_memberCompetence;

        //积分抵扣价格
        private TextView tv_jfprice;
        
        /**
         * btn1 always opens the details, while btn2 and btn3 change their text and action with the
         * audit status.
         */
        TextView btn1,btn2,btn3;

        //加价
        LinearLayout ll_plus;
        TextView tv_plus_price;
        RemoteImageView img_plus_price;
    }
    
}
