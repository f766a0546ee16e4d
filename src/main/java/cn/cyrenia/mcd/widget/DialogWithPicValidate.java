/*
 * Shows a non-cancelable picture-verification dialog. An inflated layout holds a RemoteImageView
 * for the code image, an EditText for the typed answer, and confirm and cancel buttons. The nested
 * Builder creates the dialog in its constructor and forwards title, message and button calls
 * straight to it. Its create() hands back that same instance, so one Builder yields one dialog.
 * Callers load an image with setImageUrl or setImageUrlSetting, which also clear the input, and
 * they read the answer with getText.
 */
package cn.cyrenia.mcd.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cyrenia.mcd.util.ButtonColorFilter;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.yygy_ass.R;

public class DialogWithPicValidate extends AlertDialog{
	private static final int DEFAULT_WIDTH = PublicUtil.dip2px(290);
	private static final int DEFAULT_HEGHT = PublicUtil.dip2px(180);
	
	private Context mContext;
	private RemoteImageView iv_smsCode;
	private EditText mEditText;
	private LayoutInflater mInflater;
	private LinearLayout mView;
	
	/**
	 * The layout is inflated here with no parent, before onCreate runs, so the setters below can
	 * reach its views before the dialog is ever shown.
	 */
	protected DialogWithPicValidate(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(R.layout.pop_pic_validate_layout, null);
		mEditText = (EditText) mView.findViewById(R.id.pop_pic_validate_et);
		iv_smsCode = (RemoteImageView) mView.findViewById(R.id.pop_pic_validate_iv);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// setContentView gives the parent-less inflated root its layout params, which it lacks
    	// before this call, so the width and height can only be overwritten after it.
    	setContentView(mView);
    	mView.getLayoutParams().width = DEFAULT_WIDTH;
    	mView.getLayoutParams().height = DEFAULT_HEGHT;
    	mEditText.setFocusable(true);
    	mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				StringUtil.isNull(mEditText.getText().toString().trim());
			}
		});
    }

	
	/**
	 * 设置图片地址
	 * @param imageUrl	图片地址
	 * @param listener	点击事件，一般是刷新图片，可为空
	 */
	public void setImageUrlSetting(String imageUrl,View.OnClickListener listener){
    	// Clears the previous answer so it is not submitted against the new image.
    	mEditText.setText("");
		iv_smsCode.setImageUrl(imageUrl);
		iv_smsCode.setOnClickListener(listener);
	}
	
	public void setImageUrl(String imageUrl){
    	mEditText.setText("");
		iv_smsCode.setImageUrl(imageUrl);
	}

    public void setButton(CharSequence text,
    		final DialogInterface.OnClickListener listener) {
    	// Pressing confirm only calls the listener, with which set to 0, and does not dismiss the
    	// dialog, so the listener decides whether it closes.
    	final Button btnSure = (Button)mView.findViewById(R.id.pop_pic_validate_btn_sure);
    	btnSure.setText(text);
    	btnSure.setVisibility(View.VISIBLE);
    	
    	ButtonColorFilter.setButtonFocusChanged(btnSure);
    	
    	btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(DialogWithPicValidate.this, 0);
				}
				
			}
		});
    	// The same text and listener are also handed to AlertDialog's own setButton, besides the
    	// custom button wired above.
    	super.setButton(text, listener);
    }
    
    public void setButton3(CharSequence text,
    		final DialogInterface.OnClickListener listener) {
    	final Button btnCancel = (Button)mView.findViewById(R.id.pop_pic_validate_btn_cancel);
    	btnCancel.setText(text);
    	btnCancel.setVisibility(View.VISIBLE);
    	
    	// Unlike confirm, cancel always dismisses the dialog, after the listener (if any) has run
    	// with which set to 0.
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(DialogWithPicValidate.this, 0);
				}
				dismiss();
			}
		});
    	super.setButton3(text, listener);
    }
    
    /**
     * 获取验证码输入框内容
     */
    public String getText(){
    	// Returns the trimmed input when StringUtil.isNotNull accepts it and an empty string
    	// otherwise, so this method never returns null.
    	if (StringUtil.isNotNull(mEditText.getText().toString().trim())) {
    		return mEditText.getText().toString().trim();
		}else{
			return "";
		}
    }
    
    /**
     * Every overridden setter configures md directly instead of the AlertDialog.Builder state.
     */
    public static class Builder extends AlertDialog.Builder{
    	
        private DialogWithPicValidate md;
        private Context mContext;
        
		public Builder(Context context) {
			super(context);
			// The dialog exists from construction and can be closed neither by the back key nor by
			// touching outside it.
			this.md = new DialogWithPicValidate(context);
			md.setCanceledOnTouchOutside(false);
			md.setCancelable(false);
			this.mContext = context;
		}
		
        public Builder setMessage(int message) {
        	// The resource id is resolved to a string through the context's resources before it is
        	// passed on.
        	md.setMessage(mContext.getResources().getString(message));
            return this;
        }

        public Builder setMessage(CharSequence message) {
        	md.setMessage(message);
            return this;
        }
        
        public Builder setTitle(int text) {
        	md.setTitle(mContext.getResources().getString(text));
            return this;
        }
        
        public Builder setTitle(CharSequence text){
        	md.setTitle(text);
        	return this;
        }
        
        /**
         * 点击"确定"事件
         */
        public Builder setPositiveButton(int textId,
                DialogInterface.OnClickListener listener) {
        	md.setButton(mContext.getResources().getString(textId), listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
        	md.setButton(text, listener);
            return this;
        }
        
        public Builder setNegativeButton(int text,DialogInterface.OnClickListener listener) {
        	md.setButton3(mContext.getResources().getString(text), listener);
            return this;
        }
        
        public Builder setNegativeButton(CharSequence text,DialogInterface.OnClickListener listener){
        	md.setButton3(text, listener);
        	return this;
        }
        
        /**
         * Returns the same dialog object on each call, so settings made through inherited
         * AlertDialog.Builder methods that are not overridden here do not reach it.
         */
        public DialogWithPicValidate create(){
        	return md;
        }
 
    }

}
