/*
 * Parses a server reply of the form {code, message, result} into three package fields. The fields
 * keep their defaults (code -1, message and result null) when the reply is empty, is not JSON, or
 * lacks any of the three keys.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    int code = -1;
    String message = null;
    JSONObject result = null;

    protected ApiResponse( String response ) {
        if ( TextUtils.isEmpty( response ) ) { // 无数据
            Logger.logInfo( "get empty data...", true );
            return;
        }

        // empty arrays are read as empty objects
        response = response.replace( "[]", "{}" );
        JSONObject json = null;
        try {
            json = new JSONObject( response );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        if ( json == null || !json.has( "code" ) || !json.has( "message" )
                || !json.has( "result" ) ) {
            Logger.logInfo( "not json... + result", true );
            return;
        }

        try {
            // Fields are set one at a time. If result is not an object, code and message are
            // already filled while result stays null.
            code = json.getInt( "code" );
            message = json.getString( "message" );
            result = json.getJSONObject( "result" );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }
}
