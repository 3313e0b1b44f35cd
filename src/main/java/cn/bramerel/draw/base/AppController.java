/*
 * Application that records itself and the status bar height in static fields at start-up, then
 * prepares the image directory.
 */
package cn.bramerel.draw.base;

import android.app.Application;

import app.draw.note.listener.DrawStorage;

public class AppController extends Application {
    /**
     * Static and null until onCreate runs, so reads made earlier find nothing.
     */
    public static AppController instance;
    /**
     * The system status bar height in pixels, or 0 where the system names none.
     */
    public static int statusBarHeight;
    public static String deviceInfo;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: DrawStorage builds every path from it.
        instance = this;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        DrawStorage.initImageDir();
    }
}
