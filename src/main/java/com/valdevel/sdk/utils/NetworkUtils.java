/*
 * Network helpers. classifyError maps exception or HTTP error text to a numeric code, and
 * errorMessage turns that code plus the live connection state into a user message. getNetworkType
 * reads ConnectivityManager and TelephonyManager into the codes 1, 2, 4, 8, -1 or 0, which
 * networkTypeName and isNetworkAvailable interpret. buildQuery and urlEncode form URL query
 * strings, and resolveDns hands a URL's host to a DnsThread whose result a DnsResultHandler logs.
 */
package com.valdevel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkUtils {
    static final String TAG = NetworkUtils.class.getSimpleName();
    /**
     * Wall-clock milliseconds at class initialization, set in the static block below.
     */
    private static long startTime;
    private static int requestCount = 0;

    static {
        startTime = System.currentTimeMillis();
    }

    /**
     * Lowercases the input and every marker, so matching ignores case; null input becomes "null"
     * and yields 0. Checks run in a fixed order and the first contained marker wins, so
     * "javax.net.ssl.SSLException: Not Found" gives 1004, never 1011. The SSL marker includes the
     * package name, so a bare "SSLException" does not match it. InterruptedIOException and
     * SocketTimeoutException share 1009.
     */
    public static int classifyError(String error) {
        String lower = error + "";
        lower = lower.toLowerCase();
        String unknownHost = "UnknownHostException";
        String badRequest = "Bad Request";
        String hostConnect = "HttpHostConnectException";
        String sslError = "javax.net.ssl.SSLException";
        String noResponse = "NoHttpResponseException";
        String socketError = "SocketException";
        String clientProtocol = "ClientProtocolException";
        String sslHandshake = "SSLHandshakeException";

        String interruptedIo = "InterruptedIOException";
        String socketTimeout = "SocketTimeoutException";
        // 网络500错误
        String serverError = "Internal Server Error";

        unknownHost = unknownHost.toLowerCase();
        badRequest = badRequest.toLowerCase();
        hostConnect = hostConnect.toLowerCase();
        sslError = sslError.toLowerCase();
        noResponse = noResponse.toLowerCase();
        socketError = socketError.toLowerCase();
        clientProtocol = clientProtocol.toLowerCase();
        sslHandshake = sslHandshake.toLowerCase();

        interruptedIo = interruptedIo.toLowerCase();
        socketTimeout = socketTimeout.toLowerCase();
        serverError = serverError.toLowerCase();

        if (lower.contains(unknownHost)) {
            return 1001;
        } else if (lower.contains(badRequest)) {
            return 1002;
        } else if (lower.contains(hostConnect)) {
            return 1003;
        } else if (lower.contains(sslError)) {
            return 1004;
        } else if (lower.contains(noResponse)) {
            return 1005;
        } else if (lower.contains(socketError)) {
            return 1006;
        } else if (lower.contains(clientProtocol)) {
            return 1007;
        } else if (lower.contains(sslHandshake)) {
            return 1008;
        } else if (lower.contains(interruptedIo) || lower.contains(socketTimeout)) {
            // 网络请求超时错误
            return 1009;
        } else if (lower.contains(serverError)) {
            // 服务器500错误
            return 1010;
        }

        String notFound = "Not Found";
        notFound = notFound.toLowerCase();

        // Checked after all other markers, so any of them takes precedence over 404.
        if (lower.contains(notFound)) {
            // 服务器404错误
            return 1011;
        }

        // 未分类的一般网络错误
        return 0;
    }

    /**
     * 网络类型名称
     */
    public static String networkTypeName(int type) {
        // Decodes getNetworkType's codes; 0 and any value not listed give UNKNOWN.
        switch (type) {
            case 1:
                return "WIFI";
            case 2:
                return "2G";
            case 4:
                return "3G";
            case 8:
                return "4G";
            case -1:
                return "NO_NET";
        }
        return "UNKNOWN";
    }

    /**
     * Queries the live connection on each call.
     */
    public static String currentNetworkName(Context context) {
        return networkTypeName(getNetworkType(context));
    }

    /**
     * Connectivity is checked first, so when offline every code, for example 1009, gets the
     * no-connection text; when online the code picks the text. Either way the code is appended in
     * parentheses.
     */
    public static String errorMessage(Context context, int error) {
        String msg = "";

        if (!isNetworkAvailable(context)) {
            msg = "网络无连接，请重新 打开网络或 换个网络试试！";
            return msg + " (错误码: " + error + ")";
        }

        switch (error) {
            case 1009:
                msg = "网络请求超时。您可以请重新 打开网络或 换个网络试试！";
                break;
            case 1004:
                // TLS certificate checks depend on the device clock, so a year before the fixed
                // threshold points the user at the phone's time before any network hint.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                if (year < 2015) {
                    msg = "网络认证失败，请确认手机时间正确。";
                    break;
                }

                int netType = NetworkUtils.getNetworkType(context);
                // On Wi-Fi (type 1) the hint asks the user to check Wi-Fi authentication.
                if (netType == 1) {
                    msg = "网络认证失败，请检查 Wifi是否认证。";
                    break;
                }
                msg = "网络认证失败，请重新 打开网络或 换个网络试试！";
                break;
            case 1010:
                msg = "服务器500错误 ";
                break;
            case 1011:
                msg = "服务器404错误 ";
                break;
            default:
                msg = "您的网络不给力哦，请重新 打开网络或 换个网络试试！";
                break;
        }
        return msg + " (错误码: " + error + ")";
    }

    /**
     * Null gives "". Pairs are joined with "&" in keySet order, and the first flag keeps a leading
     * "&" out. getString yields null for a non-String value, which becomes the text "null"; for
     * example, {a="x y"} gives "a=x+y".
     */
    public static String buildQuery(Bundle params) {
        if (params == null) {
            return "";
        } else {

            StringBuilder query = new StringBuilder();
            boolean first = true;

            for (String key : params.keySet()) {
                if (first) {
                    first = false;
                } else {
                    query.append("&");
                }

                key = key + "";
                String value = params.getString(key) + "";
                query.append(urlEncode(key) + "=" + urlEncode(value));
            }

            return query.toString();

        }
    }

    /**
     * Joins getQueryStringParams in list order. The "&" depends only on the index, so a skipped
     * pair still leaves its separator: [(a,1),(" ",2),(b,3)] gives "a=1&&b=3".
     */
    public static String buildQuery(com.valdevel.xutils.http.RequestParams params) {

        if (params == null) {
            return "";
        } else {

            List<NameValuePair> list = params.getQueryStringParams();
            StringBuilder query = new StringBuilder();

            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    query.append("&");
                }

                NameValuePair param = list.get(i);

                // Pairs with a null, empty or blank name, or with a null value, contribute
                // nothing.
                if (param.getName() != null && param.getName().trim().length() > 0
                        && param.getValue() != null) {
                    query.append(urlEncode(param.getName()) + "=" + urlEncode(param.getValue()));
                }
            }

            return query.toString();
        }
    }

    /**
     * Only the URL's host is resolved. A malformed URL is printed and ignored, and a URL with an
     * empty host starts no lookup. The method returns at once; the result is logged later from the
     * worker thread.
     */
    public static void resolveDns(Context context, String url, String type, int accelerateType) {
        URL location = null;
        try {
            location = new URL(url);
            String host = location.getHost();
            if (!TextUtils.isEmpty(host)) {
                DnsResultHandler handler = new DnsResultHandler(url, accelerateType, type);
                startDnsLookup(host, handler);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动DNS线程
     */
    private static void startDnsLookup(String host, ResolveCallback callback) {
        // Starts a new thread for each lookup.
        new DnsThread(host, callback).start();
    }

    /**
     * URL编码
     */
    public static String urlEncode(String str) {
        // Null or empty input becomes "". The one-argument encode uses the platform default
        // charset, UTF-8 on Android, in form style, so "a b&c" becomes "a+b%26c".
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return URLEncoder.encode(str);
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Only -1 counts as offline; 0, which also covers failures and unrecognized types, counts
        // as available.
        int netType = getNetworkType(context);
        if (netType == -1) {
            return false;
        }
        return true;
    }

    /**
     * 获取网络类型 2, 2G; 4, 3G; 8, 4G; 1, WIFI; -1, no network; 0
     */
    public static int getNetworkType(Context context) {
        // Starts at 0, which is also the result for any unrecognized connection or mobile subtype
        // and for any exception, such as a null context.
        int netType = 0;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // A missing or unavailable active network is the only path to -1.
            if (info != null && info.isAvailable()) {
                int nType = info.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        // Maps subtypes to 2 (2G), 4 (3G) or 8 (LTE); any subtype not listed
                        // leaves 0. A failure here is printed and also leaves 0.
                        int subtype = telManager.getNetworkType();
                        switch (subtype) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                            case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                            case TelephonyManager.NETWORK_TYPE_IDEN: // 11
                                netType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                            case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                                netType = 4;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE: // 13
                                netType = 8;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                netType = -1; // / no network
            }
            return netType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * Contract between DnsThread and DnsResultHandler: code 1 comes with the resolved address,
     * code 0 with an empty string.
     */
    interface ResolveCallback {
        void onResult(int code, String addr);
    }

}
