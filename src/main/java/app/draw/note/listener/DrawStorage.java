/*
 * Builds the app's storage paths, each in a draw folder under the external cache directory, once
 * when the class is first loaded. Only imageDir is created on disk, by initImageDir, and only
 * while external storage is mounted; the other paths stay plain strings. BitmapFiles resolves all
 * its file names against imageDir.
 */
package app.draw.note.listener;

import android.os.Environment;

import app.draw.DebugLog;
import cn.bramerel.draw.base.AppController;

import java.io.File;

public class DrawStorage 
{
    public static final String TAG = "O0000Oo0";

    /**
     * Unlike the other paths this one has no trailing slash, so a separator must be added before
     * appending a file name.
     */
    public static String updateDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "update";
    public static String pdfDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "pdf/";
	public static String imageDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "image/";
    public static String jsonDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "json/";
    public static String cacheDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "cache/";
    public static String testDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "test/";
    public static String okhttpCacheDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "okhttp/cache/";
    public static String downloadCacheDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "download/cache/";
    public static String screenshotDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "screenshot/";
    public static String crashInfoDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "crashInfo/";
    /**
     * pictureDir alone is final; the other paths are static fields that can be reassigned.
     */
    public static final String pictureDir = AppController.getInstance().getExternalCacheDir() + "/draw/" + "picture/";

    public static void initImageDir()
	{
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            DebugLog.d(TAG, "initImageDir ");
			File dir = new File(imageDir);
			if(!dir.exists()) {
				// The mkdirs result is only logged; BitmapFiles.saveJpeg creates missing parent
				// folders itself before writing.
				boolean mkdirs = dir.mkdirs();
                DebugLog.d(TAG, "initImageDir " + mkdirs);
			}
		} else {
            DebugLog.d(TAG, "initImageDir false");
        }
	}
}
