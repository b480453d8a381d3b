/*
 * Builds the cashier screen in code and loads the intent's url. It keeps the activity result at
 * 1001 with the latest order id found in any followed link. The result starts with an empty order
 * id, so finishing before any matching link still returns 1001.
 */
package com.valdevel.sdk.pay;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdevel.sdk.activity.ActivityLauncher;

/**
 * The H5 cashier page that H5PayLauncher opens for result 1001: a title bar with a close button
 * over a WebView. The result carries the order id the page was sent to ("" when none), which
 * H5PayLauncher reports as paid (then queried) or cancelled.
 */
public class H5PayView extends ActivityLauncher {

    public H5PayView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // The result is set before any view exists, so finishing at any point already returns 1001
        // with an empty order id.
        setOrderId("");

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));

        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(Color.parseColor("#FF6100"));
        TextView title = new TextView(activity);
        title.setText(intent.getStringExtra("title"));
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take the bar's width to the left of the close
        // button.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f));
        addCloseButton(titleBar);
        root.addView(titleBar, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Opaque URIs such as mailto: are skipped, since getQueryParameter throws on them.
                if (uri.isHierarchical()) {
                    // orderId wins over order_id, and a link with neither keeps the id already
                    // stored.
                    String orderId = uri.getQueryParameter("orderId");
                    if (orderId == null) {
                        orderId = uri.getQueryParameter("order_id");
                    }
                    if (orderId != null) {
                        setOrderId(orderId);
                    }
                }
                // Returning false lets the WebView load the link itself after the id is recorded.
                return false;
            }
        });
        // Height 0 with weight 1 gives the WebView all the height below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1.0f));
        activity.setContentView(root);
        // The first loadUrl does not pass through shouldOverrideUrlLoading, so only links followed
        // from the page can set an order id.
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Every exit carries 1001, the only result H5PayLauncher reads.
     */
    void setOrderId(String orderId) {
        getActivity().setResult(1001, new Intent().putExtra("orderId", orderId));
    }
}
