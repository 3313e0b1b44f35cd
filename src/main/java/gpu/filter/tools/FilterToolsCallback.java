/*
 * Adapts filter UI callbacks to a GPUImageFilterTools listener: progress values pass through
 * unchanged, while a selected position is turned into a newly created filter.
 */
package gpu.filter.tools;

import android.content.Context;

import cn.fenvorio.utils.GPUImageFilterTools;
import app.filter.ui.FilterCallback;

/**
 * Forwards progress changes and filter selections to the filter tools listener.
 */
public class FilterToolsCallback implements FilterCallback {
    public final GPUImageFilterTools filterTools;
    public final GPUImageFilterTools.OnFilterChangedListener listener;
    public final Context               context;


    public FilterToolsCallback(GPUImageFilterTools filterTools,
                               GPUImageFilterTools.OnFilterChangedListener listener,
                               Context context) {
        this.filterTools = filterTools;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onProgressChanged(int progress) {
        listener.onProgressChanged(progress);
    }

    @Override
    public void onFilterSelected(int position) {
        // The position indexes the filterTypes of the list built from filterTools, so it must
        // follow that list's order; the chosen type becomes a filter built with the stored
        // context.
        listener.onFilterChanged(GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.getFilterList(filterTools).filterTypes
                .get(position)));
    }
}
