/*
 * Shows a title, a message and one button in a custom layout, through an AlertDialog subclass
 * created only by its nested Builder. The Builder makes the dialog in its constructor and forwards
 * its title, message and positive-button setters to it. The dialog's overridden setters write
 * straight into the inflated views. onCreate sets that view as content and gives it a fixed 300 by
 * 412 dp size. Pressing the button calls the listener and then closes the dialog.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.yygy_ass.R;

/**
 * 显示单独的文字，点击关闭
 *
 */
public class DialogShowTxt extends AlertDialog {
	private Context mContext;
	private LinearLayout mView;
	private TextView mItemMessage;
	private TextView mItemTitle;
	private TextView tv_btn;
	private LayoutInflater mInflater;
	private long lastClickTime=0;
	private int clickNum = 0;
	
    /**
     * The layout is inflated here, before onCreate, so the Builder can fill the title, message and
     * button before the dialog is shown.
     */
    protected DialogShowTxt(Context context, int theme) {
		super(context, theme);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(R.layout.dialog_show_txt, null);
		mItemTitle = (TextView) mView.findViewById(R.id.dialog_showtxt_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_showtxt_content);
		
		tv_btn = (TextView) mView.findViewById(R.id.dialog_showtxt_btn);

		
	}

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        // The layout params exist only after setContentView has attached the view, so the size is
        // set after that call.
        mView.getLayoutParams().width = PublicUtil.dip2px(300);
        mView.getLayoutParams().height = PublicUtil.dip2px(412);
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
		TextView v_btn = (TextView) mView.findViewById(R.id.dialog_showtxt_btn);
		v_btn.setText(text);
		v_btn.setVisibility(View.VISIBLE);
		
		v_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener gets this dialog and 0 as the button argument. dismiss runs
				// afterwards whether or not a listener was given.
				if(listener != null)
					listener.onClick(DialogShowTxt.this, 0);
				dismiss();
			}
		});
		// Also registers the button with AlertDialog itself, alongside the custom button wired
		// above.
		super.setButton(text, listener);
	} 
	
	

    public static class Builder extends AlertDialog.Builder {
    	private DialogShowTxt md;
    	private Context mContext;
        public Builder(Context context) {
            super(context);
            // The dialog is created here, not in create, so each Builder wraps exactly one dialog
            // that all its setters change.
            md = new DialogShowTxt(context,R.style.dialog2);
            // A touch outside does not close the dialog, but the back key still cancels it.
            md.setCanceledOnTouchOutside(false);
			md.setCancelable(true);
            mContext = context;
        }
		
        @Override
        public Builder setMessage(int resId) {
            md.setMessage(mContext.getResources().getString(resId));
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            md.setMessage(message);
            return this;
        }

        @Override
        public Builder setTitle(int resId) {
            md.setTitle(mContext.getResources().getString(resId));
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            md.setTitle(title);
            return this;
        }

      
		@Override
        public Builder setPositiveButton(int textId, OnClickListener listener) {
	      	md.setButton(mContext.getResources().getString(textId), listener);
	        return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            md.setButton(text, listener);
            return this;
        }

      
        @Override
        public DialogShowTxt create() {
            // Returns the same instance on every call. Builder methods not overridden here
            // configure the parent builder, not this dialog.
            return md;
        }



       
    }

}
