/*
 * Carries out the floating-box actions named by message codes 1 to 5. These cover opening the
 * phone-bind dialog, refreshing the "more" list, showing a toast, and hiding or showing the
 * floating view.
 */
package com.valdevel.sdk.suspendbox;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.account.PhoneVerifyHelper;

final class FloatingMessageHandler implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case 1:
                FloatingBoxState.getInstance().dismissMenu();
                PhoneVerifyHelper.showPhoneBindDialog(BoxManager.getInstance().getActivity());
                break;
            case 2:
                // msg.obj must be non-null for codes 2 and 3, and toString is called on it without
                // a check.
                if (msg.obj.toString().equals("Success")) {
                    try {
                        // refreshItems(true) needs listAdapter to be set, which happens only after
                        // MoreBoxManager.init has run, so any exception is logged instead of
                        // thrown.
                        MoreBoxManager.getInstance().refreshItems(true);
                    } catch (Exception e) {
                        Logger.logError(e.toString(),true);
                    }
                }
                break;
            case 3:
                Toast.makeText(ValdeVelSDK.getInstance().getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                break;
            case 4:
                // The float view is hidden only when the "more" box is not among the active boxes,
                // so an open "more" panel stays visible.
                if (FloatingService.floatView != null && !FloatingBoxState.getActiveBoxes().contains(FloatingBoxState.moreBoxTag)) {
                    FloatingService.floatView.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (FloatingService.floatView != null && !FloatingBoxState.getActiveBoxes().contains(FloatingBoxState.moreBoxTag)) {
                    FloatingService.floatView.setVisibility(View.VISIBLE);
                    FloatingBoxState.getInstance().dismissMenu();
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
