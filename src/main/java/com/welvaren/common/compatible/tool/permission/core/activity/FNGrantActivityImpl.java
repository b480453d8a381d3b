/*
 * Runs one permission step inside the grant screen and then resumes the task chain.
 * startFNGrantActivity stores the builder, request code and calling task in static fields, then
 * launches the screen with the code and the permission list as extras. onCreate reads these and
 * either asks for runtime permissions or opens the unknown-sources settings page. The request
 * result, the activity result or the return from app settings updates the builder's granted and
 * denied sets. doNext then advances the calling task's chain and finishes the screen. Because the
 * shared data is static, a second launch before the first finishes replaces it.
 */
package com.welvaren.common.compatible.tool.permission.core.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionConfig;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FNGrantActivityImpl {
    /**
     * Static so that the screen instance created by the system can reach the builder passed to
     * startFNGrantActivity.
     */
    private static PermissionControl.PermissionBuilder mPb;
    /**
     * -1 means no request is active; onResume does nothing while it is -1.
     */
    private static int mRequestCode = -1;
    public Activity mActivity;
    /**
     * The task whose chain doNext continues; a later launch overwrites it.
     */
    private static BaseChainTask mPermissionTask;
    /** The task this screen was started for; a later task means the chain has a new screen. */
    private BaseChainTask mOwnTask;
    /**
     * Set by the positive dialog button when app settings opened; read and reset by onResume.
     */
    private static boolean isGotoSettingsBack;

    public FNGrantActivityImpl() {
    }

    public static void startFNGrantActivity(Activity activity, Intent intent, int requestCode,
                                            BaseChainTask task, Set<String> permissionList, PermissionControl.PermissionBuilder pb) {
        if (activity == null) {
            return;
        }
        try {
            mPb = pb;
            mRequestCode = requestCode;
            mPermissionTask = task;
            // With no caller intent, the default targets FNGrantActivity.
            if (intent == null) {
                intent = new Intent();
                intent.setClass(activity, FNGrantActivity.class);
            }
            intent.putExtra("per_request_code", requestCode);
            // Copied into an ArrayList because string-list extras need that type.
            intent.putStringArrayListExtra("per_request_content", new ArrayList<>(permissionList));
            activity.startActivity(intent);
            activity.overridePendingTransition(0,0);
        } catch (Exception e) {
            Log43Util.common_exception("启动权限activity失败," + mPermissionTask.getTaskName(), e);
            PermissionControl.deliverResult(false, mPb);
        } catch (Throwable throwable) {
            Log43Util.common_exception("启动权限activity失败，找不到activity" + mPermissionTask.getTaskName(), throwable);
            PermissionControl.deliverResult(false, mPb);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        mActivity = activity;
        // Records which task started this screen, so onDestroy can tell whether a newer screen has
        // since stored its own data.
        mOwnTask = mPermissionTask;
        // A null bundle means a fresh start. With saved state, the screen was recreated, so it
        // skips the request and moves on.
        if (savedInstanceState == null) {
            mRequestCode = mActivity.getIntent().getIntExtra("per_request_code", -1);
            // Any other request code starts no request.
            switch (mRequestCode) {
                case PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE:
                case PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE:
                    requestPermissions(mActivity.getIntent(), mRequestCode);
                    break;
                case PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE:
                    requestInstall(activity);
                    break;
            }
        } else {
            doNext();
        }
    }

    private void requestInstall(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // Opens the unknown-sources settings page for this package; the outcome arrives in
            // onActivityResult under the same code.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(packageUri);
            activity.startActivityForResult(intent, PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE);
        } catch (Exception e) {
            doNext();
        }
    }


    /**
     * Requests again with the new intent's permission list, reusing the stored request code.
     */
    public void onNewIntent(Intent intent) {
        requestPermissions(intent, mRequestCode);
    }


    /**
     * Acts only after the positive dialog button opened app settings while some permissions were
     * still denied. For example, if denied was {CAMERA, MIC} and CAMERA was enabled in settings,
     * denied becomes {MIC} and CAMERA joins the granted set.
     */
    public void onResume() {
        //从设置页面返回后，结束当前权限流程
        if (isGotoSettingsBack && mPb.deniedPermissions != null && mPb.deniedPermissions.size() > 0 && mRequestCode != -1) {
            // The flag is reset first so that later resumes do not run this block again.
            isGotoSettingsBack = false;
            Log43Util.common_i("##onResume before settings, denied permissions size: " + mPb.deniedPermissions.size());

            // Newly allowed permissions are collected first and removed afterwards, because
            // removing from the set while iterating over it would throw a
            // ConcurrentModificationException.
            List<String> authList = new LinkedList<>();
            for (String permission : mPb.deniedPermissions) {
                if (PermissionUtils.hasPermission(mActivity, permission)) {
                    authList.add(permission);
                }
            }
            mPb.deniedPermissions.removeAll(authList);
            mPb.grantedPermissions.addAll(authList);
            Log43Util.common_i("##onResume after settings, denied permissions size: " + mPb.deniedPermissions.size());
            doNext();
        }
    }


    /**
     * Drops the static builder reference once the host activity is destroyed, unless the chain
     * has handed on to a new screen that stored it again.
     */
    public void onDestroy() {
        if (mPermissionTask == mOwnTask) {
            mPb = null;
        }
        mActivity = null;
    }

    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // If installs are now allowed, every checked permission counts as granted and the denied
        // set is cleared; otherwise all of them are added to the denied set.
        if (requestCode == PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE) {
            if (PermissionUtils.canRequestPackageInstalls(activity)) {
                mPb.deniedPermissions.clear();
                mPb.grantedPermissions.addAll(mPb.checkPermissions);
            } else {
                mPb.deniedPermissions.addAll(mPb.checkPermissions);
            }
        }
        // Continues the chain for every request code, not only the install code.
        doNext();
    }

    private void requestPermissions(Intent intent, int requestCode) {
        if (intent == null || mActivity == null) {
            doNext();
            return;
        }
        try {
            ArrayList<String> permissionList = intent.getStringArrayListExtra("per_request_content");
            // With nothing to ask, the chain simply continues.
            if (null == permissionList || permissionList.size() == 0) {
                doNext();
                return;
            }
            Log43Util.common_i("Start request permissions...");
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            // The answer comes back through the activity's onRequestPermissionsResult.
            PermissionUtils.requestPermissions(mActivity, permissions, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            doNext();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log43Util.common_i("Hook request result, requestCode=" + requestCode);
        // Results with any other request code are ignored, and the screen stays open.
        if (requestCode == PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE) {
            onRequestPermissionsResultNormal(permissions, grantResults);
        } else if (requestCode == PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE) {
            onRequestPermissionsResultSecond();
        }
    }

    private void onRequestPermissionsResultNormal(String[] permissions, int[] grantResults) {
        if (permissions == null || mActivity == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String  permission = permissions[i];
            if (grantResults  != null) {
                if (grantResults[i]  != PackageManager.PERMISSION_GRANTED) {
                    mPb.deniedPermissions.add(permission);
                } else {
                    mPb.grantedPermissions.add(permission);
                    // A permission granted now is taken out of the denied set in case an earlier
                    // step put it there.
                    mPb.deniedPermissions.remove(permission);
                }
            }
        }

        if (mPb.deniedPermissions.size() > 0) {
            // Only the counts are compared. For example, one denied permission against a
            // second-round set of size one continues the chain without a dialog, whichever
            // permission was denied.
            if (mPb.deniedPermissions.size() == mPb.secondRequestPermissions.size()) {
                doNext();
            } else {
                // Without the rationale-dialog option, denied permissions simply stay in the
                // denied set.
                if (!mPb.isNeedShowRationalDialog) {
                    doNext();
                } else {
                    // The custom listener receives both button listeners and a copy of the denied
                    // list. The chain continues only when one of those buttons is invoked.
                    if (mPb.rationalListener != null) {
                        Log43Util.common_i("Normal 回调显示引导跳转弹窗...:");
                        mPb.rationalListener.onShowRationalDialog(mActivity, positiveBtnListener, negativeBtnListener, new ArrayList<>(mPb.deniedPermissions));
                    } else {
                        Log43Util.common_i("Normal 弹出默认Rational弹窗");
                        showPermissionRationaleDialogSystem(positiveBtnListener, negativeBtnListener);
                    }
                }
            }
        } else {
            doNext();
        }
    }

    private void onRequestPermissionsResultSecond() {
        if (mActivity == null) {
            return;
        }
        // Reads the actual permission state instead of the result arrays, then records background
        // location as granted or denied.
        if (PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            Log43Util.common_i("ACCESS_BACKGROUND_LOCATION 权限已经同意...");
            mPb.deniedPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            mPb.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            doNext();
        } else {
            Log43Util.common_i("权限二次申请失败");
            mPb.deniedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            doNext();
        }
    }

    private void showPermissionRationaleDialogSystem(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (mActivity != null) {
            // Looks up the dialog style by name in the app's package.
            int styleId = mActivity.getResources().getIdentifier("Base.V7.Theme.AppCompat.Light.Dialog", "style", mActivity.getPackageName());
            if (styleId != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, styleId);
                builder.setTitle(getRationTitleText());
                // Not cancelable, so the user must press a button, and the buttons are the only
                // way this dialog continues the chain.
                builder.setCancelable(false);
                builder.setMessage(getRationContentText());
                builder.setPositiveButton(getRationPositiveBtnText(), positiveListener);
                builder.setNegativeButton(getRationNegativeBtnText(), negativeListener);
                builder.show();
            }
        }
    }

    private final DialogInterface.OnClickListener positiveBtnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // If settings open, the chain waits for onResume to re-check the denied set; if they
            // fail to open, it continues at once.
            isGotoSettingsBack = gotoAppSettings(mActivity);
            if (!isGotoSettingsBack) {
                doNext();
            }
        }
    };

    private final DialogInterface.OnClickListener negativeBtnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Leaves the denied set as it is and continues.
            doNext();
        }
    };

    private boolean gotoAppSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            final String packageName = activity.getPackageName();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            activity.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }


    private String getRationContentText() {
        // This getter and the three below fall back to built-in texts when the builder's value is
        // empty.
        if (!StringUtils.isStringEmpty(mPb.rationalText)) {
            return mPb.rationalText;
        } else {
            return "为保证游戏正常运行，请开启相应权限，否则可能会影响游戏的正常运行。";
        }
    }

    private String getRationTitleText() {
        if (!StringUtils.isStringEmpty(mPb.rationTitle)) {
            return mPb.rationTitle;
        } else {
            return "权限申请";
        }
    }

    private String getRationNegativeBtnText() {
        if (!StringUtils.isStringEmpty(mPb.rationNegativeBtnText)) {
            return mPb.rationNegativeBtnText;
        } else {
            return "取消";
        }
    }

    private String getRationPositiveBtnText() {
        if (!StringUtils.isStringEmpty(mPb.rationPositiveBtnText)) {
            return mPb.rationPositiveBtnText;
        } else {
            return "去设置";
        }
    }


    /**
     * nextTask runs before finish, so the next task may already have launched a new grant screen
     * and replaced the static fields. This is why onDestroy compares mPermissionTask with mOwnTask
     * before dropping the builder.
     */
    public void doNext() {
        if(mPermissionTask != null){
            mPermissionTask.nextTask();
        }
        if (mActivity != null)
            mActivity.finish();
    }

    /**
     * Nothing is saved here; a recreated screen goes straight to doNext in onCreate.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
