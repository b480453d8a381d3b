/*
 * Shows the product from PayHelper and asks PayManager for the recharge list, falling back to the
 * cached list when the request fails. It then adds one button per parsed PayType. A tap checks
 * that the channel's app is installed, then either opens the server cashier URL or requests an
 * order and hands it to openAppPay or openPay. ResultListener carries each channel result on after
 * the screen has closed. The finished flag is set before every activity.finish(), so that
 * onDestroy reports a cancel only when the user left without choosing.
 */
package com.valdevel.sdk.pay;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.activity.ActivityLauncher;
import com.valdevel.sdk.pay.order.OrderCallback;
import com.valdevel.sdk.pay.order.PayListener;
import com.valdevel.sdk.pay.order.PayManager;
import com.valdevel.sdk.pay.order.PayType;
import com.valdevel.sdk.pay.order.PayTypeParser;

import java.util.List;

/**
 * The pay screen: product, amount and one button per pay type the server allows. Choosing one
 * creates the order and hands it to its channel; leaving without a choice cancels the payment.
 */
public class PayView extends ActivityLauncher {
    private ProductInfo product;
    private LinearLayout typeList;
    private TextView statusText;
    /**
     * Set once the payment went to a channel or was cancelled, so onDestroy cancels only once.
     */
    private boolean finished = false;

    public PayView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        // The product must be set in PayHelper before this screen opens, because productName,
        // money and callbackInfo are read from it without a null check.
        product = PayHelper.getProduct();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        root.setPadding(30, 20, 30, 20);

        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(activity);
        name.setText(product.productName);
        name.setTextColor(Color.parseColor("#000000"));
        name.setTextSize(18);
        // Zero width with weight 1 lets the name fill whatever the close button leaves over in the
        // row.
        titleRow.addView(name, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f));
        addCloseButton(titleRow);
        root.addView(titleRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        TextView amount = new TextView(activity);
        amount.setText("金额：" + product.money + "元");
        amount.setTextColor(Color.parseColor("#FF6100"));
        amount.setTextSize(16);
        root.addView(amount, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        typeList = new LinearLayout(activity);
        typeList.setOrientation(LinearLayout.VERTICAL);
        root.addView(typeList, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        statusText = new TextView(activity);
        statusText.setTextColor(Color.parseColor("#666666"));
        statusText.setText("加载中…");
        root.addView(statusText, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        activity.setContentView(root);

        PayManager.getInstance().queryRechargeList(activity, new OrderCallback() {
            @Override
            public void onOrderSuccess(String result) {
                // A fresh list is saved before it is shown, so the fallback below has the latest
                // answer.
                PayManager.getInstance().saveCachedOrder(activity, result);
                showPayTypes(result);
            }

            @Override
            public void onOrderError(int error, final String message) {
                // The list saved last time stands in when the server can't be reached.
                PayManager.getInstance().loadCachedOrder(activity, new OrderCallback() {
                    @Override
                    public void onOrderSuccess(String result) {
                        showPayTypes(result);
                    }

                    @Override
                    public void onOrderError(int error, String cacheMessage) {
                        // The server's message is shown, not the cache error, because the captured
                        // message is the one from the first request.
                        statusText.setText(message);
                    }
                });
            }
        });
    }

    private void showPayTypes(String response) {
        // Each parsed item is cast to PayType, and its payType code becomes one button that passes
        // that code to choose.
        List types = new PayTypeParser().parsePayTypes(response);
        for (Object item : types) {
            final int type = ((PayType) item).payType;
            Button button = new Button(getActivity());
            // Codes typeName doesn't know get a generic label with the number; for example, 9
            // shows as "支付方式 9".
            button.setText(typeName(type) != null ? typeName(type) : "支付方式 " + type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(type);
                }
            });
            typeList.addView(button, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
        // The status line changes only after the buttons are added, and it shows a separate text
        // when the list is empty.
        statusText.setText(types.isEmpty() ? "充值列表为空" : "请选择支付方式");
    }

    /**
     * Codes come in pairs that share a label: 1 and 2, 3 and 4, 5 and 6. Any other code gives
     * null.
     */
    private static String typeName(int type) {
        switch (type) {
        case 1:
        case 2:
            return "微信";
        case 3:
        case 4:
            return "支付宝";
        case 5:
        case 6:
            return "QQ";
        }
        return null;
    }

    private void choose(final int type) {
        final Activity activity = getActivity();
        final PayManager payManager = PayManager.getInstance();
        // The install check runs before either branch, so it also applies to the cashier path.
        if (!payManager.isPayTypeInstalled(activity, type)) {
            Toast.makeText(activity, "请先安装 手机" + typeName(type) + "客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Code 4 and anything outside 1..6 (for example 0 or 7) go to the cashier page. Codes 1,
        // 2, 3, 5 and 6 request an order first.
        if (type < 1 || type == 4 || type > 6) {
            // No channel of its own: the server's cashier page takes the order.
            finished = true;
            activity.finish();
            // The current orientation is passed on as the portrait flag of the cashier page.
            boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            payManager.startPayment(payManager.buildOrderUrl(activity, type, product.money, product.callbackInfo),
                    product.productName, portrait, new ResultListener());
            return;
        }
        // The screen stays open until the order succeeds, so a failed order leaves the buttons
        // usable again.
        payManager.requestOrder(activity, type, product.money, product.callbackInfo, new OrderCallback() {
            @Override
            public void onOrderSuccess(String result) {
                finished = true;
                activity.finish();
                // Codes 2 and 5 go through openAppPay; codes 1, 3 and 6 go through openPay.
                if (type == 2 || type == 5) {
                    payManager.openAppPay(type, result, new ResultListener());
                } else {
                    payManager.openPay(type, result, new ResultListener());
                }
            }

            @Override
            public void onOrderError(int error, String message) {
                // Only a toast on error: finished stays false, so closing the screen later still
                // reports a cancel.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Reached when the user leaves without a channel taking the payment. The flag is set
        // first, so a second destroy does not cancel again.
        if (!finished) {
            finished = true;
            PayManager.getInstance().onPayCancel();
        }
        super.onDestroy();
    }

    /**
     * Outlives the screen: a paid channel result is confirmed by the server before the game hears
     * of it.
     */
    static class ResultListener implements PayListener {
        @Override
        public void onPayResult(int code, CharSequence msg) {
            // The activity comes from the SDK, because PayView's own activity has already been
            // finished when channel results arrive.
            final Activity activity = ValdeVelSDK.getInstance().getActivity();
            if (code == 200) {
                // Code 200 is not reported as it stands. msg's text is used as the key for
                // queryOrder, and the game hears of success only after that query succeeds.
                PayManager.getInstance().queryOrder(activity, String.valueOf(msg), new OrderCallback() {
                    @Override
                    public void onOrderSuccess(String result) {
                        PayManager.getInstance().onPaySuccess();
                    }

                    @Override
                    public void onOrderError(int error, String message) {
                        fail(activity, error, message);
                    }
                });
            } else if (code == 202) {
                // Code 202 is a cancel. Every other code is a failure that carries the channel's
                // code and text.
                PayManager.getInstance().onPayCancel();
            } else {
                fail(activity, code, String.valueOf(msg));
            }
        }

        private static void fail(Activity activity, int code, String message) {
            // The toast always shows. The listener hears the failure only if one is still set, and
            // it is then cleared so that it hears one result.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            SdkListener listener = PayHelper.getSdkListener();
            if (listener != null) {
                listener.onFailure(code, message);
                PayHelper.clearSdkListener();
            }
        }
    }
}
