/*
 * Runnable that, when run, calls SplashActivity.openNextScreen on the activity it was built with.
 */
package app.activity.listener;

import cn.bramerel.draw.activity.SplashActivity;

public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.openNextScreen(activity);
    }
}
