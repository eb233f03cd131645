package com.renvetix;

/**
 * Resource identifier constants.
 */
public final class R {
    public static final class anim {
        /** Resource Id 2130968576 */
        public static final int fade = 2130968576;
        /** Resource Id 2130968577 */
        public static final int from_middle = 2130968577;
        /** Resource Id 2130968578 */
        public static final int record_button_animation = 2130968578;
        /** Resource Id 2130968579 */
        public static final int slide_in_from_bottom = 2130968579;
        /** Resource Id 2130968580 */
        public static final int slide_in_from_top = 2130968580;
        /** Resource Id 2130968581 */
        public static final int slide_out_to_bottom = 2130968581;
        /** Resource Id 2130968582 */
        public static final int slide_out_to_top = 2130968582;
        /** Resource Id 2130968583 */
        public static final int to_middle = 2130968583;
    }

    public static final class array {
        /** Resource Id 2131492864 */
        public static final int cert_arrays = 2131492864;
        /** Resource Id 2131492866 */
        public static final int gender = 2131492866;
        /** Resource Id 2131492867 */
        public static final int time_select = 2131492867;
        /** Resource Id 2131492865 */
        public static final int user_challenge_select_type = 2131492865;
    }

    public static final class attr {
        /** Resource Id 2130771968 */
        public static final int adSize = 2130771968;
        /** Resource Id 2130771969 */
        public static final int adSizes = 2130771969;
        /** Resource Id 2130771970 */
        public static final int adUnitId = 2130771970;
        /** Resource Id 2130771993 */
        public static final int ambientEnabled = 2130771993;
        /** Resource Id 2130771994 */
        public static final int appTheme = 2130771994;
        /** Resource Id 2130771971 */
        public static final int buttonSize = 2130771971;
        /** Resource Id 2130772001 */
        public static final int buyButtonAppearance = 2130772001;
        /** Resource Id 2130771998 */
        public static final int buyButtonHeight = 2130771998;
        /** Resource Id 2130772000 */
        public static final int buyButtonText = 2130772000;
        /** Resource Id 2130771999 */
        public static final int buyButtonWidth = 2130771999;
        /** Resource Id 2130771978 */
        public static final int cameraBearing = 2130771978;
        /** Resource Id 2130771979 */
        public static final int cameraTargetLat = 2130771979;
        /** Resource Id 2130771980 */
        public static final int cameraTargetLng = 2130771980;
        /** Resource Id 2130771981 */
        public static final int cameraTilt = 2130771981;
        /** Resource Id 2130771982 */
        public static final int cameraZoom = 2130771982;
        /** Resource Id 2130771976 */
        public static final int circleCrop = 2130771976;
        /** Resource Id 2130771972 */
        public static final int colorScheme = 2130771972;
        /** Resource Id 2130772022 */
        public static final int confirm_logout = 2130772022;
        /** Resource Id 2130772064 */
        public static final int customeBtnMarginRight = 2130772064;
        /** Resource Id 2130772060 */
        public static final int customeFocusable = 2130772060;
        /** Resource Id 2130772062 */
        public static final int customeGravity = 2130772062;
        /** Resource Id 2130772057 */
        public static final int customeHint = 2130772057;
        /** Resource Id 2130772058 */
        public static final int customeInputType = 2130772058;
        /** Resource Id 2130772047 */
        public static final int customeLength = 2130772047;
        /** Resource Id 2130772063 */
        public static final int customeMaxLength = 2130772063;
        /** Resource Id 2130772061 */
        public static final int customeNextFocusDown = 2130772061;
        /** Resource Id 2130772055 */
        public static final int customePaddingBottom = 2130772055;
        /** Resource Id 2130772052 */
        public static final int customePaddingLeft = 2130772052;
        /** Resource Id 2130772053 */
        public static final int customePaddingRight = 2130772053;
        /** Resource Id 2130772054 */
        public static final int customePaddingTop = 2130772054;
        /** Resource Id 2130772049 */
        public static final int customeSingleLine = 2130772049;
        /** Resource Id 2130772056 */
        public static final int customeText = 2130772056;
        /** Resource Id 2130772050 */
        public static final int customeTextColor = 2130772050;
        /** Resource Id 2130772051 */
        public static final int customeTextColorHint = 2130772051;
        /** Resource Id 2130772059 */
        public static final int customeTextSize = 2130772059;
        /** Resource Id 2130772016 */
        public static final int done_button_background = 2130772016;
        /** Resource Id 2130772014 */
        public static final int done_button_text = 2130772014;
        /** Resource Id 2130771995 */
        public static final int environment = 2130771995;
        /** Resource Id 2130772011 */
        public static final int extra_fields = 2130772011;
        /** Resource Id 2130772023 */
        public static final int fetch_user_info = 2130772023;
        /** Resource Id 2130771997 */
        public static final int fragmentMode = 2130771997;
        /** Resource Id 2130771996 */
        public static final int fragmentStyle = 2130771996;
        /** Resource Id 2130771975 */
        public static final int imageAspectRatio = 2130771975;
        /** Resource Id 2130771974 */
        public static final int imageAspectRatioAdjust = 2130771974;
        /** Resource Id 2130772027 */
        public static final int is_cropped = 2130772027;
        /** Resource Id 2130771983 */
        public static final int liteMode = 2130771983;
        /** Resource Id 2130772024 */
        public static final int login_text = 2130772024;
        /** Resource Id 2130772025 */
        public static final int logout_text = 2130772025;
        /** Resource Id 2130771977 */
        public static final int mapType = 2130771977;
        /** Resource Id 2130772004 */
        public static final int maskedWalletDetailsBackground = 2130772004;
        /** Resource Id 2130772006 */
        public static final int maskedWalletDetailsButtonBackground = 2130772006;
        /** Resource Id 2130772005 */
        public static final int maskedWalletDetailsButtonTextAppearance = 2130772005;
        /** Resource Id 2130772003 */
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130772003;
        /** Resource Id 2130772008 */
        public static final int maskedWalletDetailsLogoImageType = 2130772008;
        /** Resource Id 2130772007 */
        public static final int maskedWalletDetailsLogoTextColor = 2130772007;
        /** Resource Id 2130772002 */
        public static final int maskedWalletDetailsTextAppearance = 2130772002;
        /** Resource Id 2130772017 */
        public static final int multi_select = 2130772017;
        /** Resource Id 2130772048 */
        public static final int onAction = 2130772048;
        /** Resource Id 2130772026 */
        public static final int preset_size = 2130772026;
        /** Resource Id 2130772044 */
        public static final int ptrAdapterViewBackground = 2130772044;
        /** Resource Id 2130772040 */
        public static final int ptrAnimationStyle = 2130772040;
        /** Resource Id 2130772034 */
        public static final int ptrDrawable = 2130772034;
        /** Resource Id 2130772046 */
        public static final int ptrDrawableBottom = 2130772046;
        /** Resource Id 2130772036 */
        public static final int ptrDrawableEnd = 2130772036;
        /** Resource Id 2130772035 */
        public static final int ptrDrawableStart = 2130772035;
        /** Resource Id 2130772045 */
        public static final int ptrDrawableTop = 2130772045;
        /** Resource Id 2130772029 */
        public static final int ptrHeaderBackground = 2130772029;
        /** Resource Id 2130772031 */
        public static final int ptrHeaderSubTextColor = 2130772031;
        /** Resource Id 2130772038 */
        public static final int ptrHeaderTextAppearance = 2130772038;
        /** Resource Id 2130772030 */
        public static final int ptrHeaderTextColor = 2130772030;
        /** Resource Id 2130772042 */
        public static final int ptrListViewExtrasEnabled = 2130772042;
        /** Resource Id 2130772032 */
        public static final int ptrMode = 2130772032;
        /** Resource Id 2130772037 */
        public static final int ptrOverScroll = 2130772037;
        /** Resource Id 2130772028 */
        public static final int ptrRefreshableViewBackground = 2130772028;
        /** Resource Id 2130772043 */
        public static final int ptrRotateDrawableWhilePulling = 2130772043;
        /** Resource Id 2130772041 */
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772041;
        /** Resource Id 2130772033 */
        public static final int ptrShowIndicator = 2130772033;
        /** Resource Id 2130772039 */
        public static final int ptrSubHeaderTextAppearance = 2130772039;
        /** Resource Id 2130772018 */
        public static final int radius_in_meters = 2130772018;
        /** Resource Id 2130772019 */
        public static final int results_limit = 2130772019;
        /** Resource Id 2130771973 */
        public static final int scopeUris = 2130771973;
        /** Resource Id 2130772020 */
        public static final int search_text = 2130772020;
        /** Resource Id 2130772010 */
        public static final int show_pictures = 2130772010;
        /** Resource Id 2130772021 */
        public static final int show_search_box = 2130772021;
        /** Resource Id 2130772012 */
        public static final int show_title_bar = 2130772012;
        /** Resource Id 2130772015 */
        public static final int title_bar_background = 2130772015;
        /** Resource Id 2130772013 */
        public static final int title_text = 2130772013;
        /** Resource Id 2130771984 */
        public static final int uiCompass = 2130771984;
        /** Resource Id 2130771992 */
        public static final int uiMapToolbar = 2130771992;
        /** Resource Id 2130771985 */
        public static final int uiRotateGestures = 2130771985;
        /** Resource Id 2130771986 */
        public static final int uiScrollGestures = 2130771986;
        /** Resource Id 2130771987 */
        public static final int uiTiltGestures = 2130771987;
        /** Resource Id 2130771988 */
        public static final int uiZoomControls = 2130771988;
        /** Resource Id 2130771989 */
        public static final int uiZoomGestures = 2130771989;
        /** Resource Id 2130771990 */
        public static final int useViewLifecycle = 2130771990;
        /** Resource Id 2130772009 */
        public static final int windowTransitionStyle = 2130772009;
        /** Resource Id 2130771991 */
        public static final int zOrderOnTop = 2130771991;
    }

    public static final class color {
        /** Resource Id 2131230777 */
        public static final int color_avg_power_output = 2131230777;
        /** Resource Id 2131230757 */
        public static final int color_dashboard_deemed_white = 2131230757;
        /** Resource Id 2131230780 */
        public static final int color_dissabled = 2131230780;
        /** Resource Id 2131230771 */
        public static final int color_end_date = 2131230771;
        /** Resource Id 2131230776 */
        public static final int color_fitness_level_header = 2131230776;
        /** Resource Id 2131230766 */
        public static final int color_green_txt = 2131230766;
        /** Resource Id 2131230770 */
        public static final int color_header_end_date = 2131230770;
        /** Resource Id 2131230778 */
        public static final int color_hint = 2131230778;
        /** Resource Id 2131230769 */
        public static final int color_info = 2131230769;
        /** Resource Id 2131230779 */
        public static final int color_min_remaining = 2131230779;
        /** Resource Id 2131230758 */
        public static final int color_orange = 2131230758;
        /** Resource Id 2131230773 */
        public static final int color_participants_count = 2131230773;
        /** Resource Id 2131230774 */
        public static final int dashboard_value = 2131230774;
        /** Resource Id 2131230767 */
        public static final int color_red = 2131230767;
        /** Resource Id 2131230772 */
        public static final int color_time_remaining_header = 2131230772;
        /** Resource Id 2131230765 */
        public static final int color_title = 2131230765;
        /** Resource Id 2131230763 */
        public static final int color_txt = 2131230763;
        /** Resource Id 2131230764 */
        public static final int color_txt_c6 = 2131230764;
        /** Resource Id 2131230768 */
        public static final int color_white = 2131230768;
        /** Resource Id 2131230761 */
        public static final int color_yellow = 2131230761;
        /** Resource Id 2131230759 */
        public static final int color_yellow_txt = 2131230759;
        /** Resource Id 2131230760 */
        public static final int color_yellow_txt_hint = 2131230760;
        /** Resource Id 2131230762 */
        public static final int theme_blue = 2131230762;
        /** Resource Id 2131230775 */
        public static final int title_bg = 2131230775;
        /** Resource Id 2131230752 */
        public static final int com_facebook_blue = 2131230752;
        /** Resource Id 2131230756 */
        public static final int com_facebook_loginview_text_color = 2131230756;
        /** Resource Id 2131230750 */
        public static final int com_facebook_picker_search_bar_background = 2131230750;
        /** Resource Id 2131230751 */
        public static final int com_facebook_picker_search_bar_text = 2131230751;
        /** Resource Id 2131230753 */
        public static final int com_facebook_usersettingsfragment_connected_text_color = 2131230753;
        /** Resource Id 2131230754 */
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131230754;
        /** Resource Id 2131230755 */
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131230755;
        /** Resource Id 2131230728 */
        public static final int common_action_bar_splitter = 2131230728;
        /** Resource Id 2131230781 */
        public static final int common_google_signin_btn_text_dark = 2131230781;
        /** Resource Id 2131230729 */
        public static final int common_google_signin_btn_text_dark_default = 2131230729;
        /** Resource Id 2131230731 */
        public static final int common_google_signin_btn_text_dark_disabled = 2131230731;
        /** Resource Id 2131230732 */
        public static final int common_google_signin_btn_text_dark_focused = 2131230732;
        /** Resource Id 2131230730 */
        public static final int common_google_signin_btn_text_dark_pressed = 2131230730;
        /** Resource Id 2131230782 */
        public static final int common_google_signin_btn_text_light = 2131230782;
        /** Resource Id 2131230733 */
        public static final int common_google_signin_btn_text_light_default = 2131230733;
        /** Resource Id 2131230735 */
        public static final int common_google_signin_btn_text_light_disabled = 2131230735;
        /** Resource Id 2131230736 */
        public static final int common_google_signin_btn_text_light_focused = 2131230736;
        /** Resource Id 2131230734 */
        public static final int common_google_signin_btn_text_light_pressed = 2131230734;
        /** Resource Id 2131230783 */
        public static final int common_plus_signin_btn_text_dark = 2131230783;
        /** Resource Id 2131230720 */
        public static final int common_plus_signin_btn_text_dark_default = 2131230720;
        /** Resource Id 2131230722 */
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230722;
        /** Resource Id 2131230723 */
        public static final int common_plus_signin_btn_text_dark_focused = 2131230723;
        /** Resource Id 2131230721 */
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230721;
        /** Resource Id 2131230784 */
        public static final int common_plus_signin_btn_text_light = 2131230784;
        /** Resource Id 2131230724 */
        public static final int common_plus_signin_btn_text_light_default = 2131230724;
        /** Resource Id 2131230726 */
        public static final int common_plus_signin_btn_text_light_disabled = 2131230726;
        /** Resource Id 2131230727 */
        public static final int common_plus_signin_btn_text_light_focused = 2131230727;
        /** Resource Id 2131230725 */
        public static final int common_plus_signin_btn_text_light_pressed = 2131230725;
        /** Resource Id 2131230737 */
        public static final int wallet_bright_foreground_holo_dark = 2131230737;
        /** Resource Id 2131230743 */
        public static final int wallet_bright_foreground_holo_light = 2131230743;
        /** Resource Id 2131230742 */
        public static final int wallet_bright_foreground_disabled_holo_light = 2131230742;
        /** Resource Id 2131230738 */
        public static final int wallet_dim_foreground_holo_dark = 2131230738;
        /** Resource Id 2131230739 */
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131230739;
        /** Resource Id 2131230740 */
        public static final int wallet_dim_foreground_inverse_holo_dark = 2131230740;
        /** Resource Id 2131230741 */
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131230741;
        /** Resource Id 2131230747 */
        public static final int wallet_highlighted_text_holo_dark = 2131230747;
        /** Resource Id 2131230746 */
        public static final int wallet_highlighted_text_holo_light = 2131230746;
        /** Resource Id 2131230745 */
        public static final int wallet_hint_foreground_holo_dark = 2131230745;
        /** Resource Id 2131230744 */
        public static final int wallet_hint_foreground_holo_light = 2131230744;
        /** Resource Id 2131230748 */
        public static final int wallet_holo_blue_light = 2131230748;
        /** Resource Id 2131230749 */
        public static final int wallet_link_text_light = 2131230749;
        /** Resource Id 2131230785 */
        public static final int wallet_primary_text_holo_light = 2131230785;
        /** Resource Id 2131230786 */
        public static final int wallet_secondary_text_holo_dark = 2131230786;
    }

    public static final class dimen {
        /** Resource Id 2131427347 */
        public static final int activity_horizontal_margin = 2131427347;
        /** Resource Id 2131427348 */
        public static final int activity_vertical_margin = 2131427348;
        /** Resource Id 2131427336 */
        public static final int com_facebook_loginview_compound_drawable_padding = 2131427336;
        /** Resource Id 2131427335 */
        public static final int com_facebook_loginview_padding_bottom = 2131427335;
        /** Resource Id 2131427332 */
        public static final int com_facebook_loginview_padding_left = 2131427332;
        /** Resource Id 2131427333 */
        public static final int com_facebook_loginview_padding_right = 2131427333;
        /** Resource Id 2131427334 */
        public static final int com_facebook_loginview_padding_top = 2131427334;
        /** Resource Id 2131427337 */
        public static final int com_facebook_loginview_text_size = 2131427337;
        /** Resource Id 2131427329 */
        public static final int com_facebook_picker_divider_width = 2131427329;
        /** Resource Id 2131427328 */
        public static final int com_facebook_picker_place_image_size = 2131427328;
        /** Resource Id 2131427340 */
        public static final int com_facebook_profilepictureview_preset_size_large = 2131427340;
        /** Resource Id 2131427339 */
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131427339;
        /** Resource Id 2131427338 */
        public static final int com_facebook_profilepictureview_preset_size_small = 2131427338;
        /** Resource Id 2131427341 */
        public static final int com_facebook_tooltip_horizontal_padding = 2131427341;
        /** Resource Id 2131427331 */
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131427331;
        /** Resource Id 2131427330 */
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131427330;
        /** Resource Id 2131427345 */
        public static final int header_footer_left_right_padding = 2131427345;
        /** Resource Id 2131427346 */
        public static final int header_footer_top_bottom_padding = 2131427346;
        /** Resource Id 2131427390 */
        public static final int height_70dp = 2131427390;
        /** Resource Id 2131427389 */
        public static final int height_85dp = 2131427389;
        /** Resource Id 2131427388 */
        public static final int height_group = 2131427388;
        /** Resource Id 2131427363 */
        public static final int height_popup = 2131427363;
        /** Resource Id 2131427386 */
        public static final int height_strength = 2131427386;
        /** Resource Id 2131427343 */
        public static final int indicator_corner_radius = 2131427343;
        /** Resource Id 2131427344 */
        public static final int indicator_internal_padding = 2131427344;
        /** Resource Id 2131427342 */
        public static final int indicator_right_padding = 2131427342;
        /** Resource Id 2131427350 */
        public static final int margin_10dp = 2131427350;
        /** Resource Id 2131427359 */
        public static final int margin_12dp = 2131427359;
        /** Resource Id 2131427355 */
        public static final int margin_15dp = 2131427355;
        /** Resource Id 2131427360 */
        public static final int margin_18dp = 2131427360;
        /** Resource Id 2131427354 */
        public static final int margin_20dp = 2131427354;
        /** Resource Id 2131427358 */
        public static final int margin_22dp = 2131427358;
        /** Resource Id 2131427357 */
        public static final int margin_25dp = 2131427357;
        /** Resource Id 2131427356 */
        public static final int margin_2dp = 2131427356;
        /** Resource Id 2131427361 */
        public static final int margin_30dp = 2131427361;
        /** Resource Id 2131427349 */
        public static final int margin_5dip = 2131427349;
        /** Resource Id 2131427387 */
        public static final int margin_5dp = 2131427387;
        /** Resource Id 2131427353 */
        public static final int margin_7dp = 2131427353;
        /** Resource Id 2131427352 */
        public static final int margin_challenge_top_bottom = 2131427352;
        /** Resource Id 2131427351 */
        public static final int margin_create_challenge = 2131427351;
        /** Resource Id 2131427362 */
        public static final int margin_strenght_30dp = 2131427362;
        /** Resource Id 2131427391 */
        public static final int margin_workout_type = 2131427391;
        /** Resource Id 2131427385 */
        public static final int movement_txt_size = 2131427385;
        /** Resource Id 2131427364 */
        public static final int px_118 = 2131427364;
        /** Resource Id 2131427384 */
        public static final int px_22 = 2131427384;
        /** Resource Id 2131427383 */
        public static final int px_33 = 2131427383;
        /** Resource Id 2131427382 */
        public static final int px_34 = 2131427382;
        /** Resource Id 2131427381 */
        public static final int px_35 = 2131427381;
        /** Resource Id 2131427380 */
        public static final int px_36 = 2131427380;
        /** Resource Id 2131427379 */
        public static final int px_37 = 2131427379;
        /** Resource Id 2131427378 */
        public static final int px_38 = 2131427378;
        /** Resource Id 2131427377 */
        public static final int px_39 = 2131427377;
        /** Resource Id 2131427376 */
        public static final int px_40 = 2131427376;
        /** Resource Id 2131427375 */
        public static final int px_43 = 2131427375;
        /** Resource Id 2131427374 */
        public static final int px_44 = 2131427374;
        /** Resource Id 2131427373 */
        public static final int px_47 = 2131427373;
        /** Resource Id 2131427372 */
        public static final int px_50 = 2131427372;
        /** Resource Id 2131427371 */
        public static final int px_54 = 2131427371;
        /** Resource Id 2131427370 */
        public static final int px_57 = 2131427370;
        /** Resource Id 2131427369 */
        public static final int px_60 = 2131427369;
        /** Resource Id 2131427368 */
        public static final int px_67 = 2131427368;
        /** Resource Id 2131427367 */
        public static final int px_81 = 2131427367;
        /** Resource Id 2131427366 */
        public static final int px_84 = 2131427366;
        /** Resource Id 2131427365 */
        public static final int px_90 = 2131427365;
    }

    public static final class drawable {
        /** Resource Id 2130837504 */
        public static final int background_fenced = 2130837504;
        /** Resource Id 2130837505 */
        public static final int bg_pager = 2130837505;
        /** Resource Id 2130837506 */
        public static final int black_boarder = 2130837506;
        /** Resource Id 2130837507 */
        public static final int boarder = 2130837507;
        /** Resource Id 2130837508 */
        public static final int btn_create_challenge_dilg = 2130837508;
        /** Resource Id 2130837509 */
        public static final int btn_create_challenge_dilg_selected = 2130837509;
        /** Resource Id 2130837510 */
        public static final int btn_video_bg = 2130837510;
        /** Resource Id 2130837511 */
        public static final int buy_button = 2130837511;
        /** Resource Id 2130837512 */
        public static final int buy_button_selected = 2130837512;
        /** Resource Id 2130837513 */
        public static final int cast_ic_notification_0 = 2130837513;
        /** Resource Id 2130837514 */
        public static final int cast_ic_notification_1 = 2130837514;
        /** Resource Id 2130837515 */
        public static final int cast_ic_notification_2 = 2130837515;
        /** Resource Id 2130837516 */
        public static final int cast_ic_notification_connecting = 2130837516;
        /** Resource Id 2130837517 */
        public static final int cast_ic_notification_on = 2130837517;
        /** Resource Id 2130837518 */
        public static final int challenge_vert_divider = 2130837518;
        /** Resource Id 2130837519 */
        public static final int challenge_view_details_separator = 2130837519;
        /** Resource Id 2130837520 */
        public static final int com_facebook_button_blue = 2130837520;
        /** Resource Id 2130837521 */
        public static final int com_facebook_button_blue_focused = 2130837521;
        /** Resource Id 2130837522 */
        public static final int com_facebook_button_blue_normal = 2130837522;
        /** Resource Id 2130837523 */
        public static final int com_facebook_button_blue_pressed = 2130837523;
        /** Resource Id 2130837524 */
        public static final int com_facebook_button_check = 2130837524;
        /** Resource Id 2130837525 */
        public static final int com_facebook_button_check_off = 2130837525;
        /** Resource Id 2130837526 */
        public static final int com_facebook_button_check_on = 2130837526;
        /** Resource Id 2130837527 */
        public static final int com_facebook_button_grey_focused = 2130837527;
        /** Resource Id 2130837528 */
        public static final int com_facebook_button_grey_normal = 2130837528;
        /** Resource Id 2130837529 */
        public static final int com_facebook_button_grey_pressed = 2130837529;
        /** Resource Id 2130837530 */
        public static final int com_facebook_close = 2130837530;
        /** Resource Id 2130837531 */
        public static final int com_facebook_inverse_icon = 2130837531;
        /** Resource Id 2130837532 */
        public static final int com_facebook_list_divider = 2130837532;
        /** Resource Id 2130837533 */
        public static final int com_facebook_list_section_header_background = 2130837533;
        /** Resource Id 2130837534 */
        public static final int com_facebook_loginbutton_silver = 2130837534;
        /** Resource Id 2130837535 */
        public static final int com_facebook_logo = 2130837535;
        /** Resource Id 2130837943 */
        public static final int com_facebook_picker_default_separator_color = 2130837943;
        /** Resource Id 2130837536 */
        public static final int com_facebook_picker_item_background = 2130837536;
        /** Resource Id 2130837537 */
        public static final int com_facebook_picker_list_focused = 2130837537;
        /** Resource Id 2130837538 */
        public static final int com_facebook_picker_list_longpressed = 2130837538;
        /** Resource Id 2130837539 */
        public static final int com_facebook_picker_list_pressed = 2130837539;
        /** Resource Id 2130837540 */
        public static final int com_facebook_picker_list_selector = 2130837540;
        /** Resource Id 2130837541 */
        public static final int com_facebook_picker_list_selector_background_transition = 2130837541;
        /** Resource Id 2130837542 */
        public static final int com_facebook_picker_list_selector_disabled = 2130837542;
        /** Resource Id 2130837543 */
        public static final int com_facebook_picker_magnifier = 2130837543;
        /** Resource Id 2130837544 */
        public static final int com_facebook_picker_top_button = 2130837544;
        /** Resource Id 2130837545 */
        public static final int com_facebook_place_default_icon = 2130837545;
        /** Resource Id 2130837546 */
        public static final int com_facebook_profile_default_icon = 2130837546;
        /** Resource Id 2130837547 */
        public static final int com_facebook_profile_picture_blank_portrait = 2130837547;
        /** Resource Id 2130837548 */
        public static final int com_facebook_profile_picture_blank_square = 2130837548;
        /** Resource Id 2130837549 */
        public static final int com_facebook_tooltip_black_background = 2130837549;
        /** Resource Id 2130837550 */
        public static final int com_facebook_tooltip_black_bottomnub = 2130837550;
        /** Resource Id 2130837551 */
        public static final int com_facebook_tooltip_black_topnub = 2130837551;
        /** Resource Id 2130837552 */
        public static final int com_facebook_tooltip_black_xout = 2130837552;
        /** Resource Id 2130837553 */
        public static final int com_facebook_tooltip_blue_background = 2130837553;
        /** Resource Id 2130837554 */
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837554;
        /** Resource Id 2130837555 */
        public static final int com_facebook_tooltip_blue_topnub = 2130837555;
        /** Resource Id 2130837556 */
        public static final int com_facebook_tooltip_blue_xout = 2130837556;
        /** Resource Id 2130837557 */
        public static final int com_facebook_top_background = 2130837557;
        /** Resource Id 2130837558 */
        public static final int com_facebook_top_button = 2130837558;
        /** Resource Id 2130837559 */
        public static final int com_facebook_usersettingsfragment_background_gradient = 2130837559;
        /** Resource Id 2130837560 */
        public static final int common_full_open_on_phone = 2130837560;
        /** Resource Id 2130837561 */
        public static final int common_google_signin_btn_icon_dark = 2130837561;
        /** Resource Id 2130837562 */
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837562;
        /** Resource Id 2130837563 */
        public static final int common_google_signin_btn_icon_dark_focused = 2130837563;
        /** Resource Id 2130837564 */
        public static final int common_google_signin_btn_icon_dark_normal = 2130837564;
        /** Resource Id 2130837565 */
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837565;
        /** Resource Id 2130837566 */
        public static final int common_google_signin_btn_icon_light = 2130837566;
        /** Resource Id 2130837567 */
        public static final int common_google_signin_btn_icon_light_disabled = 2130837567;
        /** Resource Id 2130837568 */
        public static final int common_google_signin_btn_icon_light_focused = 2130837568;
        /** Resource Id 2130837569 */
        public static final int common_google_signin_btn_icon_light_normal = 2130837569;
        /** Resource Id 2130837570 */
        public static final int common_google_signin_btn_icon_light_pressed = 2130837570;
        /** Resource Id 2130837571 */
        public static final int common_google_signin_btn_text_dark = 2130837571;
        /** Resource Id 2130837572 */
        public static final int common_google_signin_btn_text_dark_disabled = 2130837572;
        /** Resource Id 2130837573 */
        public static final int common_google_signin_btn_text_dark_focused = 2130837573;
        /** Resource Id 2130837574 */
        public static final int common_google_signin_btn_text_dark_normal = 2130837574;
        /** Resource Id 2130837575 */
        public static final int common_google_signin_btn_text_dark_pressed = 2130837575;
        /** Resource Id 2130837576 */
        public static final int common_google_signin_btn_text_light = 2130837576;
        /** Resource Id 2130837577 */
        public static final int common_google_signin_btn_text_light_disabled = 2130837577;
        /** Resource Id 2130837578 */
        public static final int common_google_signin_btn_text_light_focused = 2130837578;
        /** Resource Id 2130837579 */
        public static final int common_google_signin_btn_text_light_normal = 2130837579;
        /** Resource Id 2130837580 */
        public static final int common_google_signin_btn_text_light_pressed = 2130837580;
        /** Resource Id 2130837581 */
        public static final int common_ic_googleplayservices = 2130837581;
        /** Resource Id 2130837582 */
        public static final int common_plus_signin_btn_icon_dark = 2130837582;
        /** Resource Id 2130837583 */
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837583;
        /** Resource Id 2130837584 */
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837584;
        /** Resource Id 2130837585 */
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837585;
        /** Resource Id 2130837586 */
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837586;
        /** Resource Id 2130837587 */
        public static final int common_plus_signin_btn_icon_light = 2130837587;
        /** Resource Id 2130837588 */
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837588;
        /** Resource Id 2130837589 */
        public static final int common_plus_signin_btn_icon_light_focused = 2130837589;
        /** Resource Id 2130837590 */
        public static final int common_plus_signin_btn_icon_light_normal = 2130837590;
        /** Resource Id 2130837591 */
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837591;
        /** Resource Id 2130837592 */
        public static final int common_plus_signin_btn_text_dark = 2130837592;
        /** Resource Id 2130837593 */
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837593;
        /** Resource Id 2130837594 */
        public static final int common_plus_signin_btn_text_dark_focused = 2130837594;
        /** Resource Id 2130837595 */
        public static final int common_plus_signin_btn_text_dark_normal = 2130837595;
        /** Resource Id 2130837596 */
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837596;
        /** Resource Id 2130837597 */
        public static final int common_plus_signin_btn_text_light = 2130837597;
        /** Resource Id 2130837598 */
        public static final int common_plus_signin_btn_text_light_disabled = 2130837598;
        /** Resource Id 2130837599 */
        public static final int common_plus_signin_btn_text_light_focused = 2130837599;
        /** Resource Id 2130837600 */
        public static final int common_plus_signin_btn_text_light_normal = 2130837600;
        /** Resource Id 2130837601 */
        public static final int common_plus_signin_btn_text_light_pressed = 2130837601;
        /** Resource Id 2130837602 */
        public static final int default_ptr_flip = 2130837602;
        /** Resource Id 2130837603 */
        public static final int default_ptr_rotate = 2130837603;
        /** Resource Id 2130837604 */
        public static final int down_pop_up = 2130837604;
        /** Resource Id 2130837605 */
        public static final int dropdown_year_month = 2130837605;
        /** Resource Id 2130837606 */
        public static final int female_icon = 2130837606;
        /** Resource Id 2130837607 */
        public static final int graph_line_orange = 2130837607;
        /** Resource Id 2130837608 */
        public static final int graph_line_white = 2130837608;
        /** Resource Id 2130837609 */
        public static final int graph_point = 2130837609;
        /** Resource Id 2130837610 */
        public static final int ibtn_buy = 2130837610;
        /** Resource Id 2130837611 */
        public static final int ic_launcher = 2130837611;
        /** Resource Id 2130837612 */
        public static final int ic_plusone_medium_off_client = 2130837612;
        /** Resource Id 2130837613 */
        public static final int ic_plusone_small_off_client = 2130837613;
        /** Resource Id 2130837614 */
        public static final int ic_plusone_standard_off_client = 2130837614;
    }
}
