/*
 * Asks the reflectively loaded wallet class whether an account exists and posts a Boolean answer
 * to the shared PayAliWallet handler as message 2, which only logs it; the activity field must be
 * set before run.
 */
package com.valdevel.sdk.pay.third;

import android.app.Activity;
import android.os.Message;

import java.lang.reflect.Method;

final class CheckAccountTask implements Runnable {
    Activity activity;

    @Override
    public void run() {
        try {
            Object payInstance = PayAliWallet.createPayInstance(this.activity);
            Class remoteWalletClass = PayAliWallet.loadPayClass();
            Method checkAccount = remoteWalletClass.getDeclaredMethod("checkAccountIfExist", new Class[0]);
            // A non-Boolean answer, or any reflection failure caught below, sends no message at
            // all.
            Object object = checkAccount.invoke(payInstance, new Object[0]);
            if(object instanceof Boolean) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = object;
                PayAliWallet.payHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
