/*
 * Maps Android permission strings to user-facing reason entries, each holding a group name, a
 * numeric string id and a usage description. A static block fills eleven group lists once per
 * class load, and two of the entries depend on the device SDK level. toPermissionInfo finds the
 * first group that contains a permission and builds an entry for it. toPerNoRepeatReasonArray runs
 * that over a set and keeps one entry per group, so each group is listed once. The constructor is
 * private, so entries are created only by toPermissionInfo.
 */
package com.welvaren.common.compatible.tool.permission;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionReasonInfo {

    /**
     * Group lists are filled only by the static block below; membership decides which reason entry
     * a permission gets.
     */
    private static List<String> PHONE_PERMISSION = new ArrayList<String>();//电话
    private static List<String> STORE_PERMISSION = new ArrayList<String>();//文件存储读写
    private static List<String> RECORD_PERMISSION = new ArrayList<String>();//录音
    private static List<String> CAMERA_PERMISSION = new ArrayList<String>();//相机
    private static List<String> LOCATION_PERMISSION = new ArrayList<String>();//地理位置信息
    private static List<String> SMS_PERMISSION = new ArrayList<String>();//短信接收和发送
    private static List<String> CONTACTS_PERMISSION = new ArrayList<String>();//联系人
    private static List<String> SENSORS_PERMISSION = new ArrayList<String>();//传感器
    private static List<String> CALENDAR_PERMISSION = new ArrayList<String>();//日程表
    private static List<String> CALL_PERMISSION = new ArrayList<String>();//通话记录
    private static List<String> INSTALL_PERMISSION = new ArrayList<String>();//安装

    /**
     * Set once by the private constructor; mPermissionName is the key used to drop repeated groups
     * and, together with mId, decides equality.
     */
    public String mId;
    public String mPermissionName;
    public String mPermissionUseDescribe;

    static {
        PHONE_PERMISSION.add(Manifest.permission.READ_PHONE_STATE);
        PHONE_PERMISSION.add(PermissionConfig.READ_PHONE_NUMBERS);
        PHONE_PERMISSION.add(Manifest.permission.CALL_PHONE);
        PHONE_PERMISSION.add(PermissionConfig.ANSWER_PHONE_CALLS);
        PHONE_PERMISSION.add(Manifest.permission.ADD_VOICEMAIL);
        PHONE_PERMISSION.add(Manifest.permission.USE_SIP);
        STORE_PERMISSION.add(PermissionConfig.READ_EXTERNAL_STORAGE);
        STORE_PERMISSION.add(PermissionConfig.WRITE_EXTERNAL_STORAGE);
        RECORD_PERMISSION.add(Manifest.permission.RECORD_AUDIO);
        CAMERA_PERMISSION.add(Manifest.permission.CAMERA);
        LOCATION_PERMISSION.add(Manifest.permission.ACCESS_FINE_LOCATION);
        LOCATION_PERMISSION.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Below Android 10 the background location permission is left out, so toPermissionInfo
        // returns null for it and it gets no reason entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LOCATION_PERMISSION.add(PermissionConfig.ACCESS_BACKGROUND_LOCATION);
        }
        SMS_PERMISSION.add(Manifest.permission.SEND_SMS);
        SMS_PERMISSION.add(Manifest.permission.RECEIVE_SMS);
        SMS_PERMISSION.add(Manifest.permission.READ_SMS);
        SMS_PERMISSION.add(Manifest.permission.RECEIVE_WAP_PUSH);
        SMS_PERMISSION.add(Manifest.permission.RECEIVE_MMS);
        CONTACTS_PERMISSION.add(Manifest.permission.READ_CONTACTS);
        CONTACTS_PERMISSION.add(Manifest.permission.WRITE_CONTACTS);
        CONTACTS_PERMISSION.add(Manifest.permission.GET_ACCOUNTS);
        SENSORS_PERMISSION.add(PermissionConfig.BODY_SENSORS);
        CALENDAR_PERMISSION.add(Manifest.permission.READ_CALENDAR);
        CALENDAR_PERMISSION.add(Manifest.permission.WRITE_CALENDAR);
        CALL_PERMISSION.add(Manifest.permission.READ_CALL_LOG);
        CALL_PERMISSION.add(Manifest.permission.WRITE_CALL_LOG);
        CALL_PERMISSION.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        // REQUEST_INSTALL_PACKAGES joins the install group only from Android 6.0; INSTALL_PACKAGES
        // is added on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            INSTALL_PERMISSION.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        INSTALL_PERMISSION.add(Manifest.permission.INSTALL_PACKAGES);
    }

    /**
     * Arguments come in the order name, id, describe, which is different from the order of the
     * fields; toPermissionInfo passes them in this order.
     */
    private PermissionReasonInfo(String name, String id, String describe) {
        this.mPermissionUseDescribe = describe;
        this.mPermissionName = name;
        this.mId = id;
    }

    /**
     * Returns null for a null or empty set, but an empty list when every permission in the set is
     * unknown. Entries follow the set's iteration order, and a later permission from a group
     * already seen is skipped. Example: {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA}
     * gives two entries, storage (id 2) and camera (id 4), because both storage permissions map to
     * the same name.
     */
    public static List<PermissionReasonInfo> toPerNoRepeatReasonArray(Set<String> per) {
        if (per != null && per.size() > 0) {
            List<PermissionReasonInfo> infos = new ArrayList<PermissionReasonInfo>();
            Map<String, PermissionReasonInfo> map = new HashMap<String, PermissionReasonInfo>();
            for (String s : per) {
                PermissionReasonInfo reasonInfo = PermissionReasonInfo.toPermissionInfo(s);
                if (reasonInfo != null) {
                    // The map serves as a seen-set keyed by group name; only the first entry for
                    // each name reaches the list.
                    if (map.get(reasonInfo.mPermissionName) == null) {
                        map.put(reasonInfo.mPermissionName, reasonInfo);
                        infos.add(reasonInfo);
                    }
                }
            }

            return infos;
        } else {
            return null;
        }
    }

    /**
     * Checks the groups in a fixed order and takes the first that holds the permission; each group
     * has fixed literal texts and its own id from 1 to 11. Returns null for a null permission or
     * for one that is in no group.
     */
    public static PermissionReasonInfo toPermissionInfo(String per) {
        if (per == null) {
            return null;
        }
        String id = null;
        String name = null;
        String describe = null;
        // The do-while(false) lets each match break out to the shared constructor call, while
        // getting through every check without a match reaches return null.
        do {
            if (PHONE_PERMISSION.contains(per)) {
                name = "电话信息";
                id = "1";
                describe = "注册手机账号";
                break;
            }

            if (STORE_PERMISSION.contains(per)) {
                name = "存储";
                id = "2";
                describe = "保存数据";
                break;
            }

            if (RECORD_PERMISSION.contains(per)) {
                name = "录音";
                id = "3";
                describe = "语音聊天";
                break;
            }

            if (CAMERA_PERMISSION.contains(per)) {
                name = "相机";
                id = "4";
                describe = "拍照";
                break;
            }

            if (LOCATION_PERMISSION.contains(per)) {
                name = "定位";
                id = "5";
                describe = "寻找附近好友";
                break;
            }

            if (SMS_PERMISSION.contains(per)) {
                name = "短信";
                id = "6";
                describe = "手机验证码注册";
                break;
            }

            if (CONTACTS_PERMISSION.contains(per)) {
                name = "通讯录";
                id = "7";
                describe = "寻找好友";
                break;
            }

            if (SENSORS_PERMISSION.contains(per)) {
                name = "传感器";
                id = "8";
                describe = "游戏内竞技活动";
                break;
            }

            if (CALENDAR_PERMISSION.contains(per)) {
                name = "日历";
                id = "9";
                describe = "日程表";
                break;
            }

            if (CALL_PERMISSION.contains(per)) {
                name = "通话记录";
                id = "10";
                describe = "语音验证码";
                break;
            }
            if (INSTALL_PERMISSION.contains(per)) {
                name = "安装";
                id = "11";
                describe = "更新应用";
                break;
            }


            return null;
        } while (false);
        return new PermissionReasonInfo(name, id, describe);
    }

    /**
     * Two entries are equal when both group name and id match; for entries from toPermissionInfo
     * this means the same group, since each group has its own name and id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PermissionReasonInfo info = (PermissionReasonInfo) o;
        return mPermissionName.equals(info.mPermissionName) && mId.equals(info.mId);
    }
}
