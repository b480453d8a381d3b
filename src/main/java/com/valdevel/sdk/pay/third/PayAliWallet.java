/*
 * Pays through a wallet class found by reflection on a worker thread, and reports back through one
 * shared Handler. pay stores the listener on payHandler, extracts the order string from the server
 * response, and starts a PayTask thread. PayTask builds the wallet object with the activity,
 * prefers pay(String, boolean) over pay(String), and posts the raw result as message 1. PayHandler
 * parses it with PayResult, maps its status to a listener code and tip, and also logs
 * account-check answers that CheckAccountTask sends as message 2. The loaded class is cached in a
 * static field that all these paths share.
 */
package com.valdevel.sdk.pay.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.pay.BasePayListener;
import com.valdevel.sdk.utils.SdkLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class PayAliWallet {
    /**
     * Built with the no-argument Handler constructor during class initialization, so messages are
     * handled on the looper of the thread that first initializes PayAliWallet. Each pay call
     * overwrites its single listener, so overlapping payments report to whichever listener was set
     * last.
     */
    static final PayHandler payHandler = new PayHandler();
    private static Class payClass;
    private static String className;

    public PayAliWallet() {
    }

    public static CharSequence getUpgradeTip() {
        String tip = "由于支付宝插件升级\n请升级游戏到最新版本";
        SpannableString sp = new SpannableString(tip);
        // Colours the first three characters with a fixed colour; EXCLUSIVE_INCLUSIVE means text
        // inserted at the span's end also takes the colour.
        sp.setSpan(new ForegroundColorSpan(-4408132), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    // Returns the "orderQuery" of a successful server response, otherwise the response itself.
    private static String parseOrderQuery(String response) {
        String orderQuery = response;

        try {
            JSONObject json = new JSONObject(response);
            int result = json.getInt("result");
            // Example: {"result":0,"data":{"orderQuery":"abc"}} yields abc, and a missing
            // orderQuery yields an empty string through optString; any other result, or any parse
            // error, keeps the raw response as the order string.
            if(result == 0) {
                JSONObject data = json.getJSONObject("data");
                orderQuery = data.optString("orderQuery");
            }
        } catch (Exception e) {
        }

        return orderQuery;
    }

    private static void runPayTask(Activity activity, Handler handler, String orderInfo) {
        new Thread(new PayTask(activity, handler, orderInfo)).start();
    }

    public static void pay(Activity activity, String response, BasePayListener callback) {
        // The listener is set before the thread starts, so the handler already has it when the
        // result arrives.
        payHandler.setCallback(callback);
        runPayTask(activity,payHandler,parseOrderQuery(response));
    }

    static Object createPayInstance(Activity activity) {
        Object payObj = null;

        try {
            Class cls = loadPayClass();
            // Needs a public constructor that takes an Activity; any failure, including a null
            // class, returns null, and the reflective pay calls then fail and yield a null result.
            Constructor constructor = cls.getConstructor(new Class[]{Activity.class});
            payObj = constructor.newInstance(new Object[]{activity});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payObj;
    }

    // Loads the wallet class by reflection; its name is stored encoded.
    static Class loadPayClass() {
        // On ClassNotFoundException payClass stays null and the lookup is retried on the next
        // call; once the class name is non-empty it is kept.
        if(payClass == null) {
            try {
                if (TextUtils.isEmpty(className)) {
                    className = ConfigValues.getPrimaryValue();
                }
                payClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return payClass;
    }

    private static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(String rawResult) {
            if(!TextUtils.isEmpty(rawResult)) {
                // The parser expects semicolon-separated key={value} items, in the same form that
                // toString writes, for example resultStatus={9000};memo={};result={...}.
                String[] resultParams = rawResult.split(";");

                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        this.resultStatus = this.extractField(resultParam, "resultStatus");
                    }

                    if (resultParam.startsWith("result")) {
                        this.result = this.extractField(resultParam, "result");
                    }

                    if (resultParam.startsWith("memo")) {
                        this.memo = this.extractField(resultParam, "memo");
                    }
                }

            }
        }

        public PayResult(String resultStatus, String result) {
            this.resultStatus = resultStatus;
            this.result = result;
        }

        private String extractField(String item, String field) {
            String beginTag = field + "={";
            // Takes the text from just after "field={" up to the item's last closing brace, so a
            // value may contain braces itself; for example memo={a} gives a.
            return item.substring(item.indexOf(beginTag) + beginTag.length(), item.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return this.resultStatus;
        }

        public String getResult() {
            return this.result;
        }

        @Override
        public String toString() {
            return "resultStatus={" + this.resultStatus + "};memo={" + this.memo + "};result={" + this.result + "}";
        }
    }

    private static class PayTask implements Runnable {
        private final WeakReference activityRef;
        private final String orderInfo;
        private Handler handler;

        public PayTask(Activity activity, Handler handler, String orderInfo) {
            this.activityRef = new WeakReference(activity);
            this.handler = handler;
            this.orderInfo = orderInfo;
        }

        private String doPay() {
            // Returns null without calling the wallet when the activity has been garbage
            // collected, and run turns that into the upgrade-tip result.
            if (this.activityRef.get() == null) {
                return null;
            } else {
                String result = null;
                // The two-argument form is tried first and called with true; if neither method is
                // declared, the result stays null.
                if (this.hasPayMethodWithShow()) {
                    SdkLog.logInfo("PayAliWallet", "");
                    Logger.logInfo("", true);
                    result = this.payWithShow();
                } else if (this.hasPayMethod()) {
                    SdkLog.logInfo("PayAliWallet", "");
                    Logger.logInfo("", true);
                    result = this.payWithoutShow();
                }

                return result;
            }
        }

        private String payWithoutShow() {
            String result = null;

            try {
                Object payInstance = PayAliWallet.createPayInstance((Activity)this.activityRef.get());
                Class payClass = PayAliWallet.loadPayClass();
                // getDeclaredMethod finds only methods declared by this class itself, not
                // inherited ones, and hasPayMethod uses the same lookup.
                Method payMethod = payClass.getDeclaredMethod("pay", new Class[]{String.class});
                result = (String)payMethod.invoke(payInstance, new Object[]{this.orderInfo});
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        private String payWithShow() {
            String result = null;

            try {
                Object payInstance = PayAliWallet.createPayInstance((Activity)this.activityRef.get());
                Class payClass = PayAliWallet.loadPayClass();
                Method payMethod = payClass.getDeclaredMethod("pay", new Class[]{String.class, Boolean.TYPE});
                result = (String)payMethod.invoke(payInstance, new Object[]{this.orderInfo, Boolean.valueOf(true)});
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        private boolean hasPayMethod() {
            try {
                Class cls = PayAliWallet.loadPayClass();
                Method payMethod = cls.getDeclaredMethod("pay", new Class[]{String.class});
                return payMethod != null;
            } catch (Exception e) {
                return false;
            }
        }

        private boolean hasPayMethodWithShow() {
            try {
                Class cls = PayAliWallet.loadPayClass();
                Method payMethod = cls.getDeclaredMethod("pay", new Class[]{String.class, Boolean.TYPE});
                return payMethod != null;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void run() {
            String result = this.doPay();
            Message msg = new Message();
            // Message 1 carries either the wallet's raw string or a PayResult with status 0000,
            // which the handler reports as 204.
            msg.what = 1;
            // An empty result means no usable pay method was found.
            msg.obj = TextUtils.isEmpty(result)?new PayResult("0000", ""):result;
            // Called from the worker thread, this queues the message for handleMessage on the
            // handler's looper.
            this.handler.sendMessage(msg);
        }
    }

    static class PayHandler extends Handler {
        private BasePayListener callback;

        private PayHandler() {
        }

        public void setCallback(BasePayListener callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CharSequence tip = "";
                    int resultCode = 0;
                    PayResult payResult = null;
                    // Status mapping: 9000 gives 200, 8000 gives 203 with a pending-confirmation
                    // text, 6001 gives 202, 0000 gives 204 with the upgrade tip, and anything else
                    // gives 201.
                    if (msg.obj instanceof String) {
                        payResult = new PayResult((String) msg.obj);
                    } else if (msg.obj instanceof PayResult) {
                        payResult = (PayResult) msg.obj;
                    }

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String outTradeNo = null;
                    try {
                        // Pulls the quoted value after out_trade_no=, so out_trade_no="A1"&x=1
                        // gives A1; if the key is missing, the value stays null, and a null result
                        // string is caught below.
                        int start = resultInfo.indexOf("out_trade_no=\"");
                        if(start >= 0){
                            start += "out_trade_no=\"".length();
                            resultInfo = resultInfo.substring(start);
                            outTradeNo = resultInfo.substring(0, resultInfo.indexOf("\""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals(resultStatus, "9000")) {
                        resultCode = 200;
                        tip = tip + "";
                        if (outTradeNo != null) {
                            tip = tip + outTradeNo;
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        resultCode = 203;
                        tip = tip + "支付结果确认中...";
                        if (outTradeNo != null) {
                            tip = tip + "" + outTradeNo;
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        resultCode = 202;
                        tip = tip + "";
                    } else if(TextUtils.equals(resultStatus, "0000")){
                        resultCode = 204;
                        tip = getUpgradeTip();
                    } else {
                        resultCode = 201;
                        tip = tip + "";
                        if (outTradeNo != null) {
                            tip = tip + "" + outTradeNo;
                        }
                    }

                    if (this.callback != null) {
                        this.callback.onPayResult(resultCode, tip);
                    }
                    break;
                case 2:
                    // Answers from CheckAccountTask are only logged and never passed to the
                    // listener.
                    Log.i("PayAliWallet", "check result = " + msg.obj);
            }

        }
    }
}
