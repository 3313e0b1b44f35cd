/*
 * Covers the start screens and home: splash timing, the guide's skip, permission answers, picture
 * choice from the gallery, deletion and the home-key receiver. The static helpers home(),
 * choose(), png() and shown() are shared with CameraTest and FilterTest. Changing how home starts
 * or how its chooser is ordered therefore affects those tests too. Every test begins with test.jpg
 * deleted, so home and the editors start from their bundled placeholder unless a test writes the
 * file itself.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import app.draw.note.listener.BitmapFiles;
import cn.bramerel.draw.activity.DrawActivity;
import cn.bramerel.draw.activity.GPUImageActivity;
import cn.bramerel.draw.activity.GuideActivity;
import cn.bramerel.draw.activity.MainActivity;
import cn.bramerel.draw.activity.RotateActivity;
import cn.bramerel.draw.activity.SplashActivity;
import cn.bramerel.draw.base.AppController;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Before
    public void clean() {
        BitmapFiles.deleteFile("test.jpg");
    }

    /**
     * Returns the bitmap behind the view's drawable; throws ClassCastException if the drawable is
     * not a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Encodes a solid-colour bitmap of the given size as PNG bytes, used as the gallery stream and
     * as the camera's photo file.
     */
    static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00FF00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Builds and resumes MainActivity, accepts the permission dialog, then idles the main looper
     * so work posted after the answer runs before the caller goes on.
     */
    static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission dialog comes first; 开启 answers it.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the chooser from sure_bt, checks its first item's label so a reordered list fails
     * here, and clicks the item: 0 starts a gallery pick, 1 the camera.
     */
    static void choose(MainActivity activity, int item) {
        activity.findViewById(R.id.sure_bt).performClick();
        ShadowAlertDialog chooser = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("图库", chooser.getItems()[0].toString());
        chooser.clickOnItem(item);
    }

    @Test
    public void splashOpensHomeAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(AppController.deviceInfo);
        // Nothing is started at once; after one second of looper time MainActivity is started and
        // the splash finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideSkipLeadsHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.findViewById(R.id.guide_skip).isShown());
        guide.findViewById(R.id.guide_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsPlaceholderTitleAndHelp() {
        MainActivity activity = home();
        // The array is compared element by element, so the permissions must be requested in
        // exactly this order.
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With no test.jpg, the home image is the 160-wide placeholder.
        assertEquals(160, shown(activity.findViewById(R.id.imageView)).getWidth());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.add_bt).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) help.findViewById(R.id.message)).getText().toString().contains("3个点绘制角度"));
    }

    @Test
    public void cancellingThePermissionDialogClosesHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPickIsScaledSavedAndShown() {
        MainActivity activity = home();
        choose(activity, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Registers the PNG bytes as the content behind the picked uri, so the activity's
        // ContentResolver reads them when the result arrives.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(2160, 1000)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap saved = BitmapFiles.loadBitmap("test.jpg");
        // 2160 by 1000 becomes 1080 by 500, halving both sides and keeping the ratio; the home
        // view shows the scaled bitmap, not the original.
        assertEquals(1080, saved.getWidth());
        assertEquals(500, saved.getHeight());
        assertEquals(1080, shown(activity.findViewById(R.id.imageView)).getWidth());
    }

    @Test
    public void deleteFallsBackToPlaceholdersEverywhere() {
        // A 300 by 200 file is written before home starts, so home shows it instead of the
        // placeholder.
        BitmapFiles.saveJpeg("test.jpg", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        MainActivity activity = home();
        assertEquals(300, shown(activity.findViewById(R.id.imageView)).getWidth());
        activity.findViewById(R.id.delete_button).performClick();
        assertNull(BitmapFiles.loadBitmap("test.jpg"));
        assertEquals(160, shown(activity.findViewById(R.id.imageView)).getWidth());
        // Each editor built after the delete loads a 120-high fallback picture instead of the
        // deleted file.
        assertEquals(120, Robolectric.buildActivity(DrawActivity.class).setup().get().cachedBitmap.getHeight());
        assertEquals(120, Robolectric.buildActivity(RotateActivity.class).setup().get().bitmap.getHeight());
        assertEquals(120, Robolectric.buildActivity(GPUImageActivity.class).setup().get().bitmap.getHeight());
    }

    @Test
    public void homeKeyBroadcastReachesTheReceiverWhileResumed() {
        home();
        // The broadcast carries the reason homekey; the receiver, active while home is resumed,
        // reports it in a log line tagged HomeWatcherReceiver, which is checked after idling.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("HomeWatcherReceiver").stream().anyMatch(l -> l.msg.equals("home key pressed")));
    }
}
