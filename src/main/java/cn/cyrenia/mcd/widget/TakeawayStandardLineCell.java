/*
 * Builds and edits one product specification: a name field plus a list of sub-value rows, each
 * with a name, add-on price, stock and an optional plus price. The three-argument constructor
 * stores the value object and index, inflates the layout and builds one row per sub-value. Four
 * parallel EditText lists hold the rows in the same order as the value object's sub-list. Adding
 * or deleting a row first writes all field text back with saveData, changes the sub-list, then
 * rebuilds every row with initStandardItem. checkData validates the fields, and deleting the whole
 * specification is handed to the registered listener.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.newOrder.TakeawayProductStandardValueVo;
import cn.cyrenia.mcd.vo.newOrder.TakeawayProductStandardVo;
import cn.cyrenia.mcd.widget.dialog.DialogTwoBtn;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 规格单行类
 *
 */
public class TakeawayStandardLineCell extends LinearLayout implements View.OnClickListener {
    /**
     * Only the three-argument constructor sets this; with the XML constructors it stays null and
     * init builds no rows.
     */
    private TakeawayProductStandardVo lineCellVo;
    private Context mContext;
    TextView tv_standardName;
    EditText et_standardName;
    Button btn_add;
    LinearLayout mStandardValueContent;//具体规格内容

    private OnTakeAwayStandardCellListener onTakeAwayStandardCellListener;//外部监听

    /**
     * Position of this cell among its siblings; it is written into every row tag and passed to the
     * listener when the whole specification is deleted.
     */
    int lineIndex = 0;

    TextView tv_plus_price_title;//开启plus时显示plus的价格栏
    /**
     * The four lists are parallel: index i in each holds the field of row i, matching
     * getSubStandardList().get(i). They are cleared and refilled together only in
     * initStandardItem, and saveData and checkData rely on that alignment.
     */
    ArrayList<EditText> viewCellList_stock = new ArrayList<>();//库存的列表
    ArrayList<EditText> viewCellList_price = new ArrayList<>();//加价的列表
    ArrayList<EditText> viewCellList_PlusPrice = new ArrayList<>();//plus加价的列表
    ArrayList<EditText> viewCellList_title = new ArrayList<>();//规格值名称的列表

    LinearLayout ll_delStandard;//删除整个规格
    /**
     * Field initializers run before the constructor body, so init always sees false here and the
     * plus column starts hidden until changePlusPriceStatus(true) is called.
     */
    boolean isPlus = false;

    public TakeawayStandardLineCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TakeawayStandardLineCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TakeawayStandardLineCell(Context context, TakeawayProductStandardVo vo, int index){
        super(context);
        this.lineCellVo = vo;
        this.lineIndex = index;
        init(context);
    }


    private void init(Context _context) {
        this.mContext = _context;
        LayoutInflater.from(mContext).inflate(R.layout.takeaway_stock_item,
                this, true);
        tv_standardName = (TextView) findViewById(R.id.takeaway_stockeidt_item_tv_standardName);
        et_standardName = (EditText) findViewById(R.id.takeaway_stockeidt_item_et_standardName);
        if (lineCellVo != null) {
            et_standardName.setText(lineCellVo.getStandardName());
        }

        btn_add = (Button) findViewById(R.id.takeaway_stockeidt_item_btn_add);
        btn_add.setOnClickListener(this);

        tv_plus_price_title = (TextView) findViewById(R.id.takeaway_stockeidt_item_tv_price_plus);
        if (!isPlus) {
            tv_plus_price_title.setVisibility(GONE);
        } else {
            tv_plus_price_title.setVisibility(VISIBLE);
        }

        mStandardValueContent = (LinearLayout) findViewById(R.id.takeaway_stockeidt_item_tv_standardContent);

        ll_delStandard = (LinearLayout) findViewById(R.id.takeaway_stockeidt_item_rel_delStandard);
        ll_delStandard.setOnClickListener(this);

        if (lineCellVo != null) {
            initStandardItem();
        }
    }


    /**
     * Updates the title and every existing plus-price field. Rows built later read isPlus and hide
     * their plus field only when it is false, so the setting carries over rebuilds.
     */
    public void changePlusPriceStatus(boolean enable){
        this.isPlus = enable;
        if(isPlus){
            tv_plus_price_title.setVisibility(VISIBLE);
            for(int j=0;j<viewCellList_PlusPrice.size();j++){
                viewCellList_PlusPrice.get(j).setVisibility(VISIBLE);
            }
        }else{
            tv_plus_price_title.setVisibility(GONE);
            for(int j=0;j<viewCellList_PlusPrice.size();j++){
                viewCellList_PlusPrice.get(j).setVisibility(GONE);
            }
        }
    }


    /**
     * Rebuilds the rows from scratch: clears the lists and child views, then for each sub-value
     * inflates a row 45dp high, limits both price fields with an input filter based on
     * HQCHApplication.priceAccuracy_takeaway, and fills the text from the value object. Text typed
     * since the last saveData is discarded, which is why add and delete call saveData first.
     */
    private void initStandardItem() {
        viewCellList_stock.clear();
        viewCellList_price.clear();
        viewCellList_PlusPrice.clear();
        viewCellList_title.clear();
        mStandardValueContent.removeAllViews();
        TakeawayProductStandardValueVo itemVo;
        for (int i = 0; i < lineCellVo.getSubStandardList().size(); i++) {
            itemVo = lineCellVo.getSubStandardList().get(i);
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.takeaway_stock_item2, null);
            LayoutParams itemParam = new LayoutParams(LayoutParams.MATCH_PARENT, PublicUtil.dip2px(45));
            mStandardValueContent.addView(viewItem, itemParam);
            EditText etName = (EditText) viewItem.findViewById(R.id.takeaway_stockeidt_item2_et_standardName);
            EditText etPrice = (EditText) viewItem
                    .findViewById(R.id.takeaway_stockeidt_item2_et_price);
            InputFilter[] filters1 = { PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy_takeaway) };
            etPrice.setFilters(filters1);
            EditText etStock = (EditText) viewItem.findViewById(R.id.takeaway_stockeidt_item2_et_stock);
            EditText etPlusPrice = (EditText) viewItem
                    .findViewById(R.id.takeaway_stockeidt_item2_et_price_plus);
            InputFilter[] filters2 = { PublicUtil.getNewInputFilter(HQCHApplication.priceAccuracy_takeaway) };
            etPlusPrice.setFilters(filters2);
            Button btnDelete = (Button) viewItem
                    .findViewById(R.id.takeaway_stockeidt_item2_btn_delete);
            Button btnAdd = (Button) viewItem.findViewById(R.id.takeaway_stockeidt_item2_btn_add);

            // 设置内容
            etName.setText(itemVo.getName());
            etPrice.setText(itemVo.getAddPrice());
            etStock.setText(itemVo.getStock());
            etPlusPrice.setText(itemVo.getPlusPrice());

            // Tags have the form lineIndex_row; for example, row 3 of cell 2 gets "2_3". The click
            // handlers split on "_" and use the second part as the row position.
            btnAdd.setTag(lineIndex + "_" + i);
            btnDelete.setTag(lineIndex + "_" + i);
            etPrice.setTag(lineIndex + "_" + i);
            etStock.setTag(lineIndex + "_" + i);
            etPlusPrice.setTag(lineIndex + "_" + i);

            // Only hides the field; when isPlus is true, the visibility comes from the row layout.
            if(!isPlus){
                etPlusPrice.setVisibility(GONE);
            }

            viewCellList_stock.add(etStock);
            viewCellList_price.add(etPrice);
            viewCellList_PlusPrice.add(etPlusPrice);
            viewCellList_title.add(etName);

            // 删除一个单位规格
            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    createMsgDialog("删除", "确定要删除该项目吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // v is the delete button of this row, captured from the enclosing
                            // onClick, so its tag is read only after the user confirms.
                            String tag = (String) v.getTag();
                            if (tag == null) {
                                return;
                            }
                            String[] data = tag.split("_");
                            if (data.length == 2) {
                                // For the tag "2_3", data[1] is "3", so row 3 of this
                                // specification is removed.
                                int stPosition = Integer.parseInt(data[1]);
                                delPropertyLine(stPosition);
                            }
                        }
                    });
                }
            });

            // 添加一个单位规格
            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    if (tag == null) {
                        return;
                    }
                    String[] data = tag.split("_");
                    if (data.length == 2) {
                        int stPosition = Integer.parseInt(data[1]);
                        addPropertyLine(stPosition);
                    }
                }
            });
        }
    }

    /**
     * 删除商品属性项某一项 stPosition 属性项索引
     */
    private void delPropertyLine(int stPosition) {
        // Writing back before removing keeps the text of the remaining rows; the lists still have
        // the old size here, so the indices line up with the sub-list.
        saveData();
        lineCellVo.getSubStandardList().remove(stPosition);
        initStandardItem();
    }

    /**
     * 在 stPosition 之后添加新的商品属性项
     */
    public void addPropertyLine(int stPosition) {
        // Limits a specification to 10 sub-values; at 10 it only shows a toast. The new blank
        // value goes in at stPosition + 1, so adding from row 0 inserts at index 1 and shifts
        // later rows down. The rebuild then renumbers all tags.
        int stValueCount = lineCellVo.getSubStandardList().size();
        if(stValueCount<10) {
            saveData();
            TakeawayProductStandardValueVo vo = new TakeawayProductStandardValueVo();
            lineCellVo.getSubStandardList().add(stPosition + 1, vo);
            initStandardItem();
        }else{
            Toast.makeText(mContext, "项目最多支持10个", 0).show();
        }
    }

    /**
     * 将输入内容写回数据对象
     */
    public void saveData() {
        // Copies each row's text into the value object at the same index. This relies on the field
        // lists being as long as the sub-list, which holds because only initStandardItem refills
        // them.
        lineCellVo.setStandardName(et_standardName.getText().toString());

        TakeawayProductStandardValueVo vo;
        for (int i = 0; i < lineCellVo.getSubStandardList().size(); i++) {
            vo = lineCellVo.getSubStandardList().get(i);
            vo.setAddPrice(viewCellList_price.get(i).getText().toString());
            vo.setStock(viewCellList_stock.get(i).getText().toString());
            vo.setPlusPrice(viewCellList_PlusPrice.get(i).getText().toString());
            vo.setName(viewCellList_title.get(i).getText().toString());
        }
    }


    /**
     * Reads the fields directly rather than the value object, so it does not need saveData first.
     * It stops at the first problem with a toast, in this order: specification name, at least one
     * row, then for each row its add-on price and, only when isPlus is true, its plus price. Row
     * names and stock are not checked.
     */
    public boolean checkData(){
        if(StringUtil.isNull(et_standardName.getText().toString())){
            Toast.makeText(mContext, "请填写规格名", Toast.LENGTH_SHORT).show();
            return false;
        }
        //check subValue
        int subValueCount = lineCellVo.getSubStandardList().size();
        if(subValueCount<=0){
            Toast.makeText(mContext, "请添加规格属性", Toast.LENGTH_SHORT).show();
            return false;
        }

        for(int i=0;i<subValueCount;i++){
            if(StringUtil.isNull(viewCellList_price.get(i).getText().toString())){
                Toast.makeText(mContext, "请填写加价价格", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(isPlus&&StringUtil.isNull(viewCellList_PlusPrice.get(i).getText().toString())){
                Toast.makeText(mContext, "请填写Plus价格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * 按钮事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takeaway_stockeidt_item_btn_add:
                // The header add button appends after the last row: with 4 rows it passes 3 and
                // the new value lands at index 4. With an empty list it passes -1, which inserts
                // at index 0.
                addPropertyLine(lineCellVo.getSubStandardList().size() - 1);
                break;
            case R.id.takeaway_stockeidt_item_rel_delStandard:
                createMsgDialog("删除", "确定要删除该规格吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cell does not remove itself; the owner receives lineIndex and is
                        // responsible for removing the specification and this view.
                        if (onTakeAwayStandardCellListener != null) {
                            onTakeAwayStandardCellListener.onDelStandareLintener(lineIndex);
                        }
                    }
                });
                break;
        }
    }

    public void setOnTakeAwayStandardCellListener(OnTakeAwayStandardCellListener onTakeAwayStandardCellListener) {
        this.onTakeAwayStandardCellListener = onTakeAwayStandardCellListener;
    }

    /**
     * 提示信息
     */
    protected void createMsgDialog(String title, String str,
                                   DialogInterface.OnClickListener listener) {
        // Shows a two-button confirmation. The positive button runs the given listener, and the
        // negative button's listener is empty.
        DialogTwoBtn dialog = new DialogTwoBtn.Builder(getContext())
                .setTitle(title)
                .setMessage(str)
                .setPositiveButton(R.string.alertYES, listener)
                .setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * Implemented by the container holding the cells; it is called with the cell's lineIndex once
     * the user confirms deleting the whole specification.
     */
    public interface OnTakeAwayStandardCellListener{
        public void onDelStandareLintener(int lineIndex);
    }

}
