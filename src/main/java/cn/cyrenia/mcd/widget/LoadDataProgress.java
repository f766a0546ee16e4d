package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cover shown over a screen while its data loads: a spinner and a message; after a failure the
 * message without spinner, and a tap asks the IReloadDataProgress to load again.
 */
public class LoadDataProgress extends LinearLayout implements View.OnClickListener {

	private ProgressBar progress;
	private TextView tv_msg;
	private IReloadDataProgress reload;
	private boolean isError;

	public LoadDataProgress(Context context) {
		this(context, null);
	}

	public LoadDataProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		tv_msg = new TextView(context);
		tv_msg.setTextColor(Color.DKGRAY);
		tv_msg.setGravity(Gravity.CENTER);
		addView(progress);
		addView(tv_msg);
		setOnClickListener(this);
	}

	public void setInterfaceRef(IReloadDataProgress reload) {
		this.reload = reload;
	}

	public void show(int msg) {
		show(msg, true, true, "255");
	}

	/**
	 * @param msg        message resource
	 * @param isBg       cover what lies behind with a white background
	 * @param isProgress show the spinner
	 * @param alpha      background alpha, "0".."255"
	 */
	public void show(int msg, boolean isBg, boolean isProgress, String alpha) {
		isError = false;
		display(msg, isBg, isProgress, alpha);
	}

	/**
	 * Same as show, and a tap on it then calls reloadData().
	 */
	public void showError(int msg, boolean isBg, boolean isProgress, String alpha) {
		display(msg, isBg, isProgress, alpha);
		isError = true;
	}

	public void hidden() {
		isError = false;
		setVisibility(View.GONE);
	}

	private void display(int msg, boolean isBg, boolean isProgress, String alpha) {
		tv_msg.setText(msg);
		progress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
		setBackgroundColor(isBg ? Color.argb(Integer.parseInt(alpha), 255, 255, 255) : Color.TRANSPARENT);
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (isError && reload != null) {
			isError = false;
			reload.reloadData();
		}
	}
}
