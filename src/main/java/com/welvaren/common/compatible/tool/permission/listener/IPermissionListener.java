/*
 * Receives one permission request's outcome: an all-granted flag plus the granted and denied
 * lists.
 */
package com.welvaren.common.compatible.tool.permission.listener;

import java.util.List;

public interface IPermissionListener {

    void onResult(boolean isAllGrant, List<String> grantPermissions, List<String> deniedPermissions);
}
