/*
 * Shows a bitmap inside a gesture-driven view and draws overlay graphics on top of it under the
 * same zoom and pan matrix. setBitmap stores the source image in a static field shared by all
 * instances and displays a copy transformed by the current GestureMode.flipMode. rotateOrFlip
 * later rebuilds the displayed copy from that same source. Flip, rotation and scale state live in
 * static fields of GestureMode and GestureState, so every instance reads and writes the same
 * values. onDraw publishes the current scale, applies the support matrix and hands the canvas to
 * drawHelper.
 */
package cn.bramerel.draw.view;

import app.draw.BitmapFlipper;
import app.draw.DebugLog;
import app.draw.GestureDrawer;
import app.draw.ScaleRatioListener;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import app.gesture.listener.ActionCallback;
import app.gesture.view.GestureView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import cn.bramerel.draw.R;

public class DrawViewer extends GestureView  {
    public static final String TAG = "DrawViewer";
 
    public GestureDrawer drawHelper; //处理绘图的工具类
    public Bitmap displayBitmap; //操作图片的位图对象
    /**
     * Static, so a second DrawViewer calling setBitmap replaces the source that every instance's
     * rotateOrFlip rebuilds from.
     */
    public static Bitmap originalBitmap;         //原图

    public ScaleRatioListener scaleRatioChangeListener;    //标记当前标引图片缩放比例的回调函数 （显示缩放倍数的控件视图）
    public ActionCallback decodeListener;             //用于接收图片解析完毕的回调函数

    public DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//抗锯齿滤镜（只要开启抗锯齿就一定要开启位图抗锯齿）
    /************************
     *
     * 构造函数
     *
     ************************/
    public DrawViewer(Context context) {
        super(context);
        DebugLog.d(TAG, "DcmViewer");

    }

    /**
     * Only this constructor creates drawHelper. onDraw and setPenColor use it without a null
     * check, so the view has to be built through this path, as inflation from a layout does.
     */
    public DrawViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        //绘图工具类
        drawHelper = new GestureDrawer((Activity) getContext());
        DebugLog.d(TAG, "setData DcmViewer 2");

    }

    public DrawViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DebugLog.d(TAG, "DcmViewer defStyle");

    }
    /************************
     *
     * 生命周期函数
     *
     ************************/

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    //Canvas modify
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DebugLog.d(TAG, "DcmViewer onDraw onDraw DcmViewer onDraw onDraw");
        // Index 0 is used as the zoom for both axes and stored in GestureState.scale before
        // anything is drawn, so EditNoteText sizes new note boxes from the zoom of the latest
        // frame.
        float[] f = new float[9];
        getSupportMatrix().getValues(f);
        GestureState.scale = f[0]; //[0] 为X轴放大的倍数
        // Concatenating before drawHelper.onDraw puts the overlay in image coordinates, so strokes
        // move and scale together with the picture.
        canvas.concat(getSupportMatrix());                                //图片缩放并平移
        canvas.setDrawFilter(drawFilter);                                 //设置图片是否进行抗锯齿
        if (scaleRatioChangeListener != null) {
            scaleRatioChangeListener.onScaleChanged(f[0], f[0]);  //回调图片缩放倍数的接口
        }

        drawHelper.onDraw(canvas);                                        //调用绘图工具类的重绘
    }

    //设置位图为背景
    private void setBitmapBackground(Bitmap bitmap) {
        setBackground(new BitmapDrawable(bitmap));
    }

    // 绘画的颜色
    public void setPenColor(int color) {
        drawHelper.setColor(color);
    }

    //翻转或者旋转原图
    public void rotateOrFlip(int id) {
        // Negative angles are wrapped, e.g. -90 becomes 270. Only exact values 0, 90, 180 and 270
        // pick a branch below, so any other angle leaves both toggles and flipMode unchanged but
        // still rebuilds the bitmap.
        float degree = GestureMode.rotation;

        if (degree < 0) {
            degree = 360 + degree;
        }
        DebugLog.d(TAG, "refreshBitmap CurDcmConfig.rotate" + degree);
        // At 0 and 180 the horizontal flip toggles isRotating and the vertical one isDragging. At
        // 90 and 270 the two buttons swap roles, because a flip of a quarter-turned image acts
        // along the other axis.
        if (degree == 0 || degree == 180) {
            if (id == R.id.flip_horizontal) {
                if (GestureMode.isRotating) {
                    GestureMode.isRotating = false;
                } else {
                    GestureMode.isRotating = true;
                }
            } else if (id == R.id.flip_vertical) {
                if (GestureMode.isDragging) {
                    GestureMode.isDragging = false;
                } else {
                    GestureMode.isDragging = true;
                }
            }
        } else if (degree == 90 || degree == 270) {
            if (id == R.id.flip_vertical) {
                if (GestureMode.isRotating) {
                    GestureMode.isRotating = false;
                } else {
                    GestureMode.isRotating = true;
                }
            } else if (id == R.id.flip_horizontal) {
                if (GestureMode.isDragging) {
                    GestureMode.isDragging = false;
                } else {
                    GestureMode.isDragging = true;
                }
            }
        }

        // The display copy is always rebuilt from originalBitmap, never from the previous copy, so
        // the two toggles alone decide the result: horizontal flip, vertical flip, both as a
        // 180-degree turn, or the source as is.
        if (GestureMode.isRotating && !GestureMode.isDragging) {
            displayBitmap = BitmapFlipper.flipHorizontal(originalBitmap);
        } else if (!GestureMode.isRotating && GestureMode.isDragging) {
            displayBitmap = BitmapFlipper.flipVertical(originalBitmap);
        } else if (GestureMode.isRotating && GestureMode.isDragging) {
            displayBitmap = BitmapFlipper.rotate180(originalBitmap);
        } else {
            displayBitmap = originalBitmap;
        }
        setImageBitmap(displayBitmap);


        // flipMode is stepped separately and is what setBitmap applies to the next image. Each
        // chain is checked in order and only the first matching state changes; e.g. at 0 degrees a
        // horizontal flip from MODE_VERTICAL gives MODE_BOTH.
        if (degree == 0 || degree == 180) {
            if (id == R.id.flip_horizontal) {
                if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    GestureMode.flipMode = GestureMode.MODE_BOTH;
                } else if (GestureMode.flipMode == GestureMode.lastMode) {
                    GestureMode.flipMode = GestureMode.MODE_HORIZONTAL;
                } else if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    GestureMode.flipMode = GestureMode.lastMode;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    GestureMode.flipMode = GestureMode.MODE_VERTICAL;
                }
            } else if (id == R.id.flip_vertical) {
                if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    GestureMode.flipMode = GestureMode.lastMode;
                } else if (GestureMode.flipMode == GestureMode.lastMode) {
                    GestureMode.flipMode = GestureMode.MODE_VERTICAL;
                } else if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    GestureMode.flipMode = GestureMode.MODE_BOTH;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    GestureMode.flipMode = GestureMode.MODE_HORIZONTAL;
                }
            }
        } else if (degree == 90 || degree == 270) {
            if (id == R.id.flip_horizontal) {
                if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    GestureMode.flipMode = GestureMode.lastMode;
                } else if (GestureMode.flipMode == GestureMode.lastMode) {
                    GestureMode.flipMode = GestureMode.MODE_VERTICAL;
                } else if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    GestureMode.flipMode = GestureMode.MODE_BOTH;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    GestureMode.flipMode = GestureMode.MODE_HORIZONTAL;
                }
            } else if (id == R.id.flip_vertical) {
                if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    GestureMode.flipMode = GestureMode.MODE_BOTH;
                } else if (GestureMode.flipMode == GestureMode.lastMode) {
                    GestureMode.flipMode = GestureMode.MODE_HORIZONTAL;
                } else if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    GestureMode.flipMode = GestureMode.lastMode;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    GestureMode.flipMode = GestureMode.MODE_VERTICAL;
                }
            }
        }
    }
    /**
     * 获取旋转角度，并且更新绘制时的旋转角度
     */
    public void updateRotation() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Only the ratio of the two entries matters, so a uniform positive scale does not change
        // the angle.
        double radians = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);

        // Rounding to whole degrees lets a matrix with small float error still hit the exact 0,
        // 90, 180 and 270 cases that rotateOrFlip compares against.
        int degrees = (int) Math.round(radians * (180 / Math.PI));

        int rotate;
        // The atan2 result in -180..180 is mapped to 0..359: 0 gives 0, -90 gives 90, 90 gives 270
        // and 180 or -180 give 180.
        if (degrees <= 0) {
            rotate = -degrees;
        } else {
            rotate = 360 - degrees;
        }
        GestureMode.rotation = rotate;
        invalidate();
    }


    /**
     * 获取DecodeListener
     */
    public ActionCallback getOnDecodeListener() {
        return this.decodeListener;
    }

    /**
     * 获取GetOnScaleRatioChangeListener
     */
    public ScaleRatioListener getOnScaleRatioChangeListener() {
        return this.scaleRatioChangeListener;
    }



    /**
     * 设置DcmViewer里面的位图对象
     * bitmap 新的位图对象
     */
    public void setBitmap(Bitmap bitmap) {


        DebugLog.d(TAG, "refresh PhotmetrConfig PhotmetrConfig" + GestureMode.flipMode);
        // The untransformed image is kept before flipping so rotateOrFlip can rebuild any flip
        // from it; the flip chosen by flipMode is applied only to the displayed copy.
        originalBitmap = bitmap;
        if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
            bitmap = BitmapFlipper.flipHorizontal(bitmap);
        } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
            bitmap = BitmapFlipper.flipVertical(bitmap);
        } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
            bitmap = BitmapFlipper.rotate180(bitmap);
        }


        setImageBitmap(bitmap);

        // onReset runs after the new image is already set on the view.
        if (decodeListener != null) {
            this.decodeListener.onReset();
        }
        DebugLog.d(TAG, "DcmViewer UpdateHandler handleMessage");
    }

    public void setHighLight(Boolean show, int index) {
        // Writes shared GestureState fields, so the highlight applies to everything reading them;
        // nothing here triggers a redraw.
        GestureState.showEdit = show;
        GestureState.activeIndex = index;
    }

    /**
     * 设置DecodeListener
     */
    public void setOnDecodeListener(ActionCallback decodeListener) {
        this.decodeListener = decodeListener;

    }

    /**
     * 设置SetOnScaleRatioChangeListener
     */
    public void setOnScaleRatioChangeListener(ScaleRatioListener scaleRatioChangeListener) {
        this.scaleRatioChangeListener = scaleRatioChangeListener;
    }





    /**
     * 设置resetMatrix的值
     */
    public void setResetMatrix(boolean resetMatrix) {
        // resetMatrix is static on GestureView, so this flag is shared by every GestureView, not
        // just this one.
        GestureView.resetMatrix = resetMatrix;
    }
}
