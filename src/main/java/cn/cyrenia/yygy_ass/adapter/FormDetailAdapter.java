/*
 * Shows each form reply: the replier's name, the time, the text (hidden when empty), and the
 * reply's pictures in rows of three. Picture views are rebuilt on every bind. A tap on a picture
 * opens PhotoViewPagerActivity with the reply's whole picture list, starting at that picture.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.FormDetailVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.mcd.widget.photoview.PhotoViewPagerActivity;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * 表单回复列表
 */
public class FormDetailAdapter extends ItemListAdapter<FormDetailVo> {

	private Activity mContext;
	/**
	 * For example, on a 1080-pixel-wide screen where dip2px(50) is 150, the side is (1080 - 150) /
	 * 3 = 310 pixels. It is computed once, in the constructor.
	 */
	private int width;//图片边长,一行三张

	public FormDetailAdapter(Activity context, ArrayList<FormDetailVo> itemList) {
		super(context, itemList);
		this.mContext = context;
		width = (context.getResources().getDisplayMetrics().widthPixels - PublicUtil.dip2px(50)) / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.form_detail_item, parent, false);
			holder = new ListItemHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_appname);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_createtime);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_pic = (LinearLayout) convertView.findViewById(R.id.formdetail_item_dyn_add_root);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		final FormDetailVo vo = itemList.get(position);
		holder.tv_name.setText(vo.getReplyName());
		holder.tv_time.setText(vo.getReplyTime());
		holder.tv_content.setText(vo.getReplyContent());
		holder.tv_content.setVisibility(StringUtil.isNull(vo.getReplyContent()) ? View.GONE : View.VISIBLE);

		//图片三张一行
		holder.ll_pic.removeAllViews();
		// row is created at picture indexes 0, 3, 6 and so on, so five pictures give one row of
		// three and one row of two. A null piclist stops the loop at once and shows no pictures.
		LinearLayout row = null;
		for (int i = 0; vo.getPiclist() != null && i < vo.getPiclist().size(); i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(mContext);
				holder.ll_pic.addView(row);
			}
			RemoteImageView iv = new RemoteImageView(mContext);
			iv.setImageUrl(vo.getPiclist().get(i));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each picture is a square of the computed width. The margins are set afterwards on
			// the same params object, in raw pixels, not dp.
			row.addView(iv, new LinearLayout.LayoutParams(width, width));
			((LinearLayout.LayoutParams) iv.getLayoutParams()).setMargins(5, 5, 5, 5);
			// picPos copies i because the click listener can only capture an effectively final
			// local.
			final int picPos = i;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
					intent.putExtra(PhotoViewPagerActivity.PARAM_PICURLS, vo.getPiclist());
					intent.putExtra(PhotoViewPagerActivity.PARAM_INITPOSITION, picPos);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	static class ListItemHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
		LinearLayout ll_pic;
	}
}
