/*
 * Stand-in for the GPU image viewer: no OpenGL runs here, so it shows the image as it is, holds the
 * chosen filter, and hands the image back unrendered through getGPUImage().
 */
package cn.fenvorio.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends ImageView {
    public final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        // Only stores the filter, where the library view renders it, so the shown image stays
        // unfiltered.
        requestRender();
    }

    public void requestRender() {
        invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
