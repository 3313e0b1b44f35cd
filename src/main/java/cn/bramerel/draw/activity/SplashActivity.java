/*
 * Shows the splash screen, reads a first-launch flag tied to the app's version name and stores the
 * device info in AppController. It then posts a SplashRunnable after 0 ms when DEBUG_MIRROR is
 * set, or after 1000 ms otherwise. navigateNext goes to GuideActivity when DEBUG_MIRROR_COPY is
 * set and the flag is still true, and marks the guide as shown; otherwise it goes to MainActivity.
 * Either way it then finishes, so the splash does not stay on the back stack.
 */
package cn.bramerel.draw.activity;

import app.config.DebugFlags;
import app.activity.listener.SplashRunnable;
import app.draw.DeviceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.os.Handler;

import cn.bramerel.draw.R;
import cn.bramerel.draw.base.AppController;

public class SplashActivity extends Activity {
    public boolean isFirstLaunch = true;
    public Context mContext;
    public SharedPreferences preferences;
    public String versionKey = "";

    /**
     * Static entry that runs navigateNext for this activity.
     */
    public static void openNextScreen(SplashActivity activity) {
        activity.navigateNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mContext = this;
        // Must run before navigateNext, because markGuideShown uses the preferences and versionKey
        // set here.
        loadConfig();
        AppController.deviceInfo = DeviceUtil.getDeviceInfo(this);
        new Handler().postDelayed(new SplashRunnable(this), DebugFlags.DEBUG_MIRROR ? 0 : 1000);
    }


    public final void navigateNext() {
        // With the DEBUG_MIRROR_COPY flag set, the first run under a version name reads the
        // default true, shows the guide and stores false; later runs under that name go straight
        // to MainActivity. A new version name gives a new key, which again reads true.
        if (DebugFlags.DEBUG_MIRROR_COPY && this.isFirstLaunch) {
            markGuideShown();
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    // The guide is shown once per app version
    public final void loadConfig() {
        this.preferences = getSharedPreferences("feitu_config", 0);
        this.versionKey = "app_version_" + DeviceUtil.getVersionName(this.mContext);
        this.isFirstLaunch = this.preferences.getBoolean(this.versionKey, true);
    }

    public final void markGuideShown() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(this.versionKey, false);
        // commit writes synchronously, so the flag is stored before the next screen starts.
        editor.commit();
    }

}
