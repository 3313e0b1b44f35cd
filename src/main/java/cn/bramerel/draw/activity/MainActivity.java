/*
 * Shows the working image and sends the user to the editors or to image sources, with the image
 * kept as "test.jpg" through BitmapFiles. A new image comes from the camera (request 100) or an
 * album pick; each is decoded, passed through scaleToFit with 1080 and saved as "test.jpg". The
 * editors return under 101 (drawing and rotation) or 102 (GPUImage), and the file is then
 * reloaded. Whenever loading yields null, the ic_share resource is shown instead. The camera's
 * target URI is kept in photoUri and in the saved state so that the result can still find it after
 * the activity is recreated.
 */
package cn.bramerel.draw.activity;

import app.crop.base.AlbumLauncher;
import app.draw.note.listener.BitmapFiles;
import app.draw.note.listener.DrawStorage;
import app.activity.listener.DialogChoiceListener;
import app.activity.listener.HelpClickListener;
import app.draw.DebugLog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.bramerel.draw.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";
    /**
     * Used only for the permission request; it is distinct from the 100, 101 and 102 codes matched
     * in onActivityResult.
     */
    public final int requestCode = 1111;
    public Button drawButton;
    public Bitmap currentBitmap;
    public Uri photoUri;
    public ImageView imageView;
    public String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    public Button gpuButton;
    public Button rotateButton;
    public Context mContext;

    /**
     * Static entry that lets code outside this class start a camera capture.
     */
    public static void requestTakePicture(MainActivity activity) {
        activity.takePicture();
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adjustTopMargin();
        initHelpButton();
        setTitleView();
        mContext = this;
        // The camera's file survives the app being ended while the camera is in front.
        if (savedInstanceState != null) {
            this.photoUri = savedInstanceState.getParcelable("photoUri");
        }
        this.imageView = findViewById(R.id.imageView);
        this.drawButton = findViewById(R.id.draw_button);
        this.gpuButton = findViewById(R.id.gpuimage_button);
        this.rotateButton = findViewById(R.id.rotate_button);
        this.drawButton.setOnClickListener(this);
        this.gpuButton.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);
        checkPermissions(this.permissions, "需要以下权限", "允许手机使用拍照存储权限", this.requestCode);

        // If no saved image can be loaded, the null result falls back to the bundled placeholder.
        this.currentBitmap = BitmapFiles.loadBitmap("test.jpg");
        if (this.currentBitmap == null) {
            this.currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
        }
        this.imageView.setImageBitmap(this.currentBitmap);
    }

    @Override
    public void setTitleView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getTitle());
        Button sure = findViewById(R.id.sure_bt);
        sure.setVisibility(View.VISIBLE);
        sure.setText("添加图片");
        sure.setOnClickListener(this);
    }

    public void initHelpButton() {
        // The title bar's add_bt becomes the help button; its drawables are cleared so that only
        // the text shows.
        Button helpButton = findViewById(R.id.add_bt);
        helpButton.setText("功能说明");
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setCompoundDrawables(null, null, null, null);
        helpButton.setOnClickListener(new HelpClickListener(this));
    }

    public final void takePicture() {
        DebugLog.d(TAG, "takePicture begin");
        String path = DrawStorage.pictureDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp keeps each capture's name distinct; it is appended straight to
        // pictureDir, so that path must already end in a separator.
        File imageFile = new File(path + System.currentTimeMillis() + ".png");
        // The authority must match a FileProvider that the app declares, or getUriForFile throws.
        this.photoUri = FileProvider.getUriForFile(this.mContext, "cn.bramerel.draw.fileprovider", imageFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the extra that tells the camera where to write.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("output", this.photoUri);
        // Request 100 is the code that onActivityResult matches to read the file back through
        // photoUri.
        startActivityForResult(intent, 100);
        DebugLog.d(TAG, "takePicture end");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri is still null if no capture has been started, and the restore in onCreate then
        // reads back null.
        outState.putParcelable("photoUri", this.photoUri);
    }

    public final void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.share_picture, new DialogChoiceListener(this));
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a photo that cannot be opened, leaves the current image unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try (InputStream is = getContentResolver().openInputStream(this.photoUri)) {
                this.currentBitmap = BitmapFactory.decodeStream(is);
                // The scaled bitmap is what gets stored, so every editor later loads this version
                // from "test.jpg".
                this.currentBitmap = BitmapFiles.scaleToFit(this.currentBitmap, 1080);
                BitmapFiles.saveJpeg("test.jpg", this.currentBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 101 || requestCode == 102) {
            this.currentBitmap = BitmapFiles.loadBitmap("test.jpg");
            if (this.currentBitmap == null) {
                this.currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
            }
        } else if (requestCode == AlbumLauncher.REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                this.currentBitmap = BitmapFactory.decodeStream(is);
                this.currentBitmap = BitmapFiles.scaleToFit(this.currentBitmap, 1080);
                BitmapFiles.saveJpeg("test.jpg", this.currentBitmap);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Runs for every result, including unmatched codes, and shows whatever currentBitmap now
        // holds.
        this.imageView.setImageBitmap(this.currentBitmap);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.sure_bt:
                showAddDialog();
                return;
            case R.id.draw_button:
                intent = new Intent();
                intent.setClass(this, DrawActivity.class);
                // Drawing and rotation share request 101, because both are handled by reloading
                // "test.jpg".
                startActivityForResult(intent, 101);
                return;
            case R.id.rotate_button:
                intent = new Intent();
                intent.setClass(this, RotateActivity.class);
                startActivityForResult(intent, 101);
                return;
            case R.id.gpuimage_button:
                intent = new Intent();
                intent.setClass(this, GPUImageActivity.class);
                startActivityForResult(intent, 102);
                return;
            case R.id.delete_button:
                // Removes the stored image, so later loads here and in the editors fall back to
                // the placeholder.
                BitmapFiles.deleteFile("test.jpg");
                this.currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
                this.imageView.setImageBitmap(this.currentBitmap);
                return;
            default:
                return;
        }
    }

}
