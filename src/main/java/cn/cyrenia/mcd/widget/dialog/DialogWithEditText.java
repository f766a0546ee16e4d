/*
 * Shows an input dialog from a custom layout with a message, a text field and confirm and cancel
 * buttons. The Builder creates the dialog up front, then fills the message, the starting text and
 * the buttons, and create() returns it. After the confirm click, the caller reads the trimmed
 * input through getText and can call showKeyboard to focus the field. Confirm does not close the
 * dialog by itself, while cancel does, so the caller decides when an entry is accepted.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

public class DialogWithEditText extends AlertDialog {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mView;
	private TextView mItemMessage;
	private EditText mEditText;

	/**
	 * Fixed dialog height in pixels, converted once from 200 dp.
	 */
	private static final int DEFAULT_HEGHT = PublicUtil.dip2px(200);

	/**
	 * Views are inflated in the constructor so that the Builder can set the message and the
	 * starting text before the dialog is shown.
	 */
	protected DialogWithEditText(Context context) {
		super(context);
		mContext = context;

		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(
				R.layout.pop_reject_edittext, null);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_tv_msg);
		mEditText = (EditText)mView.findViewById(R.id.et_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(mView);
		// The context must be an Activity, or this cast throws. The width is 3.6/5 of the display
		// width, truncated: 1080 px gives 777 px.
		mView.getLayoutParams().width = (int) (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()*3.6 / 5);
		mView.getLayoutParams().height = DEFAULT_HEGHT;
	
		mEditText.setFocusable(true);//设置输入框可聚集
		
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				boolean isEmpty =  TextUtils.isEmpty(mEditText.getText().toString().trim())?true:false;
			}
		});
	}

	@Override
	public void setMessage(CharSequence message) {
		mItemMessage.setText(message);
	}

	@Override
	public void setButton(CharSequence text, final OnClickListener listener) {
		Button sure = (Button) mView.findViewById(R.id.dialog_et_yes);
		sure.setText(text);
		sure.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(sure);
		// Unlike the cancel button, this click only calls the listener, with 0 as which, and
		// leaves the dialog open. The listener must call dismiss when it is done.
		sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogWithEditText.this, 0);
				}
			}
		});
		super.setButton(text, listener);
	}

	@Override
	public void setButton3(CharSequence text, final OnClickListener listener) {
		// A click calls the listener, if set, with 0 as which and then always dismisses.
		Button close = (Button) mView.findViewById(R.id.dialog_et_cancle);
		ButtonColorFilter.setButtonFocusChanged(close);
		close.setText(text);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DialogWithEditText.this, 0);
				}
				dismiss();
			}
		});
		super.setButton3(text, listener);
	}
	
	/**
	 * Returns the field's text without leading and trailing spaces. An empty or blank field gives
	 * "": for example "  abc " gives "abc" and "   " gives "".
	 */
	public String getText(){
		String text  = "";
		if(!TextUtils.isEmpty(mEditText.getText().toString().trim())){
			text = mEditText.getText().toString().trim();
		}
		return text;
	}
	
	public void showKeyboard(){
		if(mEditText != null){
			// Focus is made possible and then requested before asking for the keyboard, because
			// the input method shows only for the focused view. The cursor is also moved to the
			// end of any existing text.
			mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.setSelection(mEditText.getText().length());
            ((InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mEditText, 0);
		}
	}

	/**
	 * 自定义对话框
	 */
	public static class Builder extends AlertDialog.Builder {

		private DialogWithEditText md;
		private Context mContext;

		public Builder(Context context) {
			super(context);
			md = new DialogWithEditText(context);
			md.setCanceledOnTouchOutside(false);
			// The dialog ignores the back key and outside taps; only the buttons or an explicit
			// dismiss close it.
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
		 * This class keeps no title view of its own, so both title setters go to AlertDialog's own
		 * setTitle.
		 */
		public Builder setTitle(int title) {
			md.setTitle(mContext.getResources().getString(title));
			return this;
		}

		public Builder setTitle(CharSequence title) {
			md.setTitle(title);
			return this;
		}

		public Builder setText(CharSequence text) {
			// Fills the field with starting text that the user can edit. getText later returns it
			// trimmed.
			md.mEditText.setText(text);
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
		 * Returns the single instance made in the Builder constructor; repeated calls return that
		 * same dialog.
		 */
		public DialogWithEditText create() {
			return md;
		}
	}


}
