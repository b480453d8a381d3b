/*
 * Hosts the permission flow as an Android activity, creating an FNGrantActivityImpl in onCreate
 * and forwarding each lifecycle and result callback to it. The null checks cover callbacks that
 * arrive before onCreate has created the delegate.
 */
package com.welvaren.common.compatible.tool.permission.core.activity;

import android.content.Intent;
import android.os.Bundle;

public class FNGrantActivity extends BasePermissionActivity {
    FNGrantActivityImpl impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new delegate is made on every creation, including recreation with saved state; the
        // delegate then reads the shared static request data.
        impl = new FNGrantActivityImpl();
        impl.onCreate(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != impl)
            impl.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != impl)
            impl.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != impl)
            impl.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != impl)
            impl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != impl)
            impl.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes this activity so the delegate can check the install permission against it.
        if (null != impl)
            impl.onActivityResult(this, requestCode, resultCode, data);
    }
}
