/*
 * Stand-in for the GPU renderer behind GPUImageView: it keeps the image and the filter, and with no
 * OpenGL to render on it hands the image back as it is.
 */
package cn.fenvorio.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public Bitmap bitmap;
    public GPUImageFilter filter;

    /**
     * A copy, so the caller may recycle it while the view still shows the original.
     */
    public Bitmap getBitmapWithFilterApplied() {
        // Hands back an unfiltered copy, where the library renders the filter into the result.
        return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
    }
}
