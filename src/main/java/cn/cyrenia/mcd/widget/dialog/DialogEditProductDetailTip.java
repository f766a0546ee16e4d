/*
 * Asks whether to go on editing a product or clear it, using two clickable rows. The constructor
 * inflates and wires the layout, and show() sizes the window to 85% of the screen width. Each row
 * closes the dialog and then calls its own method on the optional
 * DialogEditProductTipClickListener. Public setContentView calls are ignored.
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
import android.widget.LinearLayout;

import cn.cyrenia.yygy_ass.R;

/**
 * 编辑产品弹出框
 */
public class DialogEditProductDetailTip extends Dialog
{
	private Context context;
	private LinearLayout lin_clear,lin_sureEdit;
	private DialogEditProductTipClickListener dialogEditProductTipClickListener;
	
	public DialogEditProductDetailTip(Context context)
	{
		super(context, R.style.NativeDialog);
		this.context = context;
		setMsgDialog();
	}
	
	/***
	 * 设置弹出框信息
	 */
	private void setMsgDialog()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_producteditip, null);
		lin_sureEdit = (LinearLayout) view.findViewById(R.id.dialog_productedittip_ll_sure);
		lin_clear = (LinearLayout) view.findViewById(R.id.dialog_productedittip_ll_clear);
		
		// The confirm row dismisses the dialog, then calls onSureClick only if a listener has been
		// set.
		lin_sureEdit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(dialogEditProductTipClickListener!=null){
					dialogEditProductTipClickListener.onSureClick();
				}
			}
		});
		
		// The clear row follows the same order but calls onClearClick instead.
		lin_clear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(dialogEditProductTipClickListener!=null){
					dialogEditProductTipClickListener.onClearClick();
					
				}
			}
		});
		
		super.setContentView(view);
	}
	
	public void show()
	{
		super.show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		DisplayMetrics d = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(d);

		// 85% of the display width, truncated: a 720 px wide screen gives 612 px.
		lp.width = (int) (d.widthPixels * 0.85); // 宽度
		
		dialogWindow.setAttributes(lp);
	}
	
	public void setDialogEditProductTipClickListener(DialogEditProductTipClickListener dialogEditProductTipClickListener)
	{
		this.dialogEditProductTipClickListener = dialogEditProductTipClickListener;
	}
	public interface DialogEditProductTipClickListener
	{
		void onSureClick();
		void onClearClick();
	}

	/**
	 * Empty, like the two overloads below it, so the layout set through super in setMsgDialog
	 * cannot be replaced.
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
