/*
 * Shows a dialog from a custom layout that holds a title, a message, a text field and confirm and
 * cancel buttons. The Builder creates the dialog at once and writes titles, messages and buttons
 * into its inflated views. create() returns that instance. On first show, onCreate installs the
 * layout, sizes it to most of the screen width and a fixed height, and makes the text field
 * focusable.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

public class DialogWith1EditText extends AlertDialog {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mView;

	private TextView mItemTitle;
	private TextView mItemMessage;
	private EditText mEditText;

	/**
	 * Dialog height in pixels, converted from 180 dp once when the class is initialised.
	 */
	private static final int DEFAULT_HEGHT = PublicUtil.dip2px(180);

	/**
	 * Views are inflated here so that the Builder's setters, which run before show(), can write
	 * into them.
	 */
	protected DialogWith1EditText(Context context) {
		super(context);
		mContext = context;

		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(
				R.layout.pop_reject_refund, null);
		mItemTitle = (TextView) mView.findViewById(R.id.dialog_tv_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_tv_msg);
		mEditText = (EditText)mView.findViewById(R.id.et_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(mView);
		// The context must be an Activity, or this cast throws. The width is 4.7/5 of the display
		// width, truncated: 1080 px gives 1015 px.
		mView.getLayoutParams().width = (int) (((Activity) mContext)
				.getWindowManager().getDefaultDisplay().getWidth() * 4.7 / 5);
		mView.getLayoutParams().height = DEFAULT_HEGHT;

		mEditText.setFocusable(true);//设置输入框可聚集
	}

	@Override
	public void setMessage(CharSequence message) {
		mItemMessage.setText(message);
	}

	@Override
	public void setButton(CharSequence text, final OnClickListener listener) {
		// The confirm view uses the ids of this layout. A click calls the listener, if not null,
		// with 0 as which and then dismisses. The super call also registers the button with
		// AlertDialog.
		Button sure = (Button) mView.findViewById(R.id.dialog_et_yes);
		sure.setText(text);
		sure.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(sure);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogWith1EditText.this, 0);
				}
				dismiss();
			}
		});
		super.setButton(text, listener);
	}

	@Override
	public void setButton3(CharSequence text, final OnClickListener listener) {
		// Cancel view of this layout. It behaves like the confirm button, also passing 0 as which
		// and always dismissing after the listener.
		Button close = (Button) mView.findViewById(R.id.dialog_et_cancle);
		ButtonColorFilter.setButtonFocusChanged(close);
		close.setText(text);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogWith1EditText.this, 0);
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

		private DialogWith1EditText md;
		private Context mContext;

		public Builder(Context context) {
			super(context);
			md = new DialogWith1EditText(context);
			md.setCanceledOnTouchOutside(false);
			// Turning off cancel on the back key and on outside taps leaves the buttons or dismiss
			// as the only ways to close the dialog.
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

		/**
		 * This fills the title view of the inflated layout.
		 */
		public Builder setTitle(int title) {
			// The dialog class does not override setTitle, so the Builder writes to the private
			// title view directly. A nested class may read the outer class's private fields.
			md.mItemTitle.setText(mContext.getResources().getString(title));
			return this;
		}

		public Builder setTitle(CharSequence title) {
			md.mItemTitle.setText(title);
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
		 * Returns the dialog built in the constructor; every call yields that same instance.
		 */
		public DialogWith1EditText create() {
			return md;
		}
	}
}
