/*
 * Converts an account between its fields and a JSON object with fixed keys, for the saved list and
 * the preference slots. Missing keys read back as empty strings.
 */
package com.valdevel.sdk.login.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One account as the login reply gives it; autoStr is the credential the auto-login sends.
 */
public class UserInfo {

    public String suid;
    public String username;
    public String accessToken;
    public String expiresIn;
    public String timestamp;
    public String signStr;
    public String targetServerId;
    public String comeFrom;
    public String verifyToken;
    public String autoStr;
    public String extraInfo;

    public UserInfo() {
    }

    /**
     * Null when the object is null or lacks suid or username.
     */
    public static UserInfo fromJson(JSONObject json) {
        // optString gives "" for an absent key, so a missing field and an empty one are rejected
        // alike.
        if (json == null || TextUtils.isEmpty(json.optString("suid")) || TextUtils.isEmpty(json.optString("username"))) {
            return null;
        }
        return read(json);
    }

    /**
     * Reads every key without the checks; the saved list also keeps names without a suid.
     */
    static UserInfo read(JSONObject json) {
        // Each field gets "" when its key is absent.
        UserInfo user = new UserInfo();
        user.suid = json.optString("suid");
        user.username = json.optString("username");
        user.accessToken = json.optString("access_token");
        user.expiresIn = json.optString("expires_in");
        user.timestamp = json.optString("timestamp");
        user.signStr = json.optString("signStr");
        user.targetServerId = json.optString("targetServerId");
        user.comeFrom = json.optString("comeFrom");
        user.verifyToken = json.optString("verifyToken");
        user.autoStr = json.optString("autoStr");
        user.extraInfo = json.optString("extraInfo");
        return user;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A null field makes put drop its key, so that field reads back as an empty string rather
        // than null.
        try {
            json.put("suid", suid);
            json.put("username", username);
            json.put("access_token", accessToken);
            json.put("expires_in", expiresIn);
            json.put("timestamp", timestamp);
            json.put("signStr", signStr);
            json.put("targetServerId", targetServerId);
            json.put("comeFrom", comeFrom);
            json.put("verifyToken", verifyToken);
            json.put("autoStr", autoStr);
            json.put("extraInfo", extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A stored credential exists.
     */
    public boolean isSaved() {
        // Example: after saveAccount, autoStr is "" and this gives false; any non-empty credential
        // gives true.
        return !TextUtils.isEmpty(autoStr);
    }

    public boolean isValid() {
        // Only suid counts here, so a name kept in the saved list without a suid is not valid.
        return !TextUtils.isEmpty(suid);
    }
}
