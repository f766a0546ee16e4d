/*
 * Shows product categories as rows of a name and "ID:" plus the id, taken from a list of
 * ProductTypeVo. getView recycles rows through the tagged ViewHolder, fills both texts, and wires
 * the edit text to report the row position. Positions go to the ProductTypeAdapterOnClickListener
 * set separately; while it is null, taps are ignored.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.vo.product.ProductTypeVo;
import cn.cyrenia.yygy_ass.R;

import java.util.ArrayList;

/**
 * 商品分类列表适配器
 *
 */
public class ProductTypeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ProductTypeAdapterOnClickListener productTypeAdapterOnClickListener;

    private Context context;
    private ArrayList<ProductTypeVo> itemList; // 数据集合

    public ProductTypeListAdapter(Context context, ArrayList<ProductTypeVo> itemList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating and binding happen only for a new row. A recycled row gives back its holder
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_type_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductTypeVo vo = itemList.get(position);
        viewHolder.tv_name.setText(vo.getName());
        // An id of 12 shows ID:12. A null id shows ID:null, because string concatenation turns
        // null into "null".
        viewHolder.tv_id.setText("ID:" + vo.getId());

        // The listener is reassigned on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productTypeAdapterOnClickListener != null) {
                    productTypeAdapterOnClickListener.onEditClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.product_type_item_tv_name)
        TextView tv_name;
        @BindView(R.id.product_type_item_tv_id)
        TextView tv_id;
        @BindView(R.id.product_type_item_tv_edit)
        TextView tv_edit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * The click handlers read this field only when a tap happens. Setting or changing the listener
     * after rows exist therefore takes effect without rebinding.
     */
    public void setProductTypeAdapterOnClickListener(ProductTypeAdapterOnClickListener productTypeAdapterOnClickListener) {
        this.productTypeAdapterOnClickListener = productTypeAdapterOnClickListener;
    }


    public interface ProductTypeAdapterOnClickListener {
        void onEditClick(int pos);
    }


}
