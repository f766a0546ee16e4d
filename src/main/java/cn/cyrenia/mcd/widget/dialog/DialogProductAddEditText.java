/*
 * Collects one line of text for a product. The title, hint, starting text and an optional length
 * limit are set after construction, and the confirmed input is passed to a
 * DialogEditTextSureClickListener. The setters write straight into views inflated by the
 * constructor, so they work at any time after construction. The limit is only checked when confirm
 * is pressed.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.yygy_ass.R;

/**
 * 商品 编辑文字dialog
 */
public class DialogProductAddEditText extends Dialog
{
	/**
	 * Kept so the confirm handler can show its Toast.
	 */
	private Context context;
	private TextView tv_title,tv_sure,tv_cancel,tv_tip;
	private EditText et_content;
	private DialogEditTextSureClickListener sureClickListener;
	/**
	 * Zero by default, which means no limit until setMaxTxtLength is called with a positive value.
	 */
	private int maxLength;
	
	public DialogProductAddEditText(Context context)
	{
		super(context, R.style.NativeDialog);
		this.context = context;
		// Touching outside the dialog does not close it. The back key can still cancel it, because
		// setCancelable is not changed here.
		this.setCanceledOnTouchOutside(false);
		setMsgDialog();
	}
	
	/***
	 * 设置弹出框信息
	 */
	private void setMsgDialog()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addproductlink, null);
		
		tv_title=(TextView) view.findViewById(R.id.dialog_addproductlink_tv_title);
		tv_tip=(TextView) view.findViewById(R.id.dialog_addproductlink_tv_tip);
		et_content=(EditText) view.findViewById(R.id.dialog_addproductlink_et);
		tv_sure=(TextView) view.findViewById(R.id.dialog_addproductlink_tv_srure);
		tv_cancel=(TextView) view.findViewById(R.id.dialog_addproductlink_tv_cancel);
		
		tv_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//过滤
				if(maxLength>0){
					//字符个数
					int length = et_content.getText().toString().trim().length();
					// The length is counted on the trimmed text. With a limit of 10, "  hello
					// world  " trims to 11 characters, so the Toast is shown and the dialog stays
					// open with the input kept.
					if(length>maxLength){
						Toast.makeText(context, "输入内容不能超过"+maxLength+"个字符", Toast.LENGTH_SHORT).show();
					}else{
						dismiss();
						if(sureClickListener!=null){
							// The listener gets the trimmed text, which can be empty if the field
							// holds only spaces.
							sureClickListener.onSureClickListener(et_content.getText().toString().trim());
						}
					}
				}else{
					dismiss();
					if(sureClickListener!=null){
						sureClickListener.onSureClickListener(et_content.getText().toString().trim());
					}
				}
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		super.setContentView(view);
	}
	
	/**
	 * 设置标题和提示
	 * @param title
	 * @param tips
	 */
	public void setTitle(String title,String tips){
		// Each part is replaced only when StringUtil.isNotNull accepts the value; otherwise the
		// layout's text stays.
		if(StringUtil.isNotNull(title)){
			tv_title.setText(title);
		}
		if(StringUtil.isNotNull(tips)){
			tv_tip.setText(tips);
		}
	}
	
	/**
	 * 设置编辑框的内容
	 * @param content
	 */
	public void setEditContent(String content){
		// Values rejected by StringUtil.isNotNull leave the current field content unchanged rather
		// than clearing it.
		if(StringUtil.isNotNull(content)){
			et_content.setText(content);
		}
	}
	
	/**
	 * 设置编辑框最大长度
	 * @param maxLength
	 */
	public void setMaxTxtLength(int maxLength){
		// Takes effect on the next confirm click, including while the dialog is showing.
		this.maxLength=maxLength;
	}
	
	public void show()
	{
		super.show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		DisplayMetrics d = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(d);

		// 85% of the display width, truncated: 1080 px gives 918 px.
		lp.width = (int) (d.widthPixels * 0.85); // 宽度
		
		dialogWindow.setAttributes(lp);
	}
	
	public void setSureClickListener(DialogEditTextSureClickListener sureClickListener)
	{
		this.sureClickListener = sureClickListener;
	}
	public interface DialogEditTextSureClickListener
	{
		void onSureClickListener(String inputText);
	}

	/**
	 * Empty, like the two overloads below it, so the layout from setMsgDialog cannot be replaced.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		
	}

	@Override
	public void setContentView(View view)
	{
		
	}

	@Override
	public void setContentView(int layoutResID)
	{
		
	}
}
