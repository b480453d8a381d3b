/*
 * Creates a channel adapter by reflection from a fixed class name, registers a user listener on it
 * and then initializes it, asking for login only from the init success callback. Every callback
 * goes through print, which records the latest message in lastCallback and writes it to standard
 * output. The listener is set before init, so a login started from the init callback reports to
 * it.
 */
package com.valdevel.example;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Constructor;

/**
 * The FN host's part, as a game's host framework plays it: it makes the channel adapter by
 * reflection, sets the user listener, inits it and logs in once init succeeded. Each callback is
 * printed with its arguments.
 */
public class ExampleHostActivity extends Activity {
    static final String ADAPTER = "com.lanvelor.fnsdk.platform.FNAdapterValdeVelKeJi";

    SsjjFNAdapter adapter;
    /**
     * Starts empty and is polled from the test thread, which is why it is volatile.
     */
    volatile String lastCallback = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getDeclaredConstructor with setAccessible also reaches a no-argument constructor
            // that is not public. A missing class or constructor is rethrown, so onCreate fails
            // instead of going on with a null adapter.
            Constructor<?> constructor = Class.forName(ADAPTER).getDeclaredConstructor();
            constructor.setAccessible(true);
            adapter = (SsjjFNAdapter) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                print("onLoginSucceed uid=" + user.uid + " name=" + user.name + " ext=" + user.ext);
            }

            @Override
            public void onLoginFailed(String msg) {
                print("onLoginFailed " + msg);
            }

            @Override
            public void onLoginCancel() {
                print("onLoginCancel");
            }

            @Override
            public void onLogout() {
                print("onLogout");
            }

            @Override
            public void onLogoutException(String msg) {
                print("onLogoutException " + msg);
            }

            @Override
            public void onSwitchUser(SsjjFNUser user) {
                print("onSwitchUser uid=" + user.uid + " name=" + user.name + " ext=" + user.ext);
            }
        });
        adapter.init(this, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                print("init onSucceed");
                // Login runs only after a successful init, and an init failure stops the flow
                // after printing.
                adapter.login(ExampleHostActivity.this);
            }

            @Override
            public void onFailed(String msg) {
                print("init onFailed " + msg);
            }
        });
    }

    void print(String callback) {
        lastCallback = callback;
        System.out.println("[callback] " + callback);
    }
}
