/*
 * Follows a camera capture from home's chooser to the scaled picture on disk. The test plays the
 * camera app by writing a PNG where the capture intent's output uri points. Home is then rebuilt
 * from a saved-state bundle, so the result reaches a fresh activity that must still know where the
 * photo was meant to go.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.draw.note.listener.BitmapFiles;
import app.draw.note.listener.DrawStorage;
import cn.bramerel.draw.activity.MainActivity;

/**
 * On its own: DrawStorage keeps the storage paths of the first app that the JVM starts, and the
 * FileProvider must find the camera's file under this test's app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    @Test
    public void cameraPhotoIsScaledAndSaved() throws Exception {
        MainActivity activity = HomeTest.home();
        HomeTest.choose(activity, 1);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.bramerel.draw.fileprovider", output.getAuthority());
        // The camera writes its photo where the uri points.
        File photo = new File(DrawStorage.pictureDir, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(HomeTest.png(600, 1500));
        }
        // The system may end the app while the camera is in front: home comes back from its saved state.
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        // setup(state) passes the bundle through create and restore, as after the process is
        // ended; the result below goes to this new instance, not to the one that started the
        // camera.
        activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The photo is 600 by 1500, so an expected height of 1080 means test.jpg was scaled down
        // from 1500 before it was saved.
        assertEquals(1080, BitmapFiles.loadBitmap("test.jpg").getHeight());
    }

}
