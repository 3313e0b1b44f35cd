/*
 * Keeps the filter names and types in two lists paired by index. It passes them to a FilterDialog
 * whose FilterToolsCallback holds this object, the listener and the context. It builds a GPUImage
 * filter with a starting value for each type, and scales seek bar positions onto each filter's
 * parameter. Row order in the dialog is the order in which FilterList adds entries, not the enum
 * order.
 */
package cn.fenvorio.utils;

import android.content.Context;

import app.filter.ui.FilterDialog;
import gpu.filter.tools.FilterItem;
import gpu.filter.tools.FilterToolsCallback;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters the filter screen offers, the dialog that lists them, and the seek bar's mapping onto
 * each adjustable filter's own range.
 */
public class GPUImageFilterTools {
    public FilterList filterList = new FilterList();

    public static FilterList getFilterList(GPUImageFilterTools tools) {
        return tools.filterList;
    }

    public void showDialog(Context context, OnFilterChangedListener listener) {
        List<FilterItem> items = new ArrayList<>();
        // Items follow names in order, so dialog row i matches filterTypes entry i.
        for (String name : filterList.names) {
            items.add(new FilterItem(name));
        }
        FilterDialog dialog = new FilterDialog(context, items, filterList.filterTypes);
        dialog.setCallback(new FilterToolsCallback(this, listener, context));
        dialog.show();
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // In FilterAdjuster terms, the starting values sit at 50 for contrast 2.0, 60 for
        // brightness 0.2 and 25 for saturation 0.5.
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            case SATURATION:
                return new GPUImageSaturationFilter(0.5f);
            // INVERT has no case of its own and lands here.
            default:
                return new GPUImageColorInvertFilter();
        }
    }

    public enum FilterType {
        CONTRAST, GRAYSCALE, SEPIA, BRIGHTNESS, SATURATION, INVERT
    }

    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filterTypes = new ArrayList<>();

        public FilterList() {
            add("对比度", FilterType.CONTRAST);
            add("灰度", FilterType.GRAYSCALE);
            add("怀旧", FilterType.SEPIA);
            add("亮度", FilterType.BRIGHTNESS);
            add("饱和度", FilterType.SATURATION);
            add("反色", FilterType.INVERT);
        }

        /**
         * Adds to both lists together; adding to just one would shift every later name onto
         * another type.
         */
        public void add(String name, FilterType type) {
            names.add(name);
            filterTypes.add(type);
        }
    }

    /**
     * Maps a seek bar position, 0 to 100, onto the filter's parameter; filters without one cannot
     * be adjusted.
     */
    public static class FilterAdjuster {
        public final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Grayscale and invert take no value, so adjust leaves them as they are.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageSepiaToneFilter
                    || filter instanceof GPUImageBrightnessFilter || filter instanceof GPUImageSaturationFilter;
        }

        /**
         * The percentage is not clamped: 150 on contrast gives 6.0, and -10 on brightness gives
         * -1.2.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        public static float range(int percentage, float start, float end) {
            // Linear from start at 0 to end at 100: 25 on the range -1 to 1 gives 2 * 25 / 100 - 1
            // = -0.5.
            return (end - start) * percentage / 100.0f + start;
        }
    }

    /**
     * Supplied to showDialog and passed to the dialog's callback together with this object.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(GPUImageFilter filter);

        void onProgressChanged(int progress);
    }
}
