/*
 * Shows a withdrawal confirmation built from a BalancedetailVo. The constructor inflates the
 * layout once and fills in the amount rows. show() widens the window to 85% of the screen, and the
 * confirm button reports back through an optional DialogWithdrawalClickListener. The listener can
 * be set any time before the click, because the handler reads the field only when it fires.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.balances.BalancedetailVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

/**
 * 余额提现dialog
 */
public class DialogBalanceswithdrawal extends Dialog
{
	private Context context;
	private Button btn_sure,btn_cancel;
	private TextView tv_realMoney,tv_withDrawalMoney,tv_platform,tv_tip;
	private DialogWithdrawalClickListener dialogWithdrawalClickListener;
	/**
	 * Read only while the constructor runs, so later changes to this object do not update the text
	 * already shown.
	 */
	private BalancedetailVo balancedetailVo;
	
	public DialogBalanceswithdrawal(Context context,BalancedetailVo balancedetailVo)
	{
		super(context, R.style.NativeDialog);
		this.context=context;
		this.balancedetailVo=balancedetailVo;
		setMsgDialog();
	}
	
	/***
	 * 设置弹出框信息
	 */
	private void setMsgDialog()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_balancetip, null);
		tv_realMoney=(TextView) view.findViewById(R.id.dialog_balance_realmoney);
		tv_withDrawalMoney=(TextView) view.findViewById(R.id.dialog_balance_withdrawalmoney);
		tv_platform=(TextView) view.findViewById(R.id.dialog_balance_platform);
		tv_tip=(TextView) view.findViewById(R.id.dialog_balance_tip);
		btn_sure=(Button) view.findViewById(R.id.dialog_yes);
		btn_cancel=(Button) view.findViewById(R.id.dialog_cancel);
		LinearLayout lin_platform=(LinearLayout) view.findViewById(R.id.dialog_balance_ll_platform);
		LinearLayout lin_withdrawalmoney=(LinearLayout) view.findViewById(R.id.dialog_balance_ll_withdrawalmoney);
		// With a null detail object, the text views keep whatever the layout defines and both rows
		// stay visible.
		if(balancedetailVo!=null){
			// Each amount is shown as YYGYContants.moneyFlag followed by the getter's value
			// converted to a string.
			tv_realMoney.setText(YYGYContants.moneyFlag+balancedetailVo.getActualMoney());
			tv_withDrawalMoney.setText(YYGYContants.moneyFlag+balancedetailVo.getWithdrawMoney());
			tv_platform.setText(YYGYContants.moneyFlag+balancedetailVo.getServiceCharge());
			tv_tip.setText(balancedetailVo.getWithdrawDes());
			
			// Putting the constant first means a null settle type just leaves both rows visible.
			// For type "2", only the actual amount and the tip remain.
			if("2".equals(balancedetailVo.getTakeAwaySettleType())){
				//结算类型为2时隐藏平台费和提现金额
				lin_platform.setVisibility(View.GONE);
				lin_withdrawalmoney.setVisibility(View.GONE);
			}
		}
		
		btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();	
			}
		});
		
		btn_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog closes first and the listener is told afterwards. With no listener
				// set, the click only closes the dialog.
				dismiss();	
				if(dialogWithdrawalClickListener!=null){
					dialogWithdrawalClickListener.onSureClickListener();
				}
			}
		});
		
		// Goes through super because this class's own setContentView overloads are empty.
		super.setContentView(view);
	}
	
	
	public void show()
	{
		super.show();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		DisplayMetrics d = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(d);

		// The width is 85% of the display width, truncated to int: 1080 px gives 918 px. The
		// height is left as the window attributes already have it.
		lp.width = (int) (d.widthPixels * 0.85); // 宽度
		
		dialogWindow.setAttributes(lp);

	}
	
	public void setDialogWithdrawalClickListener(DialogWithdrawalClickListener dialogWithdrawalClickListener)
	{
		this.dialogWithdrawalClickListener = dialogWithdrawalClickListener;
	}
	public interface DialogWithdrawalClickListener
	{
		void onSureClickListener();
	}
	/**
	 * Empty, like the two overloads below it, so content passed in by callers is dropped and the
	 * layout from setMsgDialog stays.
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
