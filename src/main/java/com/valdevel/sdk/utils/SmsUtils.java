/*
 * Phone-login helpers. sendSms opens a messaging app with the recipient and body filled in.
 * checkLoginInput validates the phone number, SMS code and account name, and shows the first
 * problem as a toast through MessageUtils.
 */
package com.valdevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class SmsUtils {

    /**
     * Only opens the composer and returns whether an activity started; a failure such as no app to
     * handle it is printed and gives false.
     */
    public static boolean sendSms(Context context, String mobileNo, String info) {
        boolean opened = true;
        Uri uri = Uri.parse("smsto:" + mobileNo);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", info);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            opened = false;
        }
        return opened;
    }

    /**
     * Checks in order: phone empty, phone format, code empty, code format, account name. Only the
     * first failure is reported, so phone "123" with no code reports only the phone format.
     */
    public static boolean checkLoginInput(Context context, String phone, String userName,
            String code) {
        String tip = "";
        boolean valid = true;
        if (TextUtils.isEmpty(phone)) {
            tip = "手机号为空";
            valid = false;
        } else if (!isPhoneNumber(phone)) {
            tip = "手机号格式不对";
            valid = false;
        } else if (TextUtils.isEmpty(code)) {
            tip = "请输入短信验证码";
            valid = false;
        } else if (!isSmsCode(code)) {
            tip = "短信验证码格式不对";
            valid = false;
        } else if (TextUtils.isEmpty(userName)) {
            tip = "账号名为空，请先登录";
            valid = false;
        }
        if (!valid) {
            MessageUtils.sendToastMessage(tip);
        }
        return valid;
    }

    // 判断输入的是否是手机号
    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 1 followed by ten digits; null input throws.
        Pattern p = Pattern.compile("^1\\d{10}$");
        return p.matcher(phone).matches();
    }

    // 判断短信验证码 是否 6位
    public static boolean isSmsCode(String smsCode) {
        // Only the length is checked, so "abcdef" passes; null input throws.
        if (smsCode.length() == 6) {
            return true;
        }
        return false;
    }
}
