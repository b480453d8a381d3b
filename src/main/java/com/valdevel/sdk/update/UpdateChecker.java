/*
 * check sends the device's common params as a GET to the version-info path, and a transport
 * failure ends there with UPDATE_NET_ERROR. onAnswer parses the reply, compares the server version
 * with the installed appVersion through compare, and for a newer one shows an AlertDialog via
 * showNotice. It then hands version, url, content and force to listener.onSuccess in a Bundle.
 * listener may be null at every step; then only the notice appears. The lazily made singleton
 * holds no state of its own.
 */
package com.valdevel.sdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * Asks the server for the channel's latest version. Failures: -1 network, -2 no version, -3 no
 * newer version (ValdeVelSDK.UPDATE_*). A newer one shows the update notice and calls onSuccess.
 */
public class UpdateChecker {

    private static UpdateChecker instance;

    /**
     * synchronized so two threads calling this first at the same time still end up with one
     * instance.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void check(final Activity activity, final SdkListener listener) {
        RequestParams params = new RequestParams();
        DeviceInfo.getInstance(activity).addCommonParams(params);
        new HttpHelper().request(activity, SdkConstants.versionInfoPath, HttpRequest.HttpMethod.GET, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        super.onSuccess(responseInfo);
                        // String.valueOf turns a null result into "null", which fails to parse and
                        // ends as UPDATE_CHECK_VERSION_FAILURE.
                        onAnswer(activity, listener, String.valueOf(responseInfo.result));
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        if (listener != null) {
                            listener.onFailure(ValdeVelSDK.UPDATE_NET_ERROR, "网络连接失败");
                        }
                    }
                });
    }

    private void onAnswer(Activity activity, SdkListener listener, String body) {
        JSONObject data = null;
        try {
            JSONObject json = new JSONObject(body);
            // optInt gives 0 for a missing code, so only an explicit 100 yields data; any other
            // code leaves data null.
            if (json.optInt("code") == 100) {
                data = json.optJSONObject("data");
            }
        } catch (Exception e) {
            // Parse errors are only printed, so a malformed body falls through to the no-version
            // failure instead of throwing.
            e.printStackTrace();
        }
        // optString gives "" for a missing key, so this one check covers bad JSON, a wrong code,
        // missing data and a missing version.
        String version = data == null ? "" : data.optString("version");
        if (version.length() == 0) {
            if (listener != null) {
                listener.onFailure(ValdeVelSDK.UPDATE_CHECK_VERSION_FAILURE, "未获取到版本");
            }
            return;
        }
        // The comparison is numeric per part: server "1.2.10" against app "1.2.9" gives 0, 0, then
        // 10-9=1, so it counts as newer. Equal or lower versions count as no update.
        if (compare(version, DeviceInfo.getInstance(activity).appVersion) <= 0) {
            if (listener != null) {
                listener.onFailure(ValdeVelSDK.UPDATE_NO_NEW_VERSION, "没有更新版本");
            }
            return;
        }
        String url = data.optString("url");
        String content = data.optString("content");
        // A missing force reads as 0; only exactly 1 makes the update forced.
        int force = data.optInt("force");
        // The notice comes before onSuccess, and onSuccess still fires when showNotice skips the
        // dialog for a finishing activity.
        showNotice(activity, version, url, content, force == 1);
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("version", version);
            bundle.putString("url", url);
            bundle.putString("content", content);
            bundle.putInt("force", force);
            listener.onSuccess(bundle);
        }
    }

    /**
     * Compares dotted numbers part by part; null counts as "0".
     */
    private static int compare(String a, String b) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        // Running to the longer length lets missing parts count as 0, so "1.0" and "1" compare
        // equal.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(x, i) - number(y, i);
            if (diff != 0) {
                // The raw difference is returned, not -1 or 1; the caller only looks at its sign.
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            // A part that is not an integer after trimming, such as "2-beta", counts as 0 instead
            // of failing the comparison.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "更新" opens the download page; "稍后" only when the update is not forced.
     */
    private void showNotice(final Activity activity, String version, final String url, String content, boolean force) {
        // No dialog is built for an activity that is gone or closing, since its window could not
        // host one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本 " + version);
        builder.setMessage(content);
        // A forced notice cannot be closed by back or an outside touch, and without the negative
        // button "更新" is its only choice.
        builder.setCancelable(!force);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        if (!force) {
            builder.setNegativeButton("稍后", null);
        }
        builder.create().show();
    }
}
