/*
 * Supplies rows for a list view of errand orders, backed by a list the caller passes in. getView
 * inflates the row layout only when no recycled view is given, binds its views to a ViewHolder
 * with Butter Knife and keeps that holder as the view's tag. On every call it then fills the text
 * fields and a coloured status tag from the order at that position. Views are reused across
 * positions, so each call resets the refund tag and the status visibility before applying the
 * order's own status.
 */
package cn.cyrenia.yygy_ass.activity.errands.adapter;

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
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.vo.errands.ErrandsOrderItemVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

public class ErrandsOrderListAdapter extends BaseAdapter {
    /**
     * Kept as given, not copied; getCount and getView read it on every call, so they follow its
     * current contents, and a null list makes getCount throw.
     */
    private ArrayList<ErrandsOrderItemVo> itemList;
    private Context mContext;

    public ErrandsOrderListAdapter(Context mContext, ArrayList<ErrandsOrderItemVo> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row is available for reuse, so one is inflated, bound and tagged;
        // otherwise the holder saved in the tag is reused and no lookups are repeated.
        if (view == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.errands_order_list_item, null);
            holder = new ViewHolder();
            // Fills the holder's annotated fields through the generated binding class, so it must
            // run before the clipping calls below read them.
            ButterKnife.bind(holder, view);
            view.setTag(holder);
            // Corner clipping is applied only when the row is created; a recycled row keeps it, so
            // it is not redone on reuse.
            ImgUtil.clipViewCornerByDp(holder.v_pick, PublicUtil.dip2px(4));
            ImgUtil.clipViewCornerByDp(holder.v_receive, PublicUtil.dip2px(4));
            ImgUtil.clipViewCornerByDp(holder.tv_status, PublicUtil.dip2px(4));
            ImgUtil.clipViewCornerByDp(holder.tv_refundStatus, PublicUtil.dip2px(4));
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position i indexes itemList directly, so an index past its end throws.
        ErrandsOrderItemVo itemVo = itemList.get(i);
        holder.tv_title.setText(itemVo.getTitle());
        holder.tv_pickAddress.setText(itemVo.getPickAddress());
        // Name and phone are joined with a single space; by Java string concatenation, a null part
        // prints as "null".
        holder.tv_pickContact.setText(itemVo.getPickUserName() + " " + itemVo.getPickUserPhone());
        holder.tv_receiveAddress.setText(itemVo.getReceiveAddress());
        holder.tv_receiveContact.setText(itemVo.getReceiveUserName() + " " + itemVo.getReceiveUserPhone());
        holder.tv_createTime.setText(itemVo.getCreateTime());

        // Hidden on every bind so that only a cancelled order with a refund shows it; otherwise a
        // reused row would keep a tag from its previous order.
        holder.tv_refundStatus.setVisibility(View.GONE);
        // Status 4 and any other unlisted value hide the status tag, so a recycled row does not
        // keep the text and colours it last had.
        holder.tv_status.setVisibility(View.VISIBLE);
        // Codes 0 to 3 share one orange scheme with different labels, while -1, 5 and 6 each have
        // their own colours; for example, status 2 shows "取件中" in orange.
        switch (itemVo.getStatus()) {
            case -1:
                holder.tv_status.setText("待付款");
                FunctionPublic.setTextColor(holder.tv_status, "FA5151");
                FunctionPublic.setBackgroundColor("33FA5151", holder.tv_status);
                break;
            case 0:
                holder.tv_status.setText("待接单");
                FunctionPublic.setTextColor(holder.tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", holder.tv_status);
                break;
            case 1:
                holder.tv_status.setText("待取件");
                FunctionPublic.setTextColor(holder.tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", holder.tv_status);
                break;
            case 2:
                holder.tv_status.setText("取件中");
                FunctionPublic.setTextColor(holder.tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", holder.tv_status);
                break;
            case 3:
                holder.tv_status.setText("送件中");
                FunctionPublic.setTextColor(holder.tv_status, "FA9D3B");
                FunctionPublic.setBackgroundColor("33FA9D3B", holder.tv_status);
                break;
            case 5:
                holder.tv_status.setText("已完成");
                FunctionPublic.setTextColor(holder.tv_status, "07C160");
                FunctionPublic.setBackgroundColor("3307C160", holder.tv_status);
                break;
            case 6:
                holder.tv_status.setText("已取消");
                FunctionPublic.setTextColor(holder.tv_status, "999999");
                FunctionPublic.setBackgroundColor("F9F9F9", holder.tv_status);
                // Any refundStatus above zero shows the same refunded text, and only cancelled
                // orders reach this check.
                if (itemVo.getRefundStatus() > 0) {
                    holder.tv_refundStatus.setVisibility(View.VISIBLE);
                    holder.tv_refundStatus.setText("已退款");
                }
                break;
            default:
                // INVISIBLE keeps the tag's space in the row, unlike the GONE used for the refund
                // tag, so the rest of the row does not move.
                holder.tv_status.setVisibility(View.INVISIBLE);
                break;
        }
        return view;
    }

    /**
     * Fields are package-private so that the generated binding class in this package can assign
     * and clear them; each one takes its view from the id in its annotation.
     */
    class ViewHolder {
        @BindView(R.id.errands_order_item_v_pick)
        View v_pick;
        @BindView(R.id.errands_order_item_tv_pick_address)
        TextView tv_pickAddress;
        @BindView(R.id.errands_order_item_tv_pick_contact)
        TextView tv_pickContact;
        @BindView(R.id.errands_order_item_v_receive)
        View v_receive;
        @BindView(R.id.errands_order_item_tv_receive_address)
        TextView tv_receiveAddress;
        @BindView(R.id.errands_order_item_tv_receive_contact)
        TextView tv_receiveContact;
        @BindView(R.id.errands_order_item_tv_create_time)
        TextView tv_createTime;

        @BindView(R.id.errands_order_item_tv_status)
        TextView tv_status;
        @BindView(R.id.errands_order_item_tv_refund_status)
        TextView tv_refundStatus;

        @BindView(R.id.errands_order_item_tv_title)
        TextView tv_title;
    }
}
