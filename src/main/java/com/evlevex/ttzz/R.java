package com.evlevex.ttzz;

public final class R {

    public static final class attr {
        public static final int cpv_animAutostart = 0x7f010000;
        public static final int cpv_animDuration = 0x7f010001;
        public static final int cpv_animSteps = 0x7f010002;
        public static final int cpv_animSwoopDuration = 0x7f010003;
        public static final int cpv_animSyncDuration = 0x7f010004;
        public static final int cpv_color = 0x7f010005;
        public static final int cpv_indeterminate = 0x7f010006;
        public static final int cpv_maxProgress = 0x7f010007;
        public static final int cpv_progress = 0x7f010008;
        public static final int cpv_startAngle = 0x7f010009;
        public static final int cpv_thickness = 0x7f01000a;
        public static final int hintText = 0x7f01000b;
        public static final int leftText = 0x7f01000c;
        public static final int lightText = 0x7f01000d;
        public static final int rightText = 0x7f01000e;
        public static final int title = 0x7f01000f;
        public static final int useback = 0x7f010010;
        public static final int useclose = 0x7f010011;
    }
    public static final class bool {
        public static final int cpv_default_anim_autostart = 0x7f0c0000;
        public static final int cpv_default_is_indeterminate = 0x7f0c0001;
    }
    public static final class color {
        public static final int announcement_act_bg = 0x7f0b0013;
        public static final int announcement_landscape_title_color = 0x7f0b0014;
        public static final int background_light_dark = 0x7f0b0000;
        public static final int black = 0x7f0b0001;
        public static final int box_background = 0x7f0b0015;
        public static final int box_content = 0x7f0b0016;
        public static final int box_edge = 0x7f0b0017;
        public static final int box_title = 0x7f0b0018;
        public static final int box_word = 0x7f0b0019;
        public static final int colorAccent = 0x7f0b0002;
        public static final int colorControlActivated = 0x7f0b0003;
        public static final int colorPrimaryDark = 0x7f0b0004;
        public static final int colorSplashBackground = 0x7f0b0005;
        public static final int colorToolbarText = 0x7f0b0006;
        public static final int colorTransparent = 0x7f0b0007;
        public static final int cpv_default_color = 0x7f0b001a;
        public static final int defaultDivisionLine = 0x7f0b0008;
        public static final int defaultHintText = 0x7f0b0009;
        public static final int defaultLinkText = 0x7f0b000a;
        public static final int defaultMainText = 0x7f0b000b;
        public static final int pay_act_bg = 0x7f0b001b;
        public static final int pay_act_bottom_triangle_bg = 0x7f0b001c;
        public static final int pay_act_divider_bg = 0x7f0b001d;
        public static final int pay_act_fl_bg = 0x7f0b001e;
        public static final int pay_act_hint_text = 0x7f0b001f;
        public static final int pay_act_product_bg = 0x7f0b0020;
        public static final int pay_act_sl_bg = 0x7f0b0021;
        public static final int pay_act_text = 0x7f0b0022;
        public static final int pay_card_bg = 0x7f0b0023;
        public static final int pay_card_suggest = 0x7f0b0024;
        public static final int pay_close_exit = 0x7f0b0025;
        public static final int pay_color_primary = 0x7f0b0026;
        public static final int pay_confirm_btn_text = 0x7f0b0027;
        public static final int pay_confirm_btn_unable = 0x7f0b0028;
        public static final int pay_multi_bg = 0x7f0b0029;
        public static final int pay_progress_ball_one = 0x7f0b002a;
        public static final int pay_progress_ball_text = 0x7f0b002b;
        public static final int pay_progress_ball_two = 0x7f0b002c;
        public static final int pay_card_tab_text = 0x7f0b002d;
        public static final int switch_blue = 0x7f0b000c;
        public static final int w1 = 0x7f0b000d;
        public static final int w2 = 0x7f0b000e;
        public static final int w3 = 0x7f0b000f;
        public static final int w4 = 0x7f0b0010;
        public static final int w5 = 0x7f0b0011;
        public static final int white = 0x7f0b0012;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int mohist_utility_large_pad_min_height = 0x7f060002;
        public static final int mohist_utility_large_pad_min_width = 0x7f060003;
        public static final int cpv_default_thickness = 0x7f060004;
        public static final int pay_act_land_botoom_simple_height = 0x7f060005;
        public static final int pay_act_land_bottom_divider_height = 0x7f060006;
        public static final int pay_act_land_bottom_divider_left_width = 0x7f060007;
        public static final int pay_act_land_bottom_divider_right_width = 0x7f060008;
        public static final int pay_act_land_bottom_divider_width = 0x7f060009;
        public static final int pay_act_land_bottom_height = 0x7f06000a;
        public static final int pay_act_land_bottom_text_size = 0x7f06000b;
        public static final int pay_act_land_fl_height = 0x7f06000c;
        public static final int pay_act_land_fl_icon_height = 0x7f06000d;
        public static final int pay_act_land_fl_icon_padding_top = 0x7f06000e;
        public static final int pay_act_land_fl_icon_text_padding = 0x7f06000f;
        public static final int pay_act_land_fl_icon_width = 0x7f060010;
        public static final int pay_act_land_fl_item_height = 0x7f060011;
        public static final int pay_act_land_fl_name_size = 0x7f060012;
        public static final int pay_act_land_fl_padding_left = 0x7f060013;
        public static final int pay_act_land_fl_padding_right = 0x7f060014;
        public static final int pay_act_land_fl_padding_top = 0x7f060015;
        public static final int pay_act_land_main_text_size = 0x7f060016;
        public static final int pay_act_land_product_height = 0x7f060017;
        public static final int pay_act_land_sl_height = 0x7f060018;
        public static final int pay_act_land_sl_icon_height = 0x7f060019;
        public static final int pay_act_land_sl_icon_padding_top = 0x7f06001a;
        public static final int pay_act_land_sl_icon_text_padding = 0x7f06001b;
        public static final int pay_act_land_sl_icon_width = 0x7f06001c;
        public static final int pay_act_land_sl_item_height = 0x7f06001d;
        public static final int pay_act_land_sl_name_size = 0x7f06001e;
        public static final int pay_act_land_sl_padding_bottom = 0x7f06001f;
        public static final int pay_act_land_sl_padding_left = 0x7f060020;
        public static final int pay_act_land_sl_padding_right = 0x7f060021;
        public static final int pay_act_land_title_back_marginLeft = 0x7f060022;
        public static final int pay_act_land_title_close_marginRight = 0x7f060023;
        public static final int pay_act_land_title_close_width = 0x7f060024;
        public static final int pay_act_land_title_divider_height = 0x7f060025;
        public static final int pay_act_land_title_height = 0x7f060026;
        public static final int pay_act_land_width = 0x7f060027;
        public static final int pay_act_port_marginBottom = 0x7f060028;
        public static final int pay_act_port_title_height = 0x7f060029;
        public static final int pay_act_port_width = 0x7f06002a;
        public static final int pay_card_input_btn_height = 0x7f06002b;
        public static final int pay_card_input_btn_marginTop = 0x7f06002c;
        public static final int pay_card_input_height = 0x7f06002d;
        public static final int pay_card_input_number_marginTop = 0x7f06002e;
        public static final int pay_card_input_password_marginTop = 0x7f06002f;
        public static final int pay_card_input_text_marginLeft = 0x7f060030;
        public static final int pay_card_input_text_size = 0x7f060031;
        public static final int pay_card_marginLeft = 0x7f060032;
        public static final int pay_card_suggest_text_size = 0x7f060033;
        public static final int pay_card_tab_height = 0x7f060034;
        public static final int pay_card_tab_indicator_height = 0x7f060035;
        public static final int pay_card_tab_text_size = 0x7f060036;
        public static final int pay_card_text_marginBottom = 0x7f060037;
        public static final int pay_card_text_marginLeft = 0x7f060038;
        public static final int pay_card_text_marginTop = 0x7f060039;
        public static final int pay_card_text_number_marginRight = 0x7f06003a;
        public static final int pay_card_title_width = 0x7f06003b;
        public static final int pay_close_land_btn_height = 0x7f06003c;
        public static final int pay_close_land_btn_marginLeft = 0x7f06003d;
        public static final int pay_close_land_btn_marginRight = 0x7f06003e;
        public static final int pay_close_land_btn_marginTop = 0x7f06003f;
        public static final int pay_close_land_btn_width = 0x7f060040;
        public static final int pay_close_land_paddingBottom = 0x7f060041;
        public static final int pay_close_land_text_marginTop = 0x7f060042;
        public static final int pay_close_land_text_size = 0x7f060043;
        public static final int pay_close_land_width = 0x7f060044;
        public static final int pay_fail_btn_text_size = 0x7f060045;
        public static final int pay_fail_content_height = 0x7f060046;
        public static final int pay_fail_content_text_size = 0x7f060047;
        public static final int pay_fail_title_height = 0x7f060048;
        public static final int pay_fail_title_text_size = 0x7f060049;
        public static final int pay_fail_width = 0x7f06004a;
        public static final int pay_load_two_ball_height = 0x7f06004b;
        public static final int pay_load_two_ball_width = 0x7f06004c;
        public static final int pay_main_land_bottom_drop_height = 0x7f06004d;
        public static final int pay_main_land_bottom_drop_width = 0x7f06004e;
        public static final int pay_main_land_bottom_marginRight = 0x7f06004f;
        public static final int pay_main_port_indicator_marginTop = 0x7f060050;
        public static final int pay_main_port_point_marginLeft = 0x7f060051;
        public static final int pay_main_port_point_width = 0x7f060052;
        public static final int pay_main_port_viewpager_height = 0x7f060053;
        public static final int pay_multi_block_height = 0x7f060054;
        public static final int pay_multi_high_text_size = 0x7f060055;
        public static final int pay_multi_hint_text_size = 0x7f060056;
        public static final int pay_multi_left_text_size = 0x7f060057;
        public static final int pay_multi_right_text_size = 0x7f060058;
        public static final int two_ball_distance = 0x7f060059;
        public static final int two_ball_one_max_size = 0x7f06005a;
        public static final int two_ball_one_min_size = 0x7f06005b;
    }
    public static final class drawable {
        public static final int base_login_btn_refresh_red = 0x7f020003;
        public static final int base_login_loading_circle = 0x7f020004;
        public static final int base_login_loading_text = 0x7f020005;
        public static final int box_background = 0x7f020006;
        public static final int box_btn_back = 0x7f020007;
        public static final int box_btn_close = 0x7f020008;
        public static final int box_gift_null = 0x7f020009;
        public static final int box_head_portrait = 0x7f02000a;
        public static final int box_item_10_normal = 0x7f02000b;
        public static final int box_item_11_normal = 0x7f02000c;
        public static final int box_item_1_normal = 0x7f02000d;
        public static final int box_item_2_normal = 0x7f02000e;
        public static final int box_item_3_normal = 0x7f02000f;
        public static final int box_item_4_normal = 0x7f020010;
        public static final int box_item_5_normal = 0x7f020011;
        public static final int box_item_6_normal = 0x7f020012;
        public static final int box_item_7_normal = 0x7f020013;
        public static final int box_item_8_normal = 0x7f020014;
        public static final int box_item_9_normal = 0x7f020015;
        public static final int box_item_center_normal = 0x7f020016;
        public static final int box_item_inner_mask_normal = 0x7f020017;
        public static final int box_item_mask_normal = 0x7f020018;
        public static final int box_item_null_normal = 0x7f020019;
        public static final int box_item_redpacket = 0x7f02001a;
        public static final int box_list_term = 0x7f02001b;
        public static final int box_main = 0x7f02001c;
        public static final int box_main_nopacket = 0x7f02001d;
        public static final int box_narrow = 0x7f02001e;
        public static final int box_redpacket = 0x7f02001f;
        public static final int exit_dlg_btn_close = 0x7f020020;
        public static final int float_announce_close = 0x7f020021;
        public static final int float_announce_landscape_bg = 0x7f020022;
        public static final int float_announce_landscape_centent_title_bg = 0x7f020023;
        public static final int float_announce_landscape_close = 0x7f020024;
        public static final int float_announce_landscape_item_selected = 0x7f020025;
        public static final int float_announce_landscape_item_unselected = 0x7f020026;
        public static final int float_announce_landscape_list_bg = 0x7f020027;
        public static final int float_announcement_copy = 0x7f020028;
        public static final int float_announcement_landscape_content_bg = 0x7f020029;
        public static final int float_announcement_landscape_copy = 0x7f02002a;
        public static final int float_announcement_landscape_title = 0x7f02002b;
        public static final int float_announcement_portrait_bg = 0x7f02002c;
        public static final int float_announcement_portrait_content_bg = 0x7f02002d;
        public static final int float_announcement_portrait_content_title_bg = 0x7f02002e;
        public static final int float_announcement_portrait_item_selected = 0x7f02002f;
        public static final int float_announcement_portrait_item_unselected = 0x7f020030;
        public static final int fnsdk_demo_app_icon = 0x7f020031;
        public static final int fnsdk_pop_loading_circle = 0x7f020032;
        public static final int fnsdk_pop_loading_text = 0x7f020033;
        public static final int fnsdk_pop_webview_btn_back = 0x7f020034;
        public static final int fnsdk_pop_webview_btn_back_red = 0x7f020035;
        public static final int fnsdk_pop_webview_btn_back_selector = 0x7f020036;
        public static final int fnsdk_pop_webview_btn_back_white = 0x7f020037;
        public static final int fnsdk_pop_webview_btn_close_red = 0x7f020038;
        public static final int fnsdk_pop_webview_btn_close_selector = 0x7f020039;
        public static final int fnsdk_pop_webview_btn_close_white = 0x7f02003a;
        public static final int fnsdk_pop_webview_btn_forward = 0x7f02003b;
        public static final int fnsdk_pop_webview_btn_forward_red = 0x7f02003c;
        public static final int fnsdk_pop_webview_btn_forward_selector = 0x7f02003d;
        public static final int fnsdk_pop_webview_btn_forward_white = 0x7f02003e;
        public static final int fnsdk_pop_webview_btn_refresh = 0x7f02003f;
        public static final int fnsdk_pop_webview_btn_refresh_red = 0x7f020040;
        public static final int fnsdk_pop_webview_btn_refresh_selector = 0x7f020041;
        public static final int fnsdk_pop_webview_btn_refresh_white = 0x7f020042;
        public static final int fnsdk_pop_webview_progressbar = 0x7f020043;
        public static final int ic_launcher = 0x7f020000;
        public static final int notify_icon_small = 0x7f020001;
        public static final int pay_btn_back_normal = 0x7f020044;
        public static final int pay_btn_back_press = 0x7f020045;
        public static final int pay_btn_close_normal = 0x7f020046;
        public static final int pay_btn_close_press = 0x7f020047;
        public static final int pay_btn_confirm_isable = 0x7f020048;
        public static final int pay_btn_confirm_normal = 0x7f020049;
        public static final int pay_btn_confirm_unable = 0x7f02004a;
        public static final int pay_btn_drop_normal = 0x7f02004b;
        public static final int pay_btn_drop_press = 0x7f02004c;
        public static final int pay_card_input = 0x7f02004d;
        public static final int pay_card_input_stroke = 0x7f02004e;
        public static final int pay_close_exit = 0x7f02004f;
        public static final int pay_corner = 0x7f020050;
        public static final int pay_corner_bottom = 0x7f020051;
        public static final int pay_corner_top = 0x7f020052;
        public static final int pay_icon_ali_normal = 0x7f020053;
        public static final int pay_icon_indicate_point_normal = 0x7f020054;
        public static final int pay_icon_indicate_point_select = 0x7f020055;
        public static final int pay_icon_jd_normal = 0x7f020056;
        public static final int pay_icon_notice_normal = 0x7f020057;
        public static final int pay_icon_phonecard_normal = 0x7f020058;
        public static final int pay_icon_qq_normal = 0x7f020059;
        public static final int pay_icon_wx_normal = 0x7f02005a;
        public static final int pay_icon_xinyong_normal = 0x7f02005b;
        public static final int pay_icon_yinhang_normal = 0x7f02005c;
        public static final int pay_icon_youbi_normal = 0x7f02005d;
        public static final int pay_indicator_point = 0x7f02005e;
        public static final int pay_main_btn_back = 0x7f02005f;
        public static final int pay_main_btn_close = 0x7f020060;
        public static final int pay_main_btn_drop = 0x7f020061;
        public static final int pay_real_name_notice = 0x7f020062;
        public static final int pay_real_name_reset = 0x7f020063;
        public static final int pay_real_name_shengfen = 0x7f020064;
        public static final int pay_real_name_tips = 0x7f020065;
        public static final int pay_real_name_username = 0x7f020066;
        public static final int pay_triangle_activity_bottom = 0x7f020067;
        public static final int pay_youbi_stroke = 0x7f020068;
        public static final int rectangle_background_all = 0x7f020069;
        public static final int rectangle_background_down = 0x7f02006a;
        public static final int rectangle_background_up = 0x7f02006b;
        public static final int unity_static_splash = 0x7f020002;
        public static final int vip_bg = 0x7f02006c;
        public static final int vip_bg_2 = 0x7f02006d;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a0001;
        public static final int announcement_act = 0x7f0a0083;
        public static final int box = 0x7f0a0084;
        public static final int box_frame = 0x7f0a0085;
        public static final int box_more_title = 0x7f0a0086;
        public static final int box_more_view = 0x7f0a0087;
        public static final int box_narrow = 0x7f0a0088;
        public static final int btn_back = 0x7f0a0089;
        public static final int btn_exit = 0x7f0a008a;
        public static final int btn_goon = 0x7f0a008b;
        public static final int btn_more = 0x7f0a008c;
        public static final int btn_pay = 0x7f0a008d;
        public static final int btn_yyb_free_pwd_login = 0x7f0a0026;
        public static final int btn_yyb_login_with_qq = 0x7f0a0023;
        public static final int btn_yyb_login_with_weixin = 0x7f0a0024;
        public static final int btn_yyb_query_myInfo = 0x7f0a0025;
        public static final int btn_yyb_show_notice = 0x7f0a0022;
        public static final int checkbox_foucs_use_normal_update = 0x7f0a0014;
        public static final int checkbox_use_newupdate = 0x7f0a0013;
        public static final int container = 0x7f0a0000;
        public static final int content_image_rLayout = 0x7f0a008e;
        public static final int copyBtn = 0x7f0a008f;
        public static final int dialog_webview_ordinary = 0x7f0a0090;
        public static final int edit_number = 0x7f0a0091;
        public static final int edit_password = 0x7f0a0092;
        public static final int edt_pay_price = 0x7f0a007e;
        public static final int edt_reg_uid = 0x7f0a007c;
        public static final int float_announcement_landscape_content_linearlayout_id = 0x7f0a0093;
        public static final int float_announcement_portrait_bg_id = 0x7f0a0094;
        public static final int float_announcement_portrait_content_title_bg_id = 0x7f0a0095;
        public static final int fn_btn_360_antiaddiction = 0x7f0a001c;
        public static final int fn_btn_360_realname = 0x7f0a001b;
        public static final int fn_btn_360_share = 0x7f0a001d;
        public static final int fn_btn_add_param = 0x7f0a0072;
        public static final int fn_btn_bbs = 0x7f0a0009;
        public static final int fn_btn_bdgame_queryLoginUserAuthenticateState = 0x7f0a0034;
        public static final int fn_btn_changwan_nearbyUser = 0x7f0a0033;
        public static final int fn_btn_clear = 0x7f0a0096;
        public static final int fn_btn_djcheck = 0x7f0a0055;
        public static final int fn_btn_djcheckloop = 0x7f0a0056;
        public static final int fn_btn_djconfig = 0x7f0a0052;
        public static final int fn_btn_djconfirm = 0x7f0a0058;
        public static final int fn_btn_djgetorder = 0x7f0a0059;
        public static final int fn_btn_djpay = 0x7f0a0053;
        public static final int fn_btn_djsetlistener = 0x7f0a0051;
        public static final int fn_btn_download = 0x7f0a0077;
        public static final int fn_btn_exit = 0x7f0a0011;
        public static final int fn_btn_game_center = 0x7f0a0008;
        public static final int fn_btn_gfan_loginGuest = 0x7f0a0028;
        public static final int fn_btn_gfan_modifyUser = 0x7f0a0027;
        public static final int fn_btn_hide_float = 0x7f0a000b;
        public static final int fn_btn_invoke = 0x7f0a0070;
        public static final int fn_btn_log_create_role = 0x7f0a0037;
        public static final int fn_btn_log_custom_event = 0x7f0a003a;
        public static final int fn_btn_log_enter_game = 0x7f0a0039;
        public static final int fn_btn_log_finish_login = 0x7f0a0035;
        public static final int fn_btn_log_role_level = 0x7f0a0038;
        public static final int fn_btn_log_select_server = 0x7f0a0036;
        public static final int fn_btn_log_test = 0x7f0a000e;
        public static final int fn_btn_login = 0x7f0a0003;
        public static final int fn_btn_login_tencent = 0x7f0a006c;
        public static final int fn_btn_login_wechat = 0x7f0a006a;
        public static final int fn_btn_login_weibo = 0x7f0a006e;
        public static final int fn_btn_logout = 0x7f0a000c;
        public static final int fn_btn_logout_tencent = 0x7f0a006d;
        public static final int fn_btn_logout_wechat = 0x7f0a006b;
        public static final int fn_btn_logout_weibo = 0x7f0a006f;
        public static final int fn_btn_momo_feed = 0x7f0a0032;
        public static final int fn_btn_momo_feedshare = 0x7f0a002d;
        public static final int fn_btn_momo_friend_list = 0x7f0a0029;
        public static final int fn_btn_momo_friendshare = 0x7f0a002e;
        public static final int fn_btn_momo_hide_user_center_logo = 0x7f0a0030;
        public static final int fn_btn_momo_share = 0x7f0a002c;
        public static final int fn_btn_momo_show_user_center = 0x7f0a0031;
        public static final int fn_btn_momo_show_user_center_logo = 0x7f0a002f;
        public static final int fn_btn_momo_userInfo_other = 0x7f0a002b;
        public static final int fn_btn_momo_userInfo_personal = 0x7f0a002a;
        public static final int fn_btn_pay = 0x7f0a0004;
        public static final int fn_btn_select = 0x7f0a0075;
        public static final int fn_btn_share = 0x7f0a0015;
        public static final int fn_btn_share_image_path = 0x7f0a0068;
        public static final int fn_btn_share_image_path_with_text = 0x7f0a0069;
        public static final int fn_btn_share_image_url = 0x7f0a0067;
        public static final int fn_btn_share_link = 0x7f0a0066;
        public static final int fn_btn_share_text = 0x7f0a0065;
        public static final int fn_btn_showInsert = 0x7f0a0018;
        public static final int fn_btn_showMedia = 0x7f0a0019;
        public static final int fn_btn_show_banner_ad = 0x7f0a007f;
        public static final int fn_btn_show_captcha = 0x7f0a0081;
        public static final int fn_btn_show_float = 0x7f0a000a;
        public static final int fn_btn_show_splash_ad = 0x7f0a007d;
        public static final int fn_btn_special = 0x7f0a0017;
        public static final int fn_btn_switch = 0x7f0a000d;
        public static final int fn_btn_tengxun_wxlogin = 0x7f0a001f;
        public static final int fn_btn_test = 0x7f0a0080;
        public static final int fn_btn_test_djpay = 0x7f0a0016;
        public static final int fn_btn_tomp3 = 0x7f0a0078;
        public static final int fn_btn_tomp3_adv = 0x7f0a0079;
        public static final int fn_btn_uc_show_vip = 0x7f0a001e;
        public static final int fn_btn_update = 0x7f0a0012;
        public static final int fn_btn_upload = 0x7f0a0076;
        public static final int fn_btn_user_center = 0x7f0a0007;
        public static final int fn_btn_yyb_share = 0x7f0a0020;
        public static final int fn_btn_yyb_share_with_photo = 0x7f0a0021;
        public static final int fn_cb_openPayconfig = 0x7f0a0005;
        public static final int fn_cb_open_log_config = 0x7f0a000f;
        public static final int fn_div_line_title = 0x7f0a0097;
        public static final int fn_edit_coinName = 0x7f0a004a;
        public static final int fn_edit_ext = 0x7f0a0046;
        public static final int fn_edit_money = 0x7f0a0044;
        public static final int fn_edit_productCount = 0x7f0a004c;
        public static final int fn_edit_productDesc = 0x7f0a0049;
        public static final int fn_edit_productId = 0x7f0a0047;
        public static final int fn_edit_productName = 0x7f0a0048;
        public static final int fn_edit_rate = 0x7f0a004b;
        public static final int fn_edit_roleId = 0x7f0a004e;
        public static final int fn_edit_roleLevel = 0x7f0a004f;
        public static final int fn_edit_roleName = 0x7f0a004d;
        public static final int fn_edit_serverId = 0x7f0a0045;
        public static final int fn_edt_event = 0x7f0a0041;
        public static final int fn_edt_event_name = 0x7f0a0042;
        public static final int fn_edt_event_value = 0x7f0a0043;
        public static final int fn_edt_func = 0x7f0a0071;
        public static final int fn_edt_input = 0x7f0a0074;
        public static final int fn_edt_role_id = 0x7f0a003e;
        public static final int fn_edt_role_level = 0x7f0a0040;
        public static final int fn_edt_role_name = 0x7f0a003f;
        public static final int fn_edt_server_id = 0x7f0a003b;
        public static final int fn_edt_server_name = 0x7f0a003c;
        public static final int fn_edt_user_name = 0x7f0a003d;
        public static final int fn_et_check_time = 0x7f0a0057;
        public static final int fn_et_order = 0x7f0a005b;
        public static final int fn_et_pay_price = 0x7f0a0054;
        public static final int fn_et_status = 0x7f0a005a;
        public static final int fn_layout_all = 0x7f0a0098;
        public static final int fn_layout_custom = 0x7f0a0099;
        public static final int fn_layout_trace = 0x7f0a009a;
        public static final int fn_line_for_horizontal = 0x7f0a009b;
        public static final int fn_line_for_vertical = 0x7f0a009c;
        public static final int fn_list = 0x7f0a009d;
        public static final int fn_log_view = 0x7f0a0010;
        public static final int fn_panel_layout = 0x7f0a009e;
        public static final int fn_panel_layout_content = 0x7f0a009f;
        public static final int fn_panel_layout_title = 0x7f0a00a0;
        public static final int fn_panel_layout_title_extra = 0x7f0a00a1;
        public static final int fn_panel_layout_title_tab = 0x7f0a00a2;
        public static final int fn_panel_tab_btn = 0x7f0a00a3;
        public static final int fn_panel_tab_btn_bg = 0x7f0a00a4;
        public static final int fn_payView = 0x7f0a0006;
        public static final int fn_share_btn_image_path = 0x7f0a0062;
        public static final int fn_share_btn_thumb_path = 0x7f0a0064;
        public static final int fn_share_edt_desc = 0x7f0a005e;
        public static final int fn_share_edt_image_path = 0x7f0a0061;
        public static final int fn_share_edt_image_url = 0x7f0a0060;
        public static final int fn_share_edt_link = 0x7f0a005f;
        public static final int fn_share_edt_thumb_path = 0x7f0a0063;
        public static final int fn_share_edt_title = 0x7f0a005d;
        public static final int fn_sp_order_selector = 0x7f0a005c;
        public static final int fn_test_special_api_frame = 0x7f0a0073;
        public static final int fn_title = 0x7f0a00a5;
        public static final int fn_trace_tv_expand = 0x7f0a00a6;
        public static final int fn_trace_tv_msg = 0x7f0a00a7;
        public static final int fn_tv_amplitude = 0x7f0a007a;
        public static final int fn_tv_msg = 0x7f0a0050;
        public static final int fn_tv_msg_bottom = 0x7f0a001a;
        public static final int fn_tv_show_name = 0x7f0a0082;
        public static final int fn_webview_btn_back = 0x7f0a00fc;
        public static final int fn_webview_btn_close = 0x7f0a00ff;
        public static final int fn_webview_btn_forward = 0x7f0a00fd;
        public static final int fn_webview_btn_refresh = 0x7f0a00fe;
        public static final int fnsdk_pop_webview = 0x7f0a00f9;
        public static final int fnsdk_progressbar = 0x7f0a00fa;
        public static final int fnsdk_webview_frame = 0x7f0a00f7;
        public static final int fnsdk_webview_helper = 0x7f0a00f8;
        public static final int function_box_more = 0x7f0a00a8;
        public static final int function_box_read = 0x7f0a00a9;
        public static final int function_but_image = 0x7f0a00aa;
        public static final int function_but_text = 0x7f0a00ab;
        public static final int id_circle_menu_item_center = 0x7f0a00ac;
        public static final int id_circle_menu_item_image = 0x7f0a00ad;
        public static final int id_circle_menu_item_text = 0x7f0a00ae;
        public static final int indicator = 0x7f0a00af;
        public static final int iv_icon = 0x7f0a00b0;
        public static final int landscape_ann_close = 0x7f0a00b1;
        public static final int landscape_announcement_item_title = 0x7f0a00b2;
        public static final int landscape_announcement_ll = 0x7f0a00b3;
        public static final int landscape_announcemrnt_title_iv_id = 0x7f0a00b4;
        public static final int landscape_content_image_with_no_announcement = 0x7f0a00b5;
        public static final int landscape_item_content = 0x7f0a00b6;
        public static final int landscape_item_content_image = 0x7f0a00b7;
        public static final int landscape_item_list = 0x7f0a00b8;
        public static final int landscape_item_title = 0x7f0a00b9;
        public static final int layout_bottom = 0x7f0a00ba;
        public static final int layout_bottom_divider = 0x7f0a00bb;
        public static final int layout_first_list = 0x7f0a00bc;
        public static final int layout_product = 0x7f0a00bd;
        public static final int layout_second_list = 0x7f0a00be;
        public static final int layout_tab = 0x7f0a00bf;
        public static final int layout_title = 0x7f0a00c0;
        public static final int ll_bottom = 0x7f0a00c1;
        public static final int ll_tab_container = 0x7f0a00c2;
        public static final int more_close = 0x7f0a00c3;
        public static final int more_list = 0x7f0a00c4;
        public static final int more_title = 0x7f0a00c5;
        public static final int multi_left_money = 0x7f0a00c6;
        public static final int multi_money = 0x7f0a00c7;
        public static final int name = 0x7f0a00c8;
        public static final int open_rectangle = 0x7f0a00c9;
        public static final int pay_act = 0x7f0a00ca;
        public static final int photo = 0x7f0a00cb;
        public static final int portrait_ann_close = 0x7f0a00cc;
        public static final int portrait_announcement_ll = 0x7f0a00cd;
        public static final int portrait_content_image_with_no_announcement = 0x7f0a00ce;
        public static final int portrait_item_content = 0x7f0a00cf;
        public static final int portrait_item_content_image = 0x7f0a00d0;
        public static final int portrait_item_list = 0x7f0a00d1;
        public static final int portrait_item_title = 0x7f0a00d2;
        public static final int portrait_list_item = 0x7f0a00d3;
        public static final int progress = 0x7f0a00d4;
        public static final int r_but_1 = 0x7f0a00d5;
        public static final int r_but_2 = 0x7f0a00d6;
        public static final int r_but_3 = 0x7f0a00d7;
        public static final int r_but_4 = 0x7f0a00d8;
        public static final int r_but_5 = 0x7f0a00d9;
        public static final int r_but_6 = 0x7f0a00da;
        public static final int r_but_head = 0x7f0a00db;
        public static final int r_but_head_01 = 0x7f0a00dc;
        public static final int r_but_head_02 = 0x7f0a00dd;
        public static final int r_but_head_03 = 0x7f0a00de;
        public static final int read_web = 0x7f0a00df;
        public static final int read_web_null = 0x7f0a00e0;
        public static final int read_web_title = 0x7f0a00e1;
        public static final int rl_input_number = 0x7f0a00e2;
        public static final int rl_input_password = 0x7f0a00e3;
        public static final int rl_item = 0x7f0a00e4;
        public static final int rl_title_back = 0x7f0a00e5;
        public static final int rl_title_close = 0x7f0a00e6;
        public static final int rl_title_number = 0x7f0a00e7;
        public static final int rl_title_password = 0x7f0a00e8;
        public static final int root = 0x7f0a0002;
        public static final int text_tip = 0x7f0a007b;
        public static final int title = 0x7f0a00e9;
        public static final int tv_content = 0x7f0a00ea;
        public static final int tv_hint = 0x7f0a00eb;
        public static final int tv_left = 0x7f0a00ec;
        public static final int tv_light = 0x7f0a00ed;
        public static final int tv_load_text = 0x7f0a00ee;
        public static final int tv_money = 0x7f0a00ef;
        public static final int tv_more = 0x7f0a00f0;
        public static final int tv_product_name = 0x7f0a00f1;
        public static final int tv_right = 0x7f0a00f2;
        public static final int tv_text = 0x7f0a00f3;
        public static final int tv_title = 0x7f0a00f4;
        public static final int value = 0x7f0a00f5;
        public static final int video_fullView = 0x7f0a00fb;
        public static final int viewpager = 0x7f0a00f6;
    }
    public static final class integer {
        public static final int cpv_default_anim_duration = 0x7f0d0000;
        public static final int cpv_default_anim_steps = 0x7f0d0001;
        public static final int cpv_default_anim_swoop_duration = 0x7f0d0002;
        public static final int cpv_default_anim_sync_duration = 0x7f0d0003;
        public static final int cpv_default_max_progress = 0x7f0d0004;
        public static final int cpv_default_progress = 0x7f0d0005;
        public static final int cpv_default_start_angle = 0x7f0d0006;
    }
    public static final class layout {
        public static final int activity_fnsdk_crashcatch2 = 0x7f040002;
        public static final int activity_main = 0x7f040000;
        public static final int activity_simulate = 0x7f040003;
        public static final int dialog_webview = 0x7f040004;
        public static final int float_announce_list_item = 0x7f040005;
        public static final int float_announce_list_portrait_item = 0x7f040006;
        public static final int float_announce_portrait = 0x7f040007;
        public static final int float_announcement = 0x7f040008;
        public static final int float_announcement_landscape = 0x7f040009;
        public static final int float_box_frame = 0x7f04000a;
        public static final int float_box_function_but = 0x7f04000b;
        public static final int float_box_item = 0x7f04000c;
        public static final int float_box_list_item = 0x7f04000d;
        public static final int float_box_more_title = 0x7f04000e;
        public static final int float_box_more_view = 0x7f04000f;
        public static final int float_box_read_view = 0x7f040010;
        public static final int float_box_view = 0x7f040011;
        public static final int fnsdk_demo_activity_main_v2 = 0x7f040012;
        public static final int fnsdk_demo_div_line = 0x7f040013;
        public static final int fnsdk_demo_panel_view = 0x7f040014;
        public static final int fnsdk_demo_panel_view_tab_btn = 0x7f040015;
        public static final int fnsdk_demo_trace_list_item = 0x7f040016;
        public static final int fnsdk_pop_webview_dialog = 0x7f040017;
        public static final int fnsdk_pop_webview_helper_include = 0x7f040018;
        public static final int fragment_main = 0x7f040001;
        public static final int load_order = 0x7f040019;
        public static final int load_query = 0x7f04001a;
        public static final int pay_activity = 0x7f04001b;
        public static final int pay_card = 0x7f04001c;
        public static final int pay_card_phone = 0x7f04001d;
        public static final int pay_card_ssjj = 0x7f04001e;
        public static final int pay_card_tab = 0x7f04001f;
        public static final int pay_close = 0x7f040020;
        public static final int pay_first_list_item = 0x7f040021;
        public static final int pay_main = 0x7f040022;
        public static final int pay_main_bottom = 0x7f040023;
        public static final int pay_main_bottom_divider = 0x7f040024;
        public static final int pay_main_first_list = 0x7f040025;
        public static final int pay_main_product = 0x7f040026;
        public static final int pay_main_second_list = 0x7f040027;
        public static final int pay_main_title = 0x7f040028;
        public static final int pay_multi_text = 0x7f040029;
        public static final int pay_result = 0x7f04002a;
        public static final int pay_second_list_item = 0x7f04002b;
        public static final int pay_youbi = 0x7f04002c;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class mipmap {
        public static final int app_icon = 0x7f030000;
        public static final int app_icon_round = 0x7f030001;
        public static final int ic_launcher_background = 0x7f030002;
        public static final int ic_launcher_foreground = 0x7f030003;
    }
    public static final class string {
        public static final int action_settings = 0x7f070002;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f070001;
        public static final int game_view_content_description = 0x7f070003;
        public static final int fn_ap = 0x7f070004;
        public static final int fn_plugin_tool_list = 0x7f070005;
        public static final int hours_ago = 0x7f070006;
        public static final int just_now = 0x7f070007;
        public static final int minutes_ago = 0x7f070008;
        public static final int fnsdk_demo_app_name = 0x7f070009;
        public static final int pay_activity_main_title = 0x7f07000a;
        public static final int pay_back_game = 0x7f07000b;
        public static final int pay_back_pay = 0x7f07000c;
        public static final int pay_card_btn = 0x7f07000d;
        public static final int pay_card_number = 0x7f07000e;
        public static final int pay_card_number_hint = 0x7f07000f;
        public static final int pay_card_password = 0x7f070010;
        public static final int pay_card_password_hint = 0x7f070011;
        public static final int pay_close_exit_text = 0x7f070012;
        public static final int pay_close_goon_text = 0x7f070013;
        public static final int pay_close_text = 0x7f070014;
        public static final int pay_install_qq = 0x7f070015;
        public static final int pay_install_wx = 0x7f070016;
        public static final int pay_load_order_default = 0x7f070017;
        public static final int pay_load_query_default = 0x7f070018;
        public static final int pay_main_bottom_drop = 0x7f070019;
        public static final int pay_name_ali = 0x7f07001a;
        public static final int pay_name_alih5 = 0x7f07001b;
        public static final int pay_name_jdh5 = 0x7f07001c;
        public static final int pay_name_phone_card = 0x7f07001d;
        public static final int pay_name_qq = 0x7f07001e;
        public static final int pay_name_ssjj_card = 0x7f07001f;
        public static final int pay_name_wx = 0x7f070020;
        public static final int pay_name_wxh5 = 0x7f070021;
        public static final int pay_name_xinyong = 0x7f070022;
        public static final int pay_name_yinhang = 0x7f070023;
        public static final int pay_name_youbi = 0x7f070024;
        public static final int pay_paylist_fail = 0x7f070025;
        public static final int pay_phone_card_bottom_suggest = 0x7f070026;
        public static final int pay_phone_card_title = 0x7f070027;
        public static final int pay_result_cancel = 0x7f070028;
        public static final int pay_result_card_success = 0x7f070029;
        public static final int pay_result_fail = 0x7f07002a;
        public static final int pay_result_h5_toyoubi = 0x7f07002b;
        public static final int pay_result_h5_waiting = 0x7f07002c;
        public static final int pay_result_notfound = 0x7f07002d;
        public static final int pay_result_success = 0x7f07002e;
        public static final int pay_result_waiting = 0x7f07002f;
        public static final int pay_ssjj_card_bottom_suggest = 0x7f070030;
        public static final int pay_ssjj_card_title = 0x7f070031;
        public static final int pay_youbi_account = 0x7f070032;
        public static final int pay_youbi_bottom_suggest = 0x7f070033;
        public static final int pay_youbi_btn_loading = 0x7f070034;
        public static final int pay_youbi_btn_not_enough = 0x7f070035;
        public static final int pay_youbi_btn_pay = 0x7f070036;
        public static final int pay_youbi_left_money = 0x7f070037;
        public static final int pay_youbi_load_fail = 0x7f070038;
        public static final int pay_youbi_loading = 0x7f070039;
        public static final int pay_youbi_money = 0x7f07003a;
        public static final int pay_youbi_title = 0x7f07003b;
        public static final int fn_android_id_as_did = 0x7f07003c;
        public static final int fn_get_ap_list = 0x7f07003d;
        public static final int fn_used_unsafe_trust = 0x7f07003e;
        public static final int fnlog1_disable = 0x7f07003f;
        public static final int fnlog2_enable = 0x7f070040;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int BaseUnityTheme = 0x7f080003;
        public static final int UnityThemeSelector = 0x7f080002;
        public static final int UnityThemeSelector_Translucent = 0x7f080004;
        public static final int pay_confirm_btn = 0x7f080005;
        public static final int pay_confirm_btn_isable = 0x7f080006;
    }
    public static final class styleable {
        /** Attributes of CircularProgressView.
         */
        public static final int[] CircularProgressView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_animAutostart}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_animAutostart = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_animDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_animDuration = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_animSteps}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_animSteps = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_animSwoopDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_animSyncDuration}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_color}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_color = 5;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_indeterminate}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_indeterminate = 6;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_maxProgress}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_maxProgress = 7;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_progress}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_progress = 8;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_startAngle}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_startAngle = 9;
        /**
          <p>This symbol is the offset where the {@link R.attr#cpv_thickness}
          attribute's value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_thickness = 10;
        /** Attributes of MultiTextView.
         */
        public static final int[] MultiTextView = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#hintText}
          attribute's value can be found in the {@link #MultiTextView} array.
         */
        public static final int MultiTextView_hintText = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#leftText}
          attribute's value can be found in the {@link #MultiTextView} array.
         */
        public static final int MultiTextView_leftText = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#lightText}
          attribute's value can be found in the {@link #MultiTextView} array.
         */
        public static final int MultiTextView_lightText = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#rightText}
          attribute's value can be found in the {@link #MultiTextView} array.
         */
        public static final int MultiTextView_rightText = 3;
        /** Attributes of TitleLayout.
         */
        public static final int[] TitleLayout = {
            0x7f01000f, 0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#title}
          attribute's value can be found in the {@link #TitleLayout} array.
         */
        public static final int TitleLayout_title = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#useback}
          attribute's value can be found in the {@link #TitleLayout} array.
         */
        public static final int TitleLayout_useback = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#useclose}
          attribute's value can be found in the {@link #TitleLayout} array.
         */
        public static final int TitleLayout_useclose = 2;
    }
    public static final class xml {
        public static final int fn_file_paths = 0x7f050001;
        public static final int network_security_config = 0x7f050000;
    }
}
