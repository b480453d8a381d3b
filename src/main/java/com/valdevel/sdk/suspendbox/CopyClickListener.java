/*
 * Copies owner.copyText to the clipboard under the label "announcement", then confirms with a
 * short toast. The text is read when tapped, not when the listener is made, so later changes to
 * copyText are the ones copied.
 */
package com.valdevel.sdk.suspendbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the shown announcement's copy text to the clipboard.
 */
class CopyClickListener implements View.OnClickListener {
    final AnnouncementView owner;

    CopyClickListener(AnnouncementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("announcement", owner.copyText));
        Toast.makeText(owner.getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
    }
}
