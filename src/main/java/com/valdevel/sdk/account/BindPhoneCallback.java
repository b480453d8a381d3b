/*
 * Handles the reply of a request made for LoginFlow. Network failures are toasted. A JSON reply
 * with code 100 passes the token to setRoleIdIfEmpty and any data.phone to setPhoneIfEmpty on
 * LoginManager. Any other code, a cancelled request or an HTML body changes nothing.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.sdk.utils.UiNotifier;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneCallback extends RequestCallback {
    final LoginFlow owner;
    final String token;

    BindPhoneCallback( final LoginFlow owner, final String token ) {
        super();
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onFailure( final HttpException error, final String msg ) {
        super.onFailure( error, msg );
        UiNotifier.showToastOnUi( LoginFlow.context, msg );
    }

    @Override
    public void onSuccess( final ResponseInfo result ) {
        super.onSuccess( result );
        // A cancelled request is dropped after the base class has seen the result, so no message
        // or state change follows.
        if ( isCancelled() ) {
            return;
        }

        final String response = ( String ) result.result;
        if ( LoginFlow.isHtmlResponse( response ) ) {
            UiNotifier.showMessage( LoginFlow.context,
                    "获取数据错误，请检查网络！\n" + response );
            return;
        }

        // code stays -1 when the key is missing or parsing fails, so a malformed reply never
        // reaches the code 100 branch. A reply like {"code":100} without data still stores the
        // token.
        int code = -1;
        String phone = null;

        try {
            JSONObject json = new JSONObject( response );
            if ( json.has( "code" ) ) {
                code = json.getInt( "code" );
            }

            JSONObject data = null;
            if ( json.has( "data" ) ) {
                data = json.getJSONObject( "data" );
            }

            if ( data != null && data.has( "phone" ) ) {
                phone = data.getString( "phone" );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }

        if ( code == 100 ) {
            LoginManager.getInstance().setRoleIdIfEmpty( token );
            if ( phone != null ) {
                LoginManager.getInstance().setPhoneIfEmpty( phone );
            }
        }
    }
}
