/*
 * Finishes the quick-register network-time check started in MainClickListener: it always closes
 * the progress dialog, then continues registration on result 1 or shows an error toast on result
 * 2.
 */
package com.valdevel.sdk.login2;

import android.widget.Toast;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.ProgressDialogHelper;
import com.valdevel.sdk.login.TimeCheckListener;

class RegisterCallback implements TimeCheckListener {
    final MainClickListener clickListener;

    RegisterCallback(final MainClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeResult(final int variables) {
        ProgressDialogHelper.dismissDialog();
        // Any other result only closes the progress dialog.
        if (variables == 1) {
            this.clickListener.owner.callback.onQuickRegisterClick();
        } else if (variables == 2) {
            Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "一键注册出错啦，请检查系统时间与网络时间是否一致", Toast.LENGTH_LONG).show();
        }
    }
}
