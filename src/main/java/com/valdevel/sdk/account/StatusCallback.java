/*
 * Handles the result of a LoginFlow request. A network failure is toasted. A reply that is not
 * cancelled and not flagged by LoginFlow.isHtmlResponse is parsed as JSON and its code read, with
 * no other effect.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.sdk.utils.UiNotifier;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback extends RequestCallback {
    final LoginFlow owner;

    StatusCallback( final LoginFlow owner ) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure( final HttpException error, final String msg ) {
        super.onFailure( error, msg );
        UiNotifier.showToastOnUi( LoginFlow.context, msg );
    }

    @Override
    public void onSuccess( final ResponseInfo result ) {
        super.onSuccess( result );
        // The base class sees every result first; a cancelled request then stops before any
        // message.
        if ( isCancelled() ) {
            return;
        }

        final String response = ( String ) result.result;
        // An HTML body is shown whole in a network-error message instead of being parsed.
        if ( LoginFlow.isHtmlResponse( response ) ) {
            UiNotifier.showMessage( LoginFlow.context, "获取数据错误，请检查网络！\n" + response );
            return;
        }

        try {
            JSONObject json = new JSONObject( response );
            if ( json.has( "code" ) ) {
                int code = json.getInt( "code" );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }
}
