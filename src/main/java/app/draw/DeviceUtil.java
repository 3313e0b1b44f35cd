/*
 * Static helpers that read the display metrics of a context's resources, convert between dp and
 * pixels, size the window and build a one-line device summary. getDeviceInfo calls the other
 * readers, so its figures are those of the context passed in. pxToDp is the one converter that
 * reads the system resources instead of a context.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and device figures for the drawing code.
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels per dp, 1.0 at the 160 dpi baseline.
     */
    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
     */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * getDisplayDensity(context) + 0.5f);
    }

    /**
     * Pixels in units of the 160 dp baseline: half of a 320 dp wide screen gives 1 at any density.
     */
    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * The drawing scale for a density: never below 1, so strokes stay visible on low-density screens.
     */
    public static float toDrawScale(float density) {
        // A density of 0.75 becomes 1, while 3.0 stays 3.0.
        return Math.max(1f, density);
    }

    public static Point getWindowSize(Activity activity) {
        Point size = new Point();
        // The display writes into the point it is given, so a fresh Point is made for each call.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Height over width.
     */
    public static float getAspectRatio(Point size) {
        // The cast before dividing keeps the fraction: 2400 over 1080 gives about 2.22, not 2. A
        // zero width gives infinity rather than an exception.
        return (float) size.y / size.x;
    }

    /**
     * An empty name when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Joins manufacturer, model and OS release with screen size, density and version name into one
     * line; a package that cannot be read shows as an empty version.
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", " + getScreenWidth(context) + "x" + getScreenHeight(context)
                + ", density " + getDisplayDensity(context) + ", version " + getVersionName(context);
    }
}
