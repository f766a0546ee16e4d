/*
 * Lets the user choose between adding a normal product and a virtual product. Each choice closes
 * the dialog and passes a numeric type to the optional DialogAddProductTypeClickListener. The
 * constructor inflates and wires the layout, and show() widens the window to 85% of the screen.
 * Public setContentView calls are ignored.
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
 * 选择添加普通商品还是虚拟商品dialog
 */
public class DialogProductAddSelectType extends Dialog
{
	private Context context;
	private LinearLayout lin_addNormal,lin_addVirtual;
	private DialogAddProductTypeClickListener addProductTypeClickListener;
	public DialogProductAddSelectType(Context context)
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
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addproducttype, null);
		
		lin_addNormal=(LinearLayout) view.findViewById(R.id.dialog_addproducttype_ll_normalProduct);
		lin_addVirtual=(LinearLayout) view.findViewById(R.id.dialog_addproducttype_ll_virtualProduct);
		
		// The normal-product row reports type 1, after dismissing the dialog.
		lin_addNormal.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(addProductTypeClickListener!=null){
					addProductTypeClickListener.onSureClickListener(1);
				}
			}
		});
		
		// The virtual-product row reports type 2. No other value is ever sent.
		lin_addVirtual.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(addProductTypeClickListener!=null){
					addProductTypeClickListener.onSureClickListener(2);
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

		// 85% of the display width, truncated: 720 px gives 612 px.
		lp.width = (int) (d.widthPixels * 0.85); // 宽度
		
		dialogWindow.setAttributes(lp);
	}
	
	public void setAddProductTypeClickListener(DialogAddProductTypeClickListener addProductTypeClickListener)
	{
		this.addProductTypeClickListener = addProductTypeClickListener;
	}
	public interface DialogAddProductTypeClickListener
	{
		void onSureClickListener(int productType);
	}

	/**
	 * Empty, like the two overloads below it, so callers cannot swap out the layout set through
	 * super in setMsgDialog.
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
