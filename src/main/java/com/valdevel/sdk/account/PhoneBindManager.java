/*
 * Process-wide singleton that sends the phone-binding requests, each signed with the current time,
 * and opens the binding dialog. setAppContext must run first, because the static appContext it
 * stores is used for every request and is also read by BindResultListener and QueryBindListener.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.login2.BindPhoneDialog;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class PhoneBindManager {

    private static PhoneBindManager instance;
    static Context appContext;

    private PhoneBindManager() {
    }

    public static PhoneBindManager getInstance() {
        if (instance == null) {
            synchronized (PhoneBindManager.class) {
                if (instance == null) {
                    instance = new PhoneBindManager();
                }
            }
        }
        return instance;
    }

    final void bindPhone( final BindPhoneDialog dialog, final String phone,
            final String userName, final String code ) {
        String url = SdkConstants.apiHttpsUrl + SdkConstants.bindPhonePath;

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add( new BasicNameValuePair( "user_name", userName ) );
        params.add( new BasicNameValuePair( "phone", phone ) );
        params.add( new BasicNameValuePair( "code", code ) );
        // The time string is milliseconds since the epoch. It is used both for signing and as the
        // time parameter, so both carry the same value.
        String time = System.currentTimeMillis() + "";

        // Only phone and user_name are signed, not the code. TreeMap holds its keys in sorted
        // order, phone before user_name.
        Map<String, String> map = new TreeMap<String, String>();
        map.put( "phone", phone );
        map.put( "user_name", userName );
        String sign = CryptoUtils.signParams( map, time );
        params.add( new BasicNameValuePair( "sign", sign ) );
        params.add( new BasicNameValuePair( "time", time ) );

        HttpUtils.request( appContext, url, params,
                new BindResultListener( this, dialog, phone ) );
    }

    public void setAppContext( Context context ) {
        appContext = context;
    }

    public void queryBindStatus( boolean showResult ) {
        // An account already marked bound in prefs sends no request. Otherwise a signed query with
        // only user_name goes out, and QueryBindListener uses showResult to decide what to do with
        // the reply.
        boolean isBound = PrefsUtils.isBound( appContext );
        if ( !isBound ) {
            String type = PrefsUtils.getAccountName();

            String url = SdkConstants.apiHttpsUrl + SdkConstants.isBindPath;

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add( new BasicNameValuePair( "user_name", type ) );

            String time = System.currentTimeMillis() + "";

            Map<String, String> map = new TreeMap<String, String>();
            map.put( "user_name", type );
            String sign = CryptoUtils.signParams( map, time );
            params.add( new BasicNameValuePair( "sign", sign ) );
            params.add( new BasicNameValuePair( "time", time ) );

            HttpUtils.request( appContext, url, params,new QueryBindListener( this, showResult ) );
        }
    }

    public void showBindDialog() {  
        // VerifyCodeManager gets this context before the dialog opens, since its code requests and
        // messages use its own static context.
        VerifyCodeManager.getInstance().setAppContext( appContext );
        final BindPhoneDialog dialog = new BindPhoneDialog( appContext );
        dialog.setListener( new BindDialogListener( this, dialog ) );
        dialog.show();
    }
}
