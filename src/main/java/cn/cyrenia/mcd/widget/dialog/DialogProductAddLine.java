/*
 * Offers three kinds of content line to add, each on its own clickable row. Picking one closes the
 * dialog and reports a numeric type to the optional DialogLineTypeClickListener. The constructor
 * inflates and wires the layout, and show() sets the window to 85% of the screen width. Public
 * setContentView calls are ignored.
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
 * 添加内容
 */
public class DialogProductAddLine extends Dialog
{
	private Context context;
	private LinearLayout lin_addTxt,lin_addPic,lin_addVideo;
	private DialogLineTypeClickListener lineTypeClickListener;
	
	public DialogProductAddLine(Context context)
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
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addproductline, null);
		
		lin_addTxt=(LinearLayout) view.findViewById(R.id.dialog_addline_ll_txt);
		lin_addPic=(LinearLayout) view.findViewById(R.id.dialog_addline_ll_pic);
		lin_addVideo=(LinearLayout) view.findViewById(R.id.dialog_addline_ll_video);
		
		// The text row reports type 1. The dialog is dismissed even if no listener is set.
		lin_addTxt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(lineTypeClickListener!=null){
					lineTypeClickListener.onSureClickListener(1);
				}
			}
		});
		
		// The picture row reports type 2.
		lin_addPic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(lineTypeClickListener!=null){
					lineTypeClickListener.onSureClickListener(2);
				}	
			}
		});
		
		// The video row reports type 3. These three values are the only ones this dialog ever
		// passes to the listener.
		lin_addVideo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(lineTypeClickListener!=null){
					lineTypeClickListener.onSureClickListener(3);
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

		// 85% of the display width, truncated to int: 1080 px gives 918 px.
		lp.width = (int) (d.widthPixels * 0.85); // 宽度
		
		dialogWindow.setAttributes(lp);
	}
	
	public void setLineTypeClickListener(DialogLineTypeClickListener lineTypeClickListener)
	{
		this.lineTypeClickListener = lineTypeClickListener;
	}

	public interface DialogLineTypeClickListener
	{
		void onSureClickListener(int lineType);
	}

	/**
	 * Empty, like the two overloads below it, so the layout set through super in setMsgDialog
	 * stays in place.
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
