/*
 * Base class for the draw and filter screens: on create it makes the status bar translucent and
 * records itself in activity, which back handling and showMessage rely on. A receiver shared by
 * all instances is registered for the close-system-dialogs broadcast in onResume and unregistered
 * in onPause. On destroy any held progress or alert dialog is dismissed. Helpers position the top
 * bar, show the title and ask for missing runtime permissions.
 */
package cn.bramerel.draw.activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.activity.listener.ChoiceClickListener;
import app.activity.listener.FinishClickListener;
import app.crop.dialog.CommonDialog;
import app.crop.dialog.DialogTag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bramerel.draw.R;
import cn.bramerel.draw.base.AppController;
import cn.bramerel.draw.base.HomeWatcherReceiver;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements DialogTag {
    /**
     * Static, so one receiver is shared by every instance; each registration replaces it with a
     * new one.
     */
    public static HomeWatcherReceiver homeWatcherReceiver;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * Set in onCreate and nulled by onBackPressed; while null, showMessage and back presses do
     * nothing.
     */
    public Activity activity;

    public static void forwardRequestPermissions(BaseActivity baseActivity, List<String> permissions, int requestCode) {
        baseActivity.requestPermissions(permissions, requestCode);
    }

    public static void registerHomeWatcher(Context context) {
        homeWatcherReceiver = new HomeWatcherReceiver();
        // This system broadcast is also sent when the Home key is pressed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcherReceiver, filter);
    }

    public static void unregisterHomeWatcher(Context context) {
        if (homeWatcherReceiver != null) {
            context.unregisterReceiver(homeWatcherReceiver);
        }
    }

    /**
     * Shows nothing for null or whitespace-only text, e.g. "  ", or when the recorded activity or
     * its window is missing or inactive.
     */
    public void showMessage(String message) {
        if (message == null) {
            return;
        }
        if (message.trim().length() == 0) {
            return;
        }
        if (activity != null && activity.getWindow() != null && activity.getWindow().isActive()) {
            CommonDialog dialog = new CommonDialog(activity, message, null, null);
            dialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The translucent status bar lets content draw beneath it, so top_layout is pushed down by
     * AppController.statusBarHeight; a height of 63 gives a 63-pixel top margin, and while it is 0
     * toolbar_height is used instead. The cast requires top_layout's parent to be a LinearLayout.
     */
    public void adjustTopMargin() {
        LinearLayout topLayout = findViewById(R.id.top_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        if (AppController.statusBarHeight == 0) {
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        } else {
            layoutParams.setMargins(0, AppController.statusBarHeight, 0, 0);
        }
        topLayout.setLayoutParams(layoutParams);
    }

    public void setTitleView() {
        TextView titleTextView = findViewById(R.id.left_title_tv);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(getTitle());
    }

    public final void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity = this;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so no dialog outlives its window.
        dismissProgressDialog();
        dismissAlertDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key repeats from a held back key go to the default handling; returning true stops the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        unregisterHomeWatcher(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        registerHomeWatcher(this);
        super.onResume();
    }

    /**
     * Only permissions not yet granted are collected: with three of which one is granted the
     * dialog covers two, and with all granted no dialog is shown. Below API 23 permissions are
     * granted at install, so nothing happens.
     */
    public void checkPermissions(String[] permissionList, String title, String content, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < permissionList.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permissionList[i]);
                }
            }
            if (!permissions.isEmpty()) {
                showPermissionDialog(permissions, title, content, requestCode);
            }
        }
    }

    /**
     * Not cancelable, so the user must pick: accept passes the list and request code to
     * ChoiceClickListener, and cancel goes to FinishClickListener.
     */
    public final void showPermissionDialog(final List<String> permissions, String title, String content, int requestCode) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("开启", new ChoiceClickListener(this, permissions, requestCode))
                .setNegativeButton("取消", new FinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    public final void requestPermissions(List<String> permissions, int requestCode) {
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }
}
