/*
 * Starts the system's pick action for any image type, so the chosen picture comes back to the
 * calling activity under REQUEST_PICK.
 */
package app.crop.base;

import android.app.Activity;
import android.content.Intent;

public class AlbumLauncher {
    /**
     * MainActivity.onActivityResult reads the picked image under this request code.
     */
    public static final int REQUEST_PICK = 9162;

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
