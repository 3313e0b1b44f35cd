/*
 * RecyclerView adapter for the filter list: each row shows the item's name and a background image,
 * with one row marked as selected.
 */
package app.filter.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gpu.filter.tools.FilterItem;

import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvorio.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked before any click; the owner must update it and
     * refresh the rows.
     */
    public int selectedPosition = 0;

    public FilterAdapter() {
        super(R.layout.simple_filter_item_list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FilterItem item) {
        TextView text = baseViewHolder.getView(R.id.text);
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        text.setText(item.getName());
        // A row gets blue_bg when O000Oo00(item) equals selectedPosition, and light_blue_bg
        // otherwise.
        if (selectedPosition == O000Oo00(item)) {
            imageView.setImageResource(R.mipmap.blue_bg);
        } else {
            imageView.setImageResource(R.mipmap.light_blue_bg);
        }
    }
}
