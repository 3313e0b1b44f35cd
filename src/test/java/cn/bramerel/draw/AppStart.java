/*
 * Drives a Robolectric launch from the manifest's launcher entry through to the screen it hands
 * over to, then renders that screen to a PNG. The launcher activity is built and resumed first.
 * The main looper's clock is then advanced so its delayed start fires, and the intent it recorded
 * is used to build the next activity in the same way. That activity's decor view is drawn into a
 * bitmap of the view's own size.
 */
package cn.bramerel.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone does: the manifest's launcher activity, then whatever it opens once
 * the splash delay has passed. Prints the screen in front and writes target/start-screen.png.
 * Run with `mvn test -Dtest=AppStart`; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds of looper time covers the splash delay; if no intent has been recorded by
        // then, getNextStartedActivity returns null and the next line throws.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Screen in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
