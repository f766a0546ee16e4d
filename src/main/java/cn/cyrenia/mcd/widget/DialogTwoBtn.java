/*
 * Shows a fixed-size modal dialog built from a custom inflated layout in place of the stock
 * AlertDialog look. The constructor inflates the layout and binds the title and message views.
 * onCreate installs that layout as content and sizes it from the Activity's display. The yes and
 * cancel buttons stay unrevealed until setButton or setButton3 makes them visible and wires a
 * click that calls the listener and then dismisses. Builder creates one dialog up front, makes it
 * non-cancelable, and forwards each setter straight to it, so create just hands back that
 * instance.
 */
package cn.cyrenia.mcd.widget;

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
 * 公共弹出框,已经过特殊改造
 * */
public class DialogTwoBtn extends AlertDialog{
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mView;//基本布局
	
	private TextView mItemTitle;//标题
	private TextView mItemMessage;//内容
	/**
	 * Fixed height in pixels, converted once from 180 dp when the class loads.
	 */
	private final static int DEFAULT_HEGHT =  PublicUtil.dip2px(180);
	
	 /**
	  * The layout is inflated here rather than in onCreate so the title, message and button
	  * setters can fill it before the dialog is shown.
	  */
	 protected DialogTwoBtn(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = (LinearLayout) mInflater.inflate(R.layout.dialog, null);
		//绑定控件
		mItemTitle = (TextView) mView.findViewById(R.id.dialog_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_message);
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set first so mView has layout params to resize.
		setContentView(mView);
		// The context must be an Activity or the cast throws. Width is 94% of the display, e.g.
		// 1080 px wide gives 1015.
		mView.getLayoutParams().width = (int)(((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()*4.7/5);
		mView.getLayoutParams().height = DEFAULT_HEGHT;
	}
	
	/**
	 * 设置信息内容
	 */
	@Override
	public void setMessage(CharSequence message){
		mItemMessage.setText(message);
	}
	 
	/**
	 * 设置头部标题
	 */
	 @Override
	 public void setTitle(CharSequence title){
		 mItemTitle.setText(title);
	 }
	 
	 /**
	  * 设置Button的内容(积极按钮),点击后默认关闭dialog
	  */
	 @Override
	 public void setButton(CharSequence text,final OnClickListener listener){
		// Reveals the yes button. Its click calls the listener, which may be null, with 0 as the
		// which value, and then always dismisses.
		Button button = (Button)mView.findViewById(R.id.dialog_yes);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		ButtonColorFilter.setButtonFocusChanged(button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.onClick(DialogTwoBtn.this, 0);
				DialogTwoBtn.this.dismiss();
			}
		});
		
		// Also registers the same text and listener with the inherited AlertDialog button.
		super.setButton(text, listener);
	 }
	 
	 /**
	  * 设置Button的内容(取消按钮),点击后默认关闭dialog
	  */
	 @Override
	 public void setButton3(CharSequence text,final OnClickListener listener){
		// Works like setButton but for the cancel button. Both pass 0, so a shared listener cannot
		// tell them apart by that argument.
		Button button = (Button)mView.findViewById(R.id.dialog_cancel);
		ButtonColorFilter.setButtonFocusChanged(button);
 		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.onClick(DialogTwoBtn.this, 0);
				DialogTwoBtn.this.dismiss();
			}
		});
		
		super.setButton3(text, listener);
	 }
	
	/**
	 * Setters write to the single dialog at once rather than collecting options for later.
	 */
	public static class Builder extends AlertDialog.Builder{
		private DialogTwoBtn md;
		private Context mContext;
		public Builder(Context context) {
			super(context);
			md = new DialogTwoBtn(context);
			// Back presses and outside touches do not close it, so the buttons are the way out.
			md.setCanceledOnTouchOutside(false);
			md.setCancelable(false);
			mContext = context;
		}
		
		/**
		 * 设置信息
		 */
		 @Override
		 public Builder setMessage(int id){
			 md.setMessage(mContext.getResources().getString(id));
			 return this;
		 }
		 
		 @Override
		 public Builder setMessage(CharSequence message){
			 md.setMessage(message);
			 return this;
		 }
		 

		 @Override
		 public Builder setTitle(int id){
			 md.setTitle(mContext.getResources().getString(id));
			 return this;
		 }
		 
		 @Override
		 public Builder setTitle(CharSequence title){
			 md.setTitle(title);
			 return this;
		 }
		 
		 
		 @Override
		 public Builder setPositiveButton(int textId,final OnClickListener listener){
			 md.setButton(mContext.getResources().getString(textId), listener);
			 return this;
		 }
		 
		 @Override
		 public Builder setPositiveButton(CharSequence text,final OnClickListener listener){
			 md.setButton(text, listener);
			 return this;
		 }
		 
		 
		 
		 @Override
		 public Builder setNeutralButton(int textId,final OnClickListener listener){
			 // Neutral text goes to the inherited setButton2, not to a view in the custom layout.
			 md.setButton2(mContext.getResources().getString(textId), listener);
			 return this;
		 }
		 
		 @Override
		 public Builder setNeutralButton(CharSequence text,final OnClickListener listener){
			 md.setButton2(text, listener);
			 return this;
		 }
		 
		
		 @Override
		 public Builder setNegativeButton(int textId,final OnClickListener listener){
			 md.setButton3(mContext.getResources().getString(textId), listener);
			 return this;
		 }
		 
		 @Override
		 public Builder setNegativeButton(CharSequence text,final OnClickListener listener){
			 md.setButton3(text, listener);
			 return this;
		 }
		 

		 /**
		  * Returns the same instance on every call, so calling create twice yields one shared
		  * dialog.
		  */
		 @Override
		 public DialogTwoBtn create(){
			
			 return md;
		 }
	}
}
