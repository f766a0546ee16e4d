/*
 * Feeds a list view with user comments: each CommVo in the supplied list becomes one row. A row
 * shows the commenter's avatar, name, time, score and text, up to nine pictures, liked and
 * disliked dish sections, and either a merchant reply or an invite-to-reply button. getView
 * recycles row views through a ViewHolder stored as the row's tag, then rewrites every part of the
 * row from the current item so the previous comment shown in that view does not leak through. Taps
 * on the invite and edit controls are passed on with the row position to the listener registered
 * through setClickListener.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.CommVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 用户评价adapter
 */

public class UserCommAdapter extends BaseAdapter {

    /**
     * Reference to the caller's list, not a copy; getCount and getView read it live, so a change
     * the caller makes to it shows up on the next redraw.
     */
    private ArrayList<CommVo> itemList;

    /**
     * Obtained once from the context in the constructor and reused to inflate every new row.
     */
    private LayoutInflater mInflater;

    /**
     * Used to build the picture rows and image views created on each bind.
     */
    private Context context;

    /**
     * 接口回调接口  评价的邀请回复，和回复的编辑两个监听事件
     */
    public interface onCommClickListener {

        /**
         * Called with the row position when the invite-to-reply button is tapped; that button is
         * shown only for comments without a reply.
         */
        void onReplayClick(int position);

        /**
         * Called with the row position when the edit icon is tapped; the icon sits in the reply
         * box, which is shown only for comments that have a reply.
         */
        void onEditClick(int position);
    }

    /**
     * Must be set before the user can tap a reply or edit control, because the row click handlers
     * call the listener directly.
     */
    public void setClickListener(onCommClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shared by every row's click handlers; replacing it affects rows already on screen, since the
     * handlers read the field when clicked.
     */
    private onCommClickListener clickListener;

    /**
     * The context is used both for the inflater and for creating views in getView.
     */
    public UserCommAdapter(Context context, ArrayList<CommVo> itemList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not taken from the items; every position reports 0.
        return 0;
    }

    /**
     * Binds the comment at position into a new or recycled row. The same sequence runs on every
     * call, and the parts a comment lacks are hidden rather than skipped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its holder is
        // attached as the tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder made when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Picture rows are rebuilt from scratch because a recycled row still holds the rows added
        // for its previous comment.
        CommVo vo = itemList.get(position);
        // 图片按每行3张分行显示，最多3行
        holder.reserveLiveserviceCommItemDynAddRoot.removeAllViews();
        // Pictures go into horizontal rows of three, and at most three rows are built. For seven
        // pictures: row one gets indexes 0 to 2, row two gets 3 to 5, row three gets 6. With ten
        // pictures, index 9 is never shown.
        if (vo.getPicList() != null) {
            if (vo.getPicList().size() > 0) {
                LinearLayout layout_picture1 = new LinearLayout(context);
                layout_picture1.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams laylayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                for (int j = 0; j < vo.getPicList().size(); j++) {

                    // Only indexes 0 to 2 are placed in this first row.
                    if (j < 3) {
                        RemoteImageView imageView = new RemoteImageView(context);
                        // Each picture is a fixed 80dp square, stretched to fill it.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        imageView.setImageUrl(vo.getPicList().get(j).getPicUrl());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        layout_picture1.addView(imageView, params);
                        // addView turns the generic params into LinearLayout params, so this cast
                        // holds and the 4dp margins can be set after the view is added.
                        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        lps.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                    }
                }
                holder.reserveLiveserviceCommItemDynAddRoot.addView(layout_picture1, laylayoutParams1);
            }
            // A second row exists only when there is a fourth picture.
            if (vo.getPicList().size() > 3) {
                LinearLayout layout_picture1 = new LinearLayout(context);
                layout_picture1.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams laylayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                for (int j = 0; j < vo.getPicList().size(); j++) {

                    // Indexes 3 to 5 go in the second row.
                    if (j >= 3 && j < 6) {
                        RemoteImageView imageView = new RemoteImageView(context);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        imageView.setImageUrl(vo.getPicList().get(j).getPicUrl());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        layout_picture1.addView(imageView, params);
                        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        lps.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                    }
                }
                holder.reserveLiveserviceCommItemDynAddRoot.addView(layout_picture1, laylayoutParams1);
            }
            // A third row exists only when there is a seventh picture; it takes indexes 6 to 8.
            if (vo.getPicList().size() > 6) {
                LinearLayout layout_picture1 = new LinearLayout(context);
                layout_picture1.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams laylayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                for (int j = 0; j < vo.getPicList().size(); j++) {

                    if (j >= 6 && j < 9) {
                        RemoteImageView imageView = new RemoteImageView(context);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PublicUtil.dip2px(80),
                                PublicUtil.dip2px(80));
                        imageView.setImageUrl(vo.getPicList().get(j).getPicUrl());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        layout_picture1.addView(imageView, params);
                        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        lps.setMargins(PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4), PublicUtil.dip2px(4));
                    }
                }
                // Each row spans the container's width and is only as tall as its pictures.
                holder.reserveLiveserviceCommItemDynAddRoot.addView(layout_picture1, laylayoutParams1);
            }
        }

        // view赋值
        holder.reserveLiveserviceCommItemHead.setImageUrlRound(vo.getMemberHeadUrl(), PublicUtil.dip2px(12));
        // The avatar is loaded from its URL with rounded corners of 12dp.
        holder.reserveLiveserviceCommItemTvName.setText(vo.getMemberName());//用户名
        holder.reserveLiveserviceCommItemTvTime.setText(vo.getCommTime());//评价时间

        // Empty comment text collapses the text view completely instead of leaving a blank line.
        if (StringUtil.isNotNull(vo.getCommContent())) {
            holder.reserveLiveserviceCommItemTvContent.setVisibility(View.VISIBLE);
            holder.reserveLiveserviceCommItemTvContent.setText(vo.getCommContent());//评价内容
        } else {
            holder.reserveLiveserviceCommItemTvContent.setVisibility(View.GONE);
        }

        // With no reply, the reply box is hidden and the invite button is shown. With a reply it
        // is the other way round, and the edit icon is wired instead.
        if (StringUtil.isNull(vo.getReplyContent())) {//有无回复
            holder.reserveLiveserviceCommItemLlReply.setVisibility(View.GONE);//无  回复框隐藏
            holder.reserveLiveserviceCommItemBtnReply.setVisibility(View.VISIBLE);//无  邀请回复显示
            // The listener is set again on each bind so a recycled button reports the position it
            // currently shows, not the one it was created for.
            holder.reserveLiveserviceCommItemBtnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onReplayClick(position);
                }
            });
        } else {
            holder.reserveLiveserviceCommItemLlReply.setVisibility(View.VISIBLE);
            holder.reserveLiveserviceCommItemBtnReply.setVisibility(View.GONE);
            // As above, re-registering on each bind keeps the edit icon tied to the current
            // position.
            holder.reserveLiveserviceCommItemIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onEditClick(position);
                }
            });
        }
        // The reply text is filled on every bind, but it is visible only when the reply box is
        // shown.
        holder.reserveLiveserviceCommItemTvReply.setText("商家回复:" + vo.getReplyContent());//回复文字
        holder.reserveLiveserviceCommItemTvScore.setText(vo.getTotalScore());//分数
        // The liked-dish section appears only when the comment lists at least one liked dish.
        if (vo.getLikeDish().size() == 0) {
            holder.reserveLiveserviceCommItemLlGood.setVisibility(View.GONE);
            holder.reserveLiveserviceCommItemLlGoodandbad.setVisibility(View.VISIBLE);
        } else {
            holder.reserveLiveserviceCommItemLlGood.setVisibility(View.VISIBLE);
        }
        // Likewise, the disliked-dish section appears only when at least one disliked dish is
        // listed.
        if (vo.getUnLikeDish().size() == 0) {
            holder.reserveLiveserviceCommItemLlGoodandbad.setVisibility(View.VISIBLE);
            holder.reserveLiveserviceCommItemLlBad.setVisibility(View.GONE);
        } else {
            holder.reserveLiveserviceCommItemLlBad.setVisibility(View.VISIBLE);
        }
        // 该Linealayout 隐藏
        if (vo.getUnLikeDish().size() == 0 && vo.getLikeDish().size() == 0) {
            // This check decides the shared container's final visibility, overriding what the two
            // checks above set. For example, with two liked and zero disliked dishes, the liked
            // section and the container show and the disliked section is hidden; with none of
            // either, the container is hidden.
            holder.reserveLiveserviceCommItemLlGoodandbad.setVisibility(View.GONE);
        } else {
            holder.reserveLiveserviceCommItemLlGoodandbad.setVisibility(View.VISIBLE);
        }

        // The returned view is the same one whose tag holds the holder, whether newly inflated or
        // reused.
        return convertView;
    }


    /**
     * Caches the row's child views so a recycled row is rebound without looking each view up
     * again.
     */
    static class ViewHolder {
        @BindView(R.id.reserve_liveservice_comm_item_iv_score)
        ImageView reserveLiveserviceCommItemIvScore;
        @BindView(R.id.reserve_liveservice_comm_item_tv_score)
        TextView reserveLiveserviceCommItemTvScore;
        @BindView(R.id.reserve_liveservice_comm_item_head)
        RemoteImageView reserveLiveserviceCommItemHead;
        @BindView(R.id.reserve_liveservice_comm_item_tv_name)
        TextView reserveLiveserviceCommItemTvName;
        @BindView(R.id.reserve_liveservice_comm_item_tv_time)
        TextView reserveLiveserviceCommItemTvTime;
        @BindView(R.id.reserve_liveservice_comm_item_tv_content)
        TextView reserveLiveserviceCommItemTvContent;
        @BindView(R.id.reserve_liveservice_comm_item_dyn_add_root)
        LinearLayout reserveLiveserviceCommItemDynAddRoot;
        @BindView(R.id.reserve_liveservice_comm_item_ll_dyngood)
        LinearLayout reserveLiveserviceCommItemLlDyngood;
        @BindView(R.id.reserve_liveservice_comm_item_ll_good)
        LinearLayout reserveLiveserviceCommItemLlGood;
        @BindView(R.id.reserve_liveservice_comm_item_ll_dynbad)
        LinearLayout reserveLiveserviceCommItemLlDynbad;
        @BindView(R.id.reserve_liveservice_comm_item_ll_bad)
        LinearLayout reserveLiveserviceCommItemLlBad;
        @BindView(R.id.reserve_liveservice_comm_item_ll_goodandbad)
        LinearLayout reserveLiveserviceCommItemLlGoodandbad;
        @BindView(R.id.reserve_liveservice_comm_item_tv_reply)
        TextView reserveLiveserviceCommItemTvReply;
        @BindView(R.id.reserve_liveservice_comm_item_iv_edit)
        ImageView reserveLiveserviceCommItemIvEdit;
        @BindView(R.id.reserve_liveservice_comm_item_ll_reply)
        LinearLayout reserveLiveserviceCommItemLlReply;
        @BindView(R.id.reserve_liveservice_comm_item_btn_reply)
        TextView reserveLiveserviceCommItemBtnReply;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view through the matching binding class; any
            // view missing from the layout makes this call throw.
            ButterKnife.bind(this, view);
        }
    }
}
