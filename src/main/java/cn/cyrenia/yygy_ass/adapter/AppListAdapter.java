/*
 * Draws each AppInfoVo in the left menu as an icon, the app name and "ID:" followed by appId,
 * keeping the found views in a ViewHolder stored as the row's tag. The row background is
 * highlighted when isSelect() is true, and tv_new is shown when isNewOrder() is true.
 */
package cn.cyrenia.yygy_ass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.AppInfoVo;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * 左侧菜单的应用列表: 图标、名称、ID, 当前应用高亮, 有新订单时显示提醒
 */
public class AppListAdapter extends ItemListAdapter<AppInfoVo> {

	public AppListAdapter(Context context, ArrayList<AppInfoVo> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_left_list_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (RemoteImageView) convertView.findViewById(R.id.main_left_item_iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.main_left_item_tv_name);
			holder.tv_id = (TextView) convertView.findViewById(R.id.main_left_item_tv_id);
			holder.tv_new = (TextView) convertView.findViewById(R.id.main_left_item_tv_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppInfoVo vo = itemList.get(position);
		// The default image and the icon URL are set on every bind, so a recycled row is given
		// this app's icon. The corner value passed is 5 dp converted to pixels by dip2px.
		holder.iv_icon.setDefaultImage(R.drawable.qb_group_upload_select_photo);
		holder.iv_icon.setImageUrlCorner(vo.getIconURL(), PublicUtil.dip2px(5));
		holder.tv_name.setText(vo.getAppName());
		holder.tv_id.setText("ID:" + vo.getAppId());
		holder.tv_new.setVisibility(vo.isNewOrder() ? View.VISIBLE : View.GONE);
		// Both flags set a value in each case, so a recycled row never keeps the previous app's
		// highlight or new-order mark.
		convertView.setBackgroundResource(vo.isSelect() ? R.color.main_left_selected : android.R.color.transparent);
		return convertView;
	}

	private static class ViewHolder {
		RemoteImageView iv_icon;
		TextView tv_name, tv_id, tv_new;
	}
}
