package com.welvaren.common.compatible.tool.permission.core.activity;

import android.app.Activity;

/**
 * Base of the invisible activity that hosts a runtime permission request; the request results
 * arrive at Activity.onRequestPermissionsResult.
 */
public class BasePermissionActivity extends Activity {
}
