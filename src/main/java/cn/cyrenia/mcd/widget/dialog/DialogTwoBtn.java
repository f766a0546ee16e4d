/*
 * Builds a confirm dialog from a custom layout with a title, a message and up to two buttons. The
 * nested Builder creates the dialog in its own constructor, and each setter writes straight into
 * that instance. create() then returns the same object. For this reason the views are inflated in
 * the dialog constructor rather than in onCreate, so they exist before the first show. onCreate
 * runs on that first show, installs the layout and sizes it.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

public class DialogTwoBtn extends AlertDialog {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mView;

	private TextView mItemTitle;
	private TextView mItemMessage;

	/**
	 * Fixed dialog height in pixels, converted once from 180 dp when the class is initialised.
	 */
	private static final int DEFAULT_HEGHT = PublicUtil.dip2px(180);//弹窗高度

	protected DialogTwoBtn(Context context) {
		super(context);
		mContext = context;

		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(
				R.layout.dialog, null);
		mItemTitle = (TextView) mView.findViewById(R.id.dialog_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflating with a null parent leaves the view without layout params. setContentView
		// supplies them, so the sizing below has to come after it.
		setContentView(mView);

		// The context must be an Activity, or this cast throws ClassCastException. The width is
		// 4.3/5 of the display width, truncated: a 1080 px display gives 928 px.
		mView.getLayoutParams().width = (int) (((Activity) mContext)
				.getWindowManager().getDefaultDisplay().getWidth() * 4.3 / 5);//弹窗宽度
		mView.getLayoutParams().height = DEFAULT_HEGHT;
	}

	@Override
	public void setMessage(CharSequence message) {
		mItemMessage.setText(message);
	}

	@Override
	public void setTitle(CharSequence title) {
		mItemTitle.setText(title);
	}

	@Override
	public void setButton(CharSequence text, final OnClickListener listener) {
		Button sure = (Button) mView.findViewById(R.id.dialog_yes);
		sure.setText(text);
		sure.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(sure);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogTwoBtn.this, 0);
				}
				dismiss();
			}
		});
		super.setButton(text, listener);
	}

	@Override
	public void setButton3(CharSequence text, final OnClickListener listener) {
		Button close = (Button) mView.findViewById(R.id.dialog_cancel);
		ButtonColorFilter.setButtonFocusChanged(close);
		close.setText(text);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogTwoBtn.this, 0);
				}
				dismiss();
			}
		});
		super.setButton3(text, listener);
	}

	/**
	 * 自定义对话框
	 */
	public static class Builder extends AlertDialog.Builder {

		private DialogTwoBtn md;
		private Context mContext;

		public Builder(Context context) {
			super(context);
			md = new DialogTwoBtn(context);
			// The back key and outside taps cannot close the dialog, so only the buttons or an
			// explicit dismiss do.
			md.setCanceledOnTouchOutside(false);
			md.setCancelable(false);
			mContext = context;
		}

		public Builder setMessage(int message) {
			md.setMessage(mContext.getResources().getString(message));
			return this;
		}

		public Builder setMessage(CharSequence message) {
			md.setMessage(message);
			return this;
		}

		public Builder setTitle(int title) {
			md.setTitle(mContext.getResources().getString(title));
			return this;
		}

		public Builder setTitle(CharSequence title) {
			md.setTitle(title);
			return this;
		}

		public Builder setPositiveButton(int text,
				android.content.DialogInterface.OnClickListener listener) {
			md.setButton(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setPositiveButton(CharSequence text,
				android.content.DialogInterface.OnClickListener listener) {
			md.setButton(text, listener);
			return this;
		}

		public Builder setNeutralButton(int text,
										android.content.DialogInterface.OnClickListener listener) {
			// setButton2 is not overridden here, so the neutral text and listener reach only
			// AlertDialog's own button handling, not any view in the inflated layout.
			md.setButton2(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setNeutralButton(CharSequence text,
										android.content.DialogInterface.OnClickListener listener) {
			md.setButton2(text, listener);
			return this;
		}

		public Builder setNegativeButton(int text,
				android.content.DialogInterface.OnClickListener listener) {
			md.setButton3(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setNegativeButton(CharSequence text,
				android.content.DialogInterface.OnClickListener listener) {
			md.setButton3(text, listener);
			return this;
		}

		/**
		 * Returns the instance made in the Builder constructor, so repeated calls give back the
		 * same dialog with every setting applied so far.
		 */
		public DialogTwoBtn create() {
			return md;
		}
	}
}
