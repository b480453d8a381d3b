/*
 * The constructor loads the account list from JSON in preferences once. After that the list lives
 * in memory, and each add, move or removal rewrites the whole list with a synchronous commit. The
 * single-account slots are read and written by key through getUser and putUser, apart from the
 * list.
 */
package com.valdevel.sdk.login.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevel.sdk.SdkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The saved accounts, most recent first, and two slots: the last logged-in account and the
 * auto-login fallback. All live in SdkConstants.userPrefsFile and are written at each change.
 */
public class AccountStore {

    public static final String PRIMARY_KEY = "sp_key_user_primary";
    public static final String KEY_AUTO_LOGIN = "sp_key_user_auto_login";
    private static final String LIST_KEY = "sp_key_user_list";

    private final SharedPreferences prefs;
    private final ArrayList<UserInfo> users = new ArrayList<UserInfo>();

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences(SdkConstants.userPrefsFile, Context.MODE_PRIVATE);
        // A malformed entry ends the loop. Accounts read before it stay, and the rest are gone
        // once the next save overwrites the stored list.
        try {
            JSONArray list = new JSONArray(prefs.getString(LIST_KEY, "[]"));
            for (int i = 0; i < list.length(); i++) {
                users.add(UserInfo.read(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserInfo getUser(String key) {
        try {
            // An absent key parses as an empty object, which fromJson turns into null because it
            // lacks suid.
            return UserInfo.fromJson(new JSONObject(prefs.getString(key, "{}")));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null user clears the slot.
     */
    public void putUser(UserInfo user, String key) {
        if (user == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, user.toJson().toString()).commit();
        }
    }

    /**
     * Puts the user first, replacing an entry with the same name (ignoring case).
     */
    public void updateUser(UserInfo user) {
        if (user == null) {
            return;
        }
        // remove(null) does nothing when no name matches, and only the first match is removed.
        users.remove(findByName(users, user.username));
        users.add(0, user);
        saveList();
    }

    /**
     * Keeps the name in the list without a credential.
     */
    public void saveAccount(String username) {
        // An existing entry keeps its place in the list; only a new name is put first.
        UserInfo user = findByName(users, username);
        if (user == null) {
            user = new UserInfo();
            user.username = username;
            users.add(0, user);
        }
        // Clearing autoStr makes isSaved false, so the account stays listed but has no stored
        // credential.
        user.autoStr = "";
        saveList();
    }

    public void removeUser(UserInfo user) {
        if (user == null) {
            return;
        }
        users.remove(findByName(users, user.username));
        saveList();
    }

    public ArrayList loadAll() {
        // This returns a copy, so callers that change it do not touch the stored list.
        return new ArrayList<UserInfo>(users);
    }

    public static UserInfo findByName(ArrayList list, String username) {
        if (list == null || username == null) {
            return null;
        }
        // An entry with a null username never matches, since equalsIgnoreCase(null) is false.
        for (Object item : list) {
            UserInfo user = (UserInfo) item;
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        return null;
    }

    private void saveList() {
        JSONArray list = new JSONArray();
        for (UserInfo user : users) {
            list.put(user.toJson());
        }
        prefs.edit().putString(LIST_KEY, list.toString()).commit();
    }
}
