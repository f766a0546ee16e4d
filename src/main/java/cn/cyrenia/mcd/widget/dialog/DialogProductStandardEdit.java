/*
 * Edits a product specification made of a name, a first property with its list of values, and an
 * optional second property with its own values. The constructor makes sure the value object and
 * its second list exist. initDialog then inflates the layout, wires the save, add-property and
 * delete-property buttons, fills the fields through initProperty, and only then sets the content
 * view. initStandard rebuilds one value area from a string list: it wraps edit cells into rows by
 * estimated text width and ends with an add cell, and its delete and add cells copy the typed
 * texts back into that list before rebuilding. On save the inputs are checked, the accepted values
 * are written into the same value object, and the listener receives it.
 */
package cn.cyrenia.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.product.ProductStandardListVo;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;

import java.util.ArrayList;

/**
 * 编辑规格Dialog
 *
 */
public class DialogProductStandardEdit extends Dialog{
	private Context context;
	
	private ProductStandardListVo mStandardListVo;
	
	private int dialogWidth;	//dialog宽度
	private int dialogHeigh;	//dialog高度

	private int margin_10 = PublicUtil.dip2px(10);
	private int margin_5 = PublicUtil.dip2px(5);
	private int margin_40 = PublicUtil.dip2px(40);
	private int margin_30 = PublicUtil.dip2px(30);
	/**
	 * Fixed part of each value cell's estimated width in initStandard; the cell's text width is
	 * added to it to decide row breaks.
	 */
	private int margin_55 = PublicUtil.dip2px(51- 6);
	
	//UI控件
	private EditText et_standardName;
	private EditText et_propertyOneName;
	private EditText et_propertyTwoName;
	private LinearLayout ll_propertyOneValue;
	private LinearLayout ll_propertyTwo;
	private LinearLayout ll_propertyTwoValue;
	private TextView tv_addProperty;
	private TextView tv_propertyTwoNameDelete;
	private TextView tv_sure;
	private TextView tv_standardNameNum;
	private TextView tv_propertyOneNameNum;
	private TextView tv_propertyTwoNameNum;
	private TextView tv_title;
	
	//属性库
	private ArrayList<EditText> propertyOneEditList = new ArrayList<EditText>();
	/**
	 * Together with the first-property list, holds the EditTexts of the value cells in display
	 * order. initStandard clears and refills these lists on every rebuild, and save reads them.
	 */
	private ArrayList<EditText> propertyTwoEditList = new ArrayList<EditText>();
	
	//回调
	private DialogProductStandardOnClickListener dialogProductStandardOnClickListener;
	/**
	 * Receives the edited value object itself, which is the instance given to the constructor when
	 * that was non-null.
	 */
	public interface DialogProductStandardOnClickListener{
		void onSaveClickListener(ProductStandardListVo savaStandardListVo);
	}
	
	/**
	 * Decides whether save checks and writes the second property; initProperty and the add and
	 * delete buttons set it.
	 */
	private boolean isPropertyTwoShow;	//属性二是否显示
	private String title; //标题文字
	public DialogProductStandardEdit(Context context,ProductStandardListVo mStandardListVo, String title){
		super(context, R.style.NativeDialog);
		this.context = context;
		this.mStandardListVo = mStandardListVo;
		this.title = title;
		// initStandard builds an add cell only for a non-null list, so a null second list is
		// replaced here to keep the second area usable. A passed-in object keeps its first list as
		// it is.
		if(this.mStandardListVo == null){
			this.mStandardListVo = new ProductStandardListVo();
			this.mStandardListVo.setFirstValueNameList(new ArrayList<String>());
			this.mStandardListVo.setSecondValueNameList(new ArrayList<String>());
		}else{
			if(this.mStandardListVo.getSecondValueNameList() == null){
				this.mStandardListVo.setSecondValueNameList(new ArrayList<String>());
			}
		}
		
		//设置dialog的宽度
		dialogWidth = (int) (YYGYContants.screenWidth*0.85);
		
		// Must run after dialogWidth is set, because initStandard wraps rows against it.
		initDialog();
	}
	
	
	
	/**
	 * 初始化弹窗
	 */
	private void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dialog_product_addstandard, null);
		
		et_standardName = (EditText) view.findViewById(R.id.dialog_product_editstandard_et_standardName);
		tv_standardNameNum = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_standardNameNum);
		
		tv_title = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_title);
		tv_title.setText(title);  //设置标题
		
		et_propertyOneName = (EditText) view.findViewById(R.id.dialog_product_editstandard_et_propertyOneName);
		tv_propertyOneNameNum = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_propertyOneNum);
		ll_propertyOneValue = (LinearLayout) view.findViewById(R.id.dialog_product_editstandard_ll_propertyOneContent);
		
		ll_propertyTwo = (LinearLayout) view.findViewById(R.id.dialog_product_editstandard_ll_propertyTwo);
		et_propertyTwoName = (EditText) view.findViewById(R.id.dialog_product_editstandard_et_propertyTwoName);
		tv_propertyTwoNameNum = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_propertyTwoNameNum);
		tv_propertyTwoNameDelete = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_propertyTwoDel);
		ll_propertyTwoValue = (LinearLayout) view.findViewById(R.id.dialog_product_editstandard_ll_propertyTwoContnet);
		
		tv_addProperty = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_addProperty);
		tv_sure = (TextView) view.findViewById(R.id.dialog_product_editstandard_tv_save);
		
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isNull(et_standardName.getText().toString())){
					Toast.makeText(context, "请输入规格名称", Toast.LENGTH_SHORT).show();
					return;
				}
				if(StringUtil.isNull(et_propertyOneName.getText().toString())){
					Toast.makeText(context, "请输入属性一名称", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the first value cell is checked, so cells "", "红" are rejected even though
				// a later cell has text.
				if(propertyOneEditList.size() == 0 || StringUtil.isNull(propertyOneEditList.get(0).getText().toString())){
					Toast.makeText(context, "请输入属性值", Toast.LENGTH_SHORT).show();
					return;
				}
				if(isPropertyTwoShow){
					if(StringUtil.isNull(et_propertyTwoName.getText().toString())){
						Toast.makeText(context, "请输入属性二名称", Toast.LENGTH_SHORT).show();
						return;
					}
					// Applies the same first-cell-only check as for property one, but only while
					// the second property is visible.
					if(propertyTwoEditList.size() == 0 || StringUtil.isNull(propertyTwoEditList.get(0).getText().toString())){
						Toast.makeText(context, "请输入属性值", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The dialog closes before the object is written and before the listener is
				// called; any failed check above returns earlier and keeps it open.
				dismiss();
				
				if(mStandardListVo == null){
					mStandardListVo = new ProductStandardListVo();
				}
				
				mStandardListVo.setName(et_standardName.getText().toString());
				mStandardListVo.setFirstTypeName(et_propertyOneName.getText().toString());
				ArrayList<String> propertyOneList = mStandardListVo.getFirstValueNameList();
				if(propertyOneList == null){
					propertyOneList = new ArrayList<String>();
				}else {
					// Refilling the existing list edits it in place, and that list is the one the
					// value cells' listeners also modify. Empty cells are dropped, so cells "S",
					// "", "M" save as [S, M].
					propertyOneList.clear();
				}
				for (int i = 0; i < propertyOneEditList.size(); i++) {
					if(StringUtil.isNotNull(propertyOneEditList.get(i).getText().toString())){
						propertyOneList.add(propertyOneEditList.get(i).getText().toString());
					}
				}
				if(isPropertyTwoShow){
					mStandardListVo.setSecondTypeName(et_propertyTwoName.getText().toString());
					ArrayList<String> propertyTwoList = mStandardListVo.getSecondValueNameList();
					if(propertyTwoList == null){
						propertyTwoList = new ArrayList<String>();
					}else {
						propertyTwoList.clear();
					}
					for (int i = 0; i < propertyTwoEditList.size(); i++) {
						if(StringUtil.isNotNull(propertyTwoEditList.get(i).getText().toString())){
							propertyTwoList.add(propertyTwoEditList.get(i).getText().toString());
						}
					}
				}else {
					// A hidden second property is cleared on save, even if its cells still hold
					// text.
					mStandardListVo.setSecondTypeName(null);
					mStandardListVo.setSecondValueNameList(new ArrayList<String>());
				}
				if(dialogProductStandardOnClickListener != null){
					dialogProductStandardOnClickListener.onSaveClickListener(mStandardListVo);
				}
			}
		});
		
		tv_addProperty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPropertyTwoShow = true;
				ll_propertyTwo.setVisibility(View.VISIBLE);
				tv_addProperty.setVisibility(View.GONE);
			}
		});
		
		tv_propertyTwoNameDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPropertyTwoShow = false;
				ll_propertyTwo.setVisibility(View.GONE);
				tv_addProperty.setVisibility(View.VISIBLE);
			}
		});
		
		// Fills the fields before the view is attached, so the dialog opens with the existing
		// values.
		initProperty(mStandardListVo);
		
		
		// Goes through super because this class's own setContentView overrides do nothing.
		super.setContentView(view);
	}
	
	private void initProperty(ProductStandardListVo mStandardListVo2){
		if(mStandardListVo2 != null){
			et_standardName.setText(mStandardListVo2.getName());
			et_propertyOneName.setText(mStandardListVo2.getFirstTypeName());
			initStandard(ll_propertyOneValue, mStandardListVo2.getFirstValueNameList(), propertyOneEditList);
			initStandard(ll_propertyTwoValue, mStandardListVo2.getSecondValueNameList(), propertyTwoEditList);
			// The second area becomes visible only when a second type name is present. Its value
			// cells are built above either way, so hiding and showing it keeps them.
			if(StringUtil.isNotNull(mStandardListVo2.getSecondTypeName())){
				isPropertyTwoShow = true;
				et_propertyTwoName.setText(mStandardListVo2.getSecondTypeName());
				ll_propertyTwo.setVisibility(View.VISIBLE);
				tv_addProperty.setVisibility(View.GONE);
			}else {
				isPropertyTwoShow = false;
				ll_propertyTwo.setVisibility(View.GONE);
				tv_addProperty.setVisibility(View.VISIBLE);
			}
		}
		
	}

	
	
	
	/**
	 * These empty overrides stop callers from replacing the layout built in initDialog.
	 */
	@Override
	public void setContentView(int layoutResID) {}
	@Override
	public void setContentView(View view) {}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) { }
	
	/**
	 * The width is applied after super.show, once the window exists. It is 85% of the screen
	 * width, matching the width used for row wrapping; the height is left as the layout gives it.
	 */
	public void show() {
		super.show();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = (int) (YYGYContants.screenWidth*0.85);
		lp.width = width;
		window.setAttributes(lp);
	}

	/**
	 * 设置确定按钮的点击事件
	 */
	public void setDialogProductStandardOnClickListener(DialogProductStandardOnClickListener dialogProductStandardOnClickListener){
		this.dialogProductStandardOnClickListener = dialogProductStandardOnClickListener;
	}
	
	
	/**
	 * 数据初始化
	 * @param ll_standard
	 * @param standardArray
	 * @param propertyEditList
	 */
	@SuppressWarnings("deprecation")
	private void initStandard(final LinearLayout ll_standard, final ArrayList<String> standardArray ,final ArrayList<EditText> propertyEditList) {
		// width is the estimated width of the row being filled. row indexes into lls, the rows
		// built so far, and lls is attached to ll_standard only at the end.
		float width = 0;
		final ArrayList<LinearLayout> lls = new ArrayList<LinearLayout>();
		int row = 0;
		propertyEditList.clear();
		ll_standard.removeAllViews();
		if(null != standardArray){
			row = 0;
			for (int i = 0; i < standardArray.size(); i++) {
				//规格填入
				float tempf = margin_55;
				String nameTemp = standardArray.get(i);
				// Values longer than 4 characters are measured by their own text at size 12.
				// Shorter or empty values use a fixed 4-character sample, which gives every cell a
				// minimum width.
				if(StringUtil.isNotNull(nameTemp) && nameTemp.length() > 4){
					tempf+= PublicUtil.getTextWidth(context, nameTemp, 12);
				}else{
					tempf+= PublicUtil.getTextWidth(context, "宽度计算", 12);
				}
				width = width + tempf  ;
				// Starts a new row once the running width reaches dialogWidth minus margin_40, and
				// restarts the count with this cell. For example, with a 500 px limit and 150 px
				// cells, cells 1 to 3 give 150, 300 and 450 and stay in row 0; cell 4 gives 600,
				// so it goes to row 1 and width becomes 150.
				if(width >= (dialogWidth-margin_40) && lls.size() > 0){
					row++;
					LinearLayout ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					lls.add(ll);
					width = tempf;	//如果是多行，则width等于本断计算的宽度
				}else if(row == 0 && lls.size() == 0){
					//第一行尚未创建时新建一行
					LinearLayout ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					lls.add(ll);
				}
				
				LayoutInflater inflater = LayoutInflater.from(this.getContext());
				View ll = inflater.inflate(R.layout.dialog_product_addstandard_cell, null);
				EditText et_standard = (EditText) ll.findViewById(R.id.dialog_product_editstandard_cell_et_name);	
				propertyEditList.add(et_standard);
				et_standard.setText(standardArray.get(i));
				FrameLayout frl = (FrameLayout) ll.findViewById(R.id.dialog_product_editstandard_cell_fra_del);
				// The tag stores the cell's index at build time. Every delete or add rebuilds all
				// cells, so the indices stay in line with standardArray.
				frl.setTag(Integer.valueOf(i));
				frl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copies the current texts back into the list first, so typed but unsaved
						// edits survive the rebuild. standardArray is the value object's own list,
						// so this changes it directly.
						standardArray.clear();
						for (int i = 0; i < propertyEditList.size(); i++) {
							standardArray.add(propertyEditList.get(i).getText().toString());
						}
						int index = (Integer) v.getTag();
						standardArray.remove(index);
						initStandard(ll_standard, standardArray, propertyEditList);
					}
				}) ;
				lls.get(row).addView(ll,getLayoutParam());
			}
			// Reserves 74dp for the add cell and moves it to a new row if it would not fit. With
			// an empty list, width is 0 and no row exists, so the first branch is skipped and a
			// single row holding only the add cell is created.
			if(width+PublicUtil.dip2px(74) >= dialogWidth-margin_40){
				//填完之后宽度已占满，则换行放置添加按钮
				row++;
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				lls.add(ll);
			}else if(row == 0 && lls.size() == 0){
				//第一行尚未创建时新建一行
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				lls.add(ll);
			}
			//添加按钮
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			View ll2 = inflater.inflate(R.layout.dialog_product_addstandard_cell2, null);
			lls.get(row).addView(ll2,getLayoutParam());
			ll2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					standardArray.clear();
					for (int i = 0; i < propertyEditList.size(); i++) {
						standardArray.add(propertyEditList.get(i).getText().toString());
					}
					// Appends an empty entry, which the rebuild shows as a new blank cell at the
					// end.
					standardArray.add("");
					initStandard(ll_standard, standardArray, propertyEditList);
				}
			}) ;
		}
		for (int i = 0; i < lls.size(); i++) {
			ll_standard.addView(lls.get(i));
		}
		lls.clear();
	}


	/**
	 * 返回layoutparam
	 * @return
	 */
	private LinearLayout.LayoutParams getLayoutParam() {
		// A new params object is made for each call because each child view gets its own. The
		// right and bottom 10dp margins space the cells and rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, margin_10, margin_10);
		return params;
	}

}
