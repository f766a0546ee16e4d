/*
 * Builds each conversation row from one XChartMsgVo, choosing by sendType: a time line for 0, the
 * left bubble for 2 and the right bubble for 1. In a bubble, msgContentType 2 shows an image
 * loaded with Glide, and anything else shows text in a bubble using the left or right color passed
 * in. The user's own rows also show a progress bar or a resend button, and the partner's rows show
 * serverInfo's head image. Taps on an image or a resend button reach the OnCellClickListener with
 * the row position.
 */
package cn.cyrenia.yygy_ass.activity.xmpp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.xmpp.ServerInfoVo;
import cn.cyrenia.mcd.vo.xmpp.XChartMsgVo;
import cn.cyrenia.mcd.widget.MyChatTextView;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The rows of a conversation: time lines (sendType 0), the partner's messages on the left (2) and
 * the user's on the right (1, with its send state: 1 sending, 0 failed with a resend button, 2 sent).
 * Pictures (msgContentType 2) are a local path, a URL or Base64.
 */
public class ChatAdapter extends BaseAdapter {

	/**
	 * Both callbacks receive the adapter position of the row. Setting no listener is allowed,
	 * because every tap checks it for null.
	 */
	public interface OnCellClickListener {
		void onImgClick(int position);

		void onReSendBtnClick(int position);
	}

	private final LayoutInflater inflater;
	private final Context context;
	private final List<XChartMsgVo> items;
	/**
	 * leftColor is the bubble background for the partner's text and rightColor for the user's.
	 */
	private final int leftColor, rightColor;
	private final ServerInfoVo serverInfo;
	private OnCellClickListener listener;

	public ChatAdapter(Context context, List<XChartMsgVo> items, int leftColor, int rightColor, ServerInfoVo serverInfo) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.leftColor = leftColor;
		this.rightColor = rightColor;
		this.serverInfo = serverInfo;
	}

	public void setOnCellClickListener(OnCellClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.x_chat_item, null);
		}
		XChartMsgVo vo = items.get(position);
		// A null sendType counts as 0, so the row shows only its time.
		int sendType = vo.getSendType() == null ? 0 : vo.getSendType();
		TextView time = (TextView) convertView.findViewById(R.id.chat_item_tv_time);
		// Every row holds the time line and both sides, and their visibility is reset on each call
		// so a recycled view drops the previous row's layout. Any sendType other than 0, 1 or 2
		// hides all three.
		View left = convertView.findViewById(R.id.chat_item_ll_left), right = convertView.findViewById(R.id.chat_item_ll_right);
		time.setVisibility(sendType == 0 ? View.VISIBLE : View.GONE);
		left.setVisibility(sendType == 2 ? View.VISIBLE : View.GONE);
		right.setVisibility(sendType == 1 ? View.VISIBLE : View.GONE);
		if (sendType == 0) {
			time.setText(vo.getCreateTime());
			return convertView;
		}
		boolean mine = sendType == 1;
		MyChatTextView tv = (MyChatTextView) convertView.findViewById(mine ? R.id.chat_item_tv_right : R.id.chat_item_tv_left);
		ImageView pic = (ImageView) convertView.findViewById(mine ? R.id.chat_item_iv_right : R.id.chat_item_iv_left);
		boolean isPic = vo.getMsgContentType() != null && vo.getMsgContentType() == 2;
		tv.setVisibility(isPic ? View.GONE : View.VISIBLE);
		pic.setVisibility(isPic ? View.VISIBLE : View.GONE);
		if (isPic) {
			String content = vo.getMsgContent();
			// Content starting with "http" or "/" is loaded as a URL or file path. Anything else
			// is decoded as Base64, and Base64.decode throws IllegalArgumentException on bad
			// input. Null content throws NullPointerException at startsWith.
			if (content.startsWith("http") || content.startsWith("/")) {
				Glide.with(context).load(content).into(pic);
			} else {
				Glide.with(context).load(Base64.decode(content, Base64.DEFAULT)).into(pic);
			}
			// The listener is read when the tap happens, so one set after binding still receives
			// it.
			pic.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) listener.onImgClick(position);
				}
			});
		} else {
			tv.setText(vo.getMsgContent());
			tv.setBgColor(mine ? rightColor : leftColor, mine ? MyChatTextView.ARRORPOS_RIGHT : MyChatTextView.ARRORPOS_LEFT);
			tv.setTextColor(mine ? Color.WHITE : Color.BLACK);
		}
		if (mine) {
			// A null send status counts as 2, which shows neither the progress bar nor the resend
			// button. Status 1 shows the progress bar and status 0 shows the resend button.
			int status = vo.getSendStatus() == null ? 2 : vo.getSendStatus();
			((ProgressBar) convertView.findViewById(R.id.chat_item_pb)).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
			Button resend = (Button) convertView.findViewById(R.id.chat_item_btn_resend);
			resend.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
			// The click listener is set again on every bind, so a recycled button reports the
			// position of the row it now shows.
			resend.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) listener.onReSendBtnClick(position);
				}
			});
		} else {
			((RemoteImageView) convertView.findViewById(R.id.chat_item_iv_head)).setImageUrlRound(serverInfo.getServiceHeadFace(), PublicUtil.dip2px(20));
		}
		return convertView;
	}
}
