package com.valdevel.sdk.suspendbox;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside an announcement's text. The URL is read when the span is made, because the owner's
 * link list is rebuilt for each announcement shown while the spans stay with their item.
 */
class LinkClickSpan extends ClickableSpan {
    final String url;

    LinkClickSpan(AnnouncementView owner, int index) {
        this.url = (String) owner.linkUrls.get(index);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.getContext().startActivity(intent);
    }
}
