/*
 * Passes filter-tool events to GPUImageActivity: a new filter is stored on the activity and a
 * progress value goes to the activity's filter adapter. Both paths then ask the activity's GPU
 * image view to render again.
 */
package app.activity.listener;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.gesture.data.GestureLog;

import cn.fenvorio.utils.GPUImageFilterTools;
import cn.bramerel.draw.activity.GPUImageActivity;

public class FilterChangeListener implements GPUImageFilterTools.OnFilterChangedListener {

    public final GPUImageActivity activity;

    public FilterChangeListener(GPUImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(GPUImageFilter filter) {
        GPUImageActivity.setFilter(activity, filter);
        // The redraw is requested explicitly so the image shows the new filter at once.
        GPUImageActivity.getGpuImageView(activity).requestRender();
    }

    @Override
    public void onProgressChanged(int progress) {
        // With no adapter the progress is dropped, but a redraw is still requested.
        if (GPUImageActivity.getFilterAdapter(activity) != null) {
            GestureLog.d(GPUImageActivity.getTag(), "onProgressChanged progress" + progress);
            GPUImageActivity.getFilterAdapter(activity).adjust(progress);
        }
        GPUImageActivity.getGpuImageView(activity).requestRender();
    }
}
