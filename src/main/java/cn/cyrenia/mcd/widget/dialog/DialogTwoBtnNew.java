/*
 * Shows a selection dialog with a title, a message and confirm and cancel buttons, taken from a
 * custom layout. Its Builder makes a single dialog up front, and each setter fills that dialog's
 * already-inflated views. create() returns that same dialog. When first shown, onCreate sets the
 * width to a share of the screen and lets the height follow the content, instead of using a fixed
 * size.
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

/**
 * 选择弹窗
 */
public class DialogTwoBtnNew extends AlertDialog {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mView;

	private TextView mItemTitle;
	private TextView mItemMessage;

	private static final int DEFAULT_HEGHT = PublicUtil.dip2px(180);//弹窗高度

	/**
	 * Views are inflated here, not in onCreate, because the Builder setters fill them before the
	 * dialog is ever shown.
	 */
	protected DialogTwoBtnNew(Context context) {
		super(context);
		mContext = context;

		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(R.layout.dialog_new_syscolor, null);

		mItemTitle = (TextView) mView.findViewById(R.id.dialog_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setContentView gives the view the layout params that the lines below change; a view
		// inflated with a null parent has none before this call.
		setContentView(mView);
		
		// The context must be an Activity, or this cast throws. The width is 3.6/5 of the display
		// width, truncated: a 1080 px display gives 777 px.
		mView.getLayoutParams().width = (int) (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()*3.6 / 5);//弹窗宽度
		// The height wraps the content, so a long message makes the dialog taller instead of being
		// cut to a fixed size.
		mView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
		// Fills in and shows the confirm view. A click calls the listener, if set, with 0 as which
		// and then always dismisses. The super call also hands the text and listener to
		// AlertDialog.
		Button sure = (Button) mView.findViewById(R.id.dialog_yes);
		sure.setText(text);
		sure.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(sure);
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogTwoBtnNew.this, 0);
				}
				dismiss();
			}
		});
		super.setButton(text, listener);
	}

	@Override
	public void setButton3(CharSequence text, final OnClickListener listener) {
		// Cancel counterpart of setButton. It also reports 0 as which, so callers should tell the
		// buttons apart by giving each its own listener.
		Button close = (Button) mView.findViewById(R.id.dialog_cancel);
		ButtonColorFilter.setButtonFocusChanged(close);
		close.setText(text);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogTwoBtnNew.this, 0);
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

		private DialogTwoBtnNew md;
		private Context mContext;
		
		public Builder(Context context) {
			super(context);
			md = new DialogTwoBtnNew(context);
			// The dialog cannot be cancelled by the back key or by touching outside it; it closes
			// only through a button or dismiss.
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
			// setButton2 has no override in this class, so the neutral button goes only to
			// AlertDialog's own handling and does not touch the custom layout.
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
		 * Hands back the one instance built in the constructor; calling it again returns the same
		 * dialog.
		 */
		public DialogTwoBtnNew create() {
			return md;
		}
	}
}
