/*
 * Builds a non-cancelable alert dialog from R.layout.dialog. The Builder creates the dialog and
 * inflates the layout at once, its setters fill the title, message and positive button in that
 * view, and create returns the same instance. onCreate installs the view and sets its width to 86%
 * of the screen.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.yygy_ass.R;

/**
 * One-button variant of DialogTwoBtn, drawn from R.layout.dialog with the cancel button left
 * hidden.
 */
public class DialogOneBtn extends AlertDialog {
	private Context mContext;
	private LinearLayout mView;

	protected DialogOneBtn(Context context) {
		super(context);
		mContext = context;
		mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		// Needs an Activity context, or this cast throws. On a 1080px screen the width is 1080 *
		// 4.3 / 5 = 928 after truncation.
		mView.getLayoutParams().width = (int) (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 4.3 / 5);
	}

	public static class Builder {
		private DialogOneBtn md;

		public Builder(Context context) {
			md = new DialogOneBtn(context);
			md.setCanceledOnTouchOutside(false);
			// The back key and taps outside do nothing, so only the positive button closes the
			// dialog on its own.
			md.setCancelable(false);
		}

		public Builder setTitle(String title) {
			((TextView) md.mView.findViewById(R.id.dialog_title)).setText(title);
			return this;
		}

		public Builder setMessage(String message) {
			((TextView) md.mView.findViewById(R.id.dialog_message)).setText(message);
			return this;
		}

		public Builder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
			Button sure = (Button) md.mView.findViewById(R.id.dialog_yes);
			sure.setText(text);
			sure.setVisibility(View.VISIBLE);
			ButtonColorFilter.setButtonFocusChanged(sure);
			sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(md, DialogInterface.BUTTON_POSITIVE);
					}
					// Dismisses after the listener runs, whether or not a listener was given.
					md.dismiss();
				}
			});
			return this;
		}

		public DialogOneBtn create() {
			return md;
		}
	}
}
