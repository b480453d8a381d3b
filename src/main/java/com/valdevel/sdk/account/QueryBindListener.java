/*
 * Handles the bind-status query from PhoneBindManager.queryBindStatus. Failure code "4011" records
 * the account as bound in prefs, with "0" as phone. A successful reply either posts message 3 when
 * showResult is set or records the account as not bound.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;

import org.json.JSONObject;

class QueryBindListener implements HttpUtils.HttpResultListener {
    final PhoneBindManager manager;
    final boolean showResult;

    QueryBindListener(final PhoneBindManager manager, final boolean showResult) {
        this.manager = manager;
        this.showResult = showResult;
    }

    @Override
    public void onFailure(String code, String msg) {
            // Message 4 is posted for any failure code, before the code is checked, whenever
            // LoginManager.autoShowEnabled is set.
            if ( LoginManager.autoShowEnabled ) {
                MessageUtils.sendMessage( 4, 0, 0, null );
            }

        int index = -1;

        switch ( code ) {
            case "4011":
                index = 0;
                break;
        }

        switch ( index ) {
            case 0:
                Logger.logInfo( "当前账号已绑定手机号", true );
                PrefsUtils.saveBindState( PhoneBindManager.appContext, "0", true );
                break;
            default:
                Logger.logError( "查询绑定手机号错误，code=" + code + "     ,msg=" + msg, true );
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        // With showResult set, prefs are left unchanged, so a later queryBindStatus call still
        // sends a request.
        if ( showResult ) {
            MessageUtils.sendMessage( 3, 0, 0, null );
        } else {
            PrefsUtils.saveBindState( PhoneBindManager.appContext, "0", false );
        }
    }
}
