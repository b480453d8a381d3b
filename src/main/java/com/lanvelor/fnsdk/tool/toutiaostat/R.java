package com.lanvelor.fnsdk.tool.toutiaostat;

public final class R {
    public static final class attr {
        public attr() {
        }
    }
    public static final class string {
        public string() {
        }
        public static final int app_name = 0x7f070000;
        public static final int hours_ago = 0x7f070006;
        public static final int just_now = 0x7f070007;
        public static final int minutes_ago = 0x7f070008;
    }
    public static final class layout {
        public layout() {
        }
        public static final int activity_simulate = 0x7f040003;
    }
    public static final class id {
        public id() {
        }
        public static final int edt_pay_price = 0x7f0a007e;
        public static final int edt_reg_uid = 0x7f0a007c;
        public static final int fn_btn_show_banner_ad = 0x7f0a007f;
        public static final int fn_btn_show_captcha = 0x7f0a0081;
        public static final int fn_btn_show_splash_ad = 0x7f0a007d;
        public static final int fn_btn_test = 0x7f0a0080;
        public static final int fn_tv_show_name = 0x7f0a0082;
        public static final int text_tip = 0x7f0a007b;
    }
    public static final class drawable {
        public drawable() {
        }
        public static final int base_login_btn_refresh_red = 0x7f020003;
        public static final int base_login_loading_circle = 0x7f020004;
        public static final int base_login_loading_text = 0x7f020005;
        public static final int exit_dlg_btn_close = 0x7f020020;
        public static final int fnsdk_demo_app_icon = 0x7f020031;
        public static final int pay_real_name_notice = 0x7f020062;
        public static final int pay_real_name_reset = 0x7f020063;
        public static final int pay_real_name_shengfen = 0x7f020064;
        public static final int pay_real_name_tips = 0x7f020065;
        public static final int pay_real_name_username = 0x7f020066;
    }
    public static final class dimen {
        public dimen() {
        }
        public static final int mohist_utility_large_pad_min_height = 0x7f060002;
        public static final int mohist_utility_large_pad_min_width = 0x7f060003;
    }
    public static final class color {
        public color() {
        }
        public static final int background_light_dark = 0x7f0b0000;
        public static final int black = 0x7f0b0001;
        public static final int colorAccent = 0x7f0b0002;
        public static final int colorControlActivated = 0x7f0b0003;
        public static final int colorPrimaryDark = 0x7f0b0004;
        public static final int colorSplashBackground = 0x7f0b0005;
        public static final int colorToolbarText = 0x7f0b0006;
        public static final int colorTransparent = 0x7f0b0007;
        public static final int defaultDivisionLine = 0x7f0b0008;
        public static final int defaultHintText = 0x7f0b0009;
        public static final int defaultLinkText = 0x7f0b000a;
        public static final int defaultMainText = 0x7f0b000b;
        public static final int switch_blue = 0x7f0b000c;
        public static final int w1 = 0x7f0b000d;
        public static final int w2 = 0x7f0b000e;
        public static final int w3 = 0x7f0b000f;
        public static final int w4 = 0x7f0b0010;
        public static final int w5 = 0x7f0b0011;
        public static final int white = 0x7f0b0012;
    }
}
