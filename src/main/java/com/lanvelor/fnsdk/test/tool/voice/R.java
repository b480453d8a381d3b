package com.lanvelor.fnsdk.test.tool.voice;

public final class R {
    public static final class attr {
        public attr() {
        }
    }
    public static final class drawable {
        public drawable() {
        }
        public static final int fnsdk_demo_app_icon = 0x7f020031;
    }
    public static final class id {
        public id() {
        }
        public static final int fn_btn_download = 0x7f0a0077;
        public static final int fn_btn_select = 0x7f0a0075;
        public static final int fn_btn_tomp3 = 0x7f0a0078;
        public static final int fn_btn_tomp3_adv = 0x7f0a0079;
        public static final int fn_btn_upload = 0x7f0a0076;
        public static final int fn_edt_input = 0x7f0a0074;
        public static final int fn_tv_msg = 0x7f0a0050;
    }
    public static final class layout {
        public layout() {
        }
        public static final int fnsdk_demo_activity_main = 0x7f030000;
    }
}
