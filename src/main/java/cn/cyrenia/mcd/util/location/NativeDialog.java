/*
 * Shows a dialog with one row for each installed activity that can view a geo: URI for the end
 * point. Tapping a row closes the dialog and launches that app. When nothing matches, a notice row
 * with no action stands in. A cancel row always comes last, and every row is a TextView stacked in
 * one vertical LinearLayout.
 */
package cn.cyrenia.mcd.util.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

/**
 * 第三方地图导航选择框：列出本机能打开 geo: 地址的地图应用，选中后由它导航到终点
 */
public class NativeDialog extends Dialog {

	public NativeDialog(final Activity activity, Location start, Location end) {
		super(activity, R.style.NativeDialog);
		// Example: an end at 31.2, 121.5 named "Gate B" gives
		// geo:31.2,121.5?q=31.2,121.5(Gate%20B); encoding the name keeps its spaces from breaking
		// the query.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + end.latitude + "," + end.longitude
				+ "?q=" + end.latitude + "," + end.longitude + "(" + Uri.encode(end.name) + ")"));
		PackageManager pm = activity.getPackageManager();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		for (final ResolveInfo app : pm.queryIntentActivities(intent, 0)) {
			addRow(root, app.loadLabel(pm).toString(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// Copies the shared intent and pins it to the chosen activity, so that app
					// opens directly and no system chooser appears.
					activity.startActivity(new Intent(intent).setClassName(app.activityInfo.packageName, app.activityInfo.name));
				}
			});
		}
		// Counted before the cancel row is added, so zero here means no app rows at all.
		if (root.getChildCount() == 0) {
			addRow(root, "未安装地图应用", null);
		}
		addRow(root, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
	}

	private void addRow(LinearLayout root, String text, View.OnClickListener click) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(0xFF333333);
		tv.setPadding(PublicUtil.dip2px(16), PublicUtil.dip2px(12), PublicUtil.dip2px(16), PublicUtil.dip2px(12));
		tv.setOnClickListener(click);
		root.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
