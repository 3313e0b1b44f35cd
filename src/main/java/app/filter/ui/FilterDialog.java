/*
 * Bottom-anchored dialog that lists filters and forwards the chosen row index and seek bar
 * progress to a FilterCallback. List rows and filterTypes entries are matched by index. On create,
 * index 0 is reported as selected. After that, each click moves the highlight and shows the seek
 * bar only for a filter type that can be adjusted. Losing focus hides the dialog rather than
 * dismissing it.
 */
package app.filter.ui;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import gpu.filter.tools.FilterItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenvorio.R;
import cn.fenvorio.utils.GPUImageFilterTools;

import java.util.List;

public class FilterDialog extends Dialog implements OnItemClickListener, OnSeekBarChangeListener {
    public RecyclerView listView;
    public FilterAdapter adapter = new FilterAdapter();

    public FilterCallback callback;
    public List<FilterItem> list;
    public List<GPUImageFilterTools.FilterType> filterTypes;

    public Context context;
    public SeekBar seekBar;

    /**
     * filterTypes needs at least as many entries as typeNames, because row positions index into
     * it.
     */
    public FilterDialog(Context context, List<FilterItem> typeNames, List<GPUImageFilterTools.FilterType> filterTypes) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.list = typeNames;
        this.filterTypes = filterTypes;
    }

    /**
     * Set this before the first show, or the initial onFilterSelected(0) from onCreate is missed.
     */
    public void setCallback(final FilterCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (callback != null) {
            callback.onFilterSelected(position);
        }
        // Setting the position before notifyDataSetChanged lets all rows rebind, moving the
        // highlight off the old row.
        this.adapter.selectedPosition = position;
        changeSeekBarVisibility(position);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 根据选中的item变更 seekbar 的可见性
     */
    public final void changeSeekBarVisibility(int index) {
        // A fresh filter is built only to ask its adjuster whether it can be adjusted. INVISIBLE
        // keeps the bar's space, so the layout does not shift.
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterTypes.get(index));
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        seekBar.setVisibility(adjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list_layout);

        listView = findViewById(R.id.listView);
        adapter.O0000Oo0(list);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // seekBar stays null until here, so changeSeekBarVisibility cannot run earlier.
        seekBar = findViewById(R.id.gpu_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        changeSeekBarVisibility(0);
        if (callback != null) {
            callback.onFilterSelected(0);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code are forwarded too.
        if (seekBar.getId() == findViewById(R.id.gpu_seekBar).getId()) {
            if (callback != null) {
                callback.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Transparent, full width, pinned to the bottom and undimmed, so the image behind stays
        // visible while filtering.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f); //去除遮罩
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hide keeps the dialog and its state, so a later show reuses it without running onCreate
        // again.
        if (!hasFocus) {
            hide();
        }
    }
}
