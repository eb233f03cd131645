package com.renvetix;

/**
 * GENERATED FILE - DO NOT EDIT.
 */
public final class R {

    public static final class string {
        public static final int txt_minute=0x7f0701b5;

        public static final int txt_minutes=0x7f070166;public static final int txt_move_cal_error=0x7f070109;
        public static final int txt_move_time_error=0x7f070108;
        public static final int txt_move_to_history=0x7f070139;
        public static final int txt_move_type_error=0x7f0700fa;
        public static final int txt_movement_remove_error=0x7f0700da;
        public static final int txt_movements=0x7f070157;public static final int txt_multiple_round_error=0x7f07010d;
        public static final int txt_my_challenges=0x7f070182;
        public static final int txt_my_score=0x7f0701ac;
        public static final int txt_name_on_account=0x7f070086;
        public static final int txt_network_error=0x7f07006e;
        public static final int txt_new_con_pass=0x7f0700de;
        public static final int txt_new_confirm_password_error=0x7f0700a5;
        public static final int txt_new_pass=0x7f0700dd;
        public static final int txt_new_password_error=0x7f0700a4;
        public static final int txt_new_version_update_now=0x7f07022e;
        public static final int txt_no=0x7f07012a;public static final int txt_no_box_error=0x7f07010a;public static final int txt_no_challenges=0x7f070148;


        public static final int txt_no_desc=0x7f070113;
        public static final int txt_no_feed=0x7f0700ee;
        public static final int txt_no_history_available=0x7f0701eb;
        public static final int txt_no_of_reps=0x7f070184;
        public static final int txt_no_record=0x7f070147;public static final int txt_no_record_judge_avail=0x7f0701af;
        public static final int txt_no_record_judge_pending=0x7f0701ae;
        public static final int txt_no_record_judge_reviewed=0x7f0701ad;
        public static final int txt_no_rx_challenges=0x7f070149;
        public static final int user_challenge_select_type=0x7f0700e4;public static final int txt_ok=0x7f070077;public static final int txt_one_credit=0x7f0701d7;public static final int txt_one_rep_max=0x7f0701dc;public static final int txt_one_rep_max_snatch=0x7f0701dd;public static final int txt_participants=0x7f070160;public static final int txt_password_empty_error=0x7f0700a0;public static final int txt_password_error=0x7f0700a2;public static final int txt_pending=0x7f0701a6;public static final int txt_pending_review=0x7f07020e;public static final int txt_performance=0x7f07020d;public static final int txt_phone_error=0x7f0700d7;


        public static final int txt_policy=0x7f070068;
        public static final int txt_positions_paid=0x7f07014d;
        public static final int txt_post=0x7f0700e2;
        public static final int txt_preview=0x7f070215;public static final int txt_prize=0x7f07017f;public static final int txt_problem_loading=0x7f0701d0;


        public static final int txt_proceed=0x7f07012b;
        public static final int txt_profile_update=0x7f070127;
        public static final int txt_purchase_credit=0x7f070137;
        public static final int txt_rank=0x7f07017e;public static final int txt_ranking=0x7f07016d;
        public static final int txt_reason_to_reject=0x7f070131;public static final int txt_rec_again=0x7f070216;
        public static final int txt_record_challenge=0x7f070173;
        public static final int txt_reject_video=0x7f070130;public static final int txt_rejection_comment=0x7f070193;
        public static final int txt_rep_less_error=0x7f07010e;public static final int txt_replay_to_comt=0x7f0701c6;public static final int txt_reps=0x7f070156;public static final int txt_reps_error=0x7f0700fb;public static final int txt_result_announced=0x7f07018e;public static final int txt_round=0x7f070212;public static final int txt_round_error=0x7f07010c;public static final int txt_rounds=0x7f070165;public static final int txt_rx=0x7f0701c5;public static final int txt_same_password_error=0x7f0700a7;public static final int txt_save=0x7f0700e8;public static final int txt_score=0x7f070171;public static final int txt_score_challenge=0x7f070180;
        public static final int txt_score_time=0x7f070177;
        public static final int txt_score_value=0x7f070178;
        public static final int txt_search_box=0x7f0700d2;
        public static final int txt_search_box_create_acc=0x7f070234;
        public static final int txt_search_text_error=0x7f07021e;public static final int txt_sec=0x7f070213;
        public static final int txt_security_policy_error=0x7f0700d0;
        public static final int txt_select_box=0x7f070073;
        public static final int txt_select_city=0x7f070072;
        public static final int txt_select_countdown_time=0x7f07022f;
        public static final int txt_select_countdown_time_error=0x7f070233;
        public static final int txt_select_country=0x7f070074;
        public static final int txt_select_option=0x7f07022b;public static final int txt_select_package=0x7f0701f0;public static final int txt_select_state=0x7f070071;
        public static final int txt_send=0x7f070224;
        public static final int when_fitness_level_changes=0x7f07005a;
        public static final int txt_server_exception=0x7f07006b;
        public static final int txt_session_error=0x7f070112;public static final int txt_set=0x7f070232;public static final int txt_share=0x7f0701fe;public static final int txt_skip=0x7f0701f2;
        public static final int txt_snatch_weight_error=0x7f0700b4;
        public static final int txt_start_date=0x7f070167;public static final int txt_start_date_error=0x7f0700f1;
        public static final int txt_strength=0x7f070235;public static final int txt_subject=0x7f070223;public static final int txt_subject_error=0x7f070225;
        public static final int txt_submit=0x7f070076;public static final int txt_submit_score_error=0x7f0700fe;
        public static final int txt_submit_score_rep_error=0x7f0700ff;
        public static final int txt_submit_score_time_error=0x7f070100;
        public static final int txt_submit_score_time_more_amrap_error=0x7f070102;public static final int txt_submit_score_time_more_error=0x7f070101;public static final int txt_submit_video=0x7f070176;public static final int txt_tac_create_challenge=0x7f0701ea;public static final int txt_tac_error=0x7f0700cf;public static final int txt_tac_join_challenge=0x7f0701e9;public static final int txt_thank=0x7f0701d3;public static final int txt_tiebreaker_time=0x7f070179;public static final int txt_time=0x7f070163;public static final int txt_time_0_error=0x7f0700c5;public static final int txt_time_colan=0x7f070175;public static final int txt_time_error=0x7f0700fc;public static final int txt_time_in=0x7f07015a;public static final int txt_time_remaining=0x7f07014c;public static final int txt_time_to_complete=0x7f070237;public static final int txt_title_error=0x7f0700ef;public static final int txt_to=0x7f070220;public static final int txt_to_choose_challenge=0x7f0701a0;public static final int txt_today=0x7f0701a4;public static final int txt_top10_videos=0x7f07014e;public static final int txt_total_fnd=0x7f070206;public static final int txt_total_payout=0x7f0701f5;public static final int txt_total_payout_$=0x7f0701f6;public static final int txt_total_rep_error=0x7f07011a;public static final int txt_total_reps=0x7f0701ff;public static final int txt_total_withdrawal=0x7f0701f8;public static final int txt_transaction_cancel=0x7f070136;public static final int txt_transaction_successful=0x7f070135;public static final int txt_tweet_sent=0x7f07013a;public static final int txt_twitter=0x7f070205;public static final int txt_twitter_account=0x7f070219;
        public static final int txt_twitter_link=0x7f07021c;
        public static final int txt_twitter_login_saved=0x7f07013c;
        public static final int txt_twitter_message=0x7f07013f;public static final int txt_type=0x7f070078;public static final int txt_type_error=0x7f0700f4;public static final int txt_unit=0x7f070155;public static final int txt_unknown_error=0x7f07006f;
        public static final int txt_unlock_wod=0x7f07022c;
        public static final int txt_update=0x7f070228;public static final int txt_update_profile=0x7f070138;
        public static final int txt_user=0x7f0701a2;public static final int txt_user_challenge_details=0x7f070118;public static final int txt_version_number=0x7f070227;public static final int txt_video=0x7f0701aa;public static final int txt_video_in_review=0x7f07018d;public static final int txt_video_not_available=0x7f07017a;public static final int txt_video_record_error=0x7f070186;public static final int txt_view_comment=0x7f070194;public static final int txt_view_recorded_challenge=0x7f070174;public static final int txt_want_to_judge=0x7f0701de;public static final int txt_warning_message=0x7f070231;public static final int txt_weight=0x7f0701db;public static final int txt_weight_0_error=0x7f0700c4;public static final int txt_weight_error=0x7f0700b2;public static final int txt_weight_less_error=0x7f0700c8;public static final int txt_winning_prize=0x7f07016e;public static final int txt_withdrawal=0x7f0701ed;



        public static final int txt_withdrawal_history=0x7f0701ec;
        public static final int txt_withdrawn_error=0x7f0701fc;
        public static final int txt_wod_avg_power=0x7f0701ba;
        public static final int txt_wod_monthly=0x7f070229;public static final int txt_wod_no_history_data=0x7f0701bf;



        public static final int txt_wod_no_leaderboard=0x7f0701c2;
        public static final int txt_wod_no_metcon=0x7f0701c1;
        public static final int txt_wod_no_strength=0x7f0701c0;
        public static final int txt_wod_no_todays_workout=0x7f0701bd;
        public static final int txt_wod_power_op=0x7f0701b8;
        public static final int txt_wod_power_output=0x7f0701b7;
        public static final int txt_wod_time_error=0x7f0700fd;public static final int txt_wod_time_to_complete=0x7f0701b9;public static final int txt_wod_todays_workout=0x7f0701bc;public static final int txt_wod_todays_workout_submit=0x7f0701be;public static final int txt_wod_total_workout=0x7f0701bb;public static final int txt_wod_tracking=0x7f0701cc;public static final int txt_wod_unlock_error=0x7f0701b6;public static final int txt_wod_yearly=0x7f07022a;public static final int txt_workout_credits=0x7f070093;public static final int txt_workout_earning=0x7f070095;
        public static final int txt_workout_error=0x7f0700f0;public static final int txt_workout_for_error=0x7f070111;public static final int txt_workout_title=0x7f070164;
        public static final int txt_workout_winning=0x7f070094;public static final int txt_workouttype_error=0x7f0700c9;public static final int txt_wt_in=0x7f070158;public static final int txt_wtd_baseline=0x7f07011c;public static final int txt_yes=0x7f070129;public static final int txt_yet_to_be_ranked=0x7f070187;public static final int txt_you_have=0x7f07017d;public static final int txt_you_have_rep=0x7f07016b;public static final int txt_zero=0x7f070207;public static final int txt_zero_payout=0x7f070209;public static final int unfriend=0x7f070201;

        public static final int wallet_buy_button_place_holder=0x7f07002b;
    }

    public static final class style {
        /**
                Base application theme.
             */
        public static final int AppBaseTheme=0x7f060008;

        /**

                Application theme.
             */
        public static final int AppTheme=0x7f060009;public static final int Theme_IAPTheme=0x7f060000;public static final int WalletFragmentDefaultButtonTextAppearance=0x7f060003;



        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f060002;
        public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f060001;
        public static final int WalletFragmentDefaultStyle=0x7f060004;
        public static final int com_facebook_loginview_default_style=0x7f060005;
        public static final int com_facebook_loginview_silver_style=0x7f060006;public static final int tallerBarStyle=0x7f06000a;
        public static final int tooltip_bubble_text=0x7f060007;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize=0;public static final int AdsAttrs_adSizes=1;public static final int AdsAttrs_adUnitId=2;

        public static final int CustomWalletTheme_windowTransitionStyle=0;

        public static final int LoadingImageView_circleCrop=2;public static final int LoadingImageView_imageAspectRatio=1;public static final int LoadingImageView_imageAspectRatioAdjust=0;public static final int MapAttrs_ambientEnabled=16;public static final int MapAttrs_cameraBearing=1;public static final int MapAttrs_cameraTargetLat=2;public static final int MapAttrs_cameraTargetLng=3;public static final int MapAttrs_cameraTilt=4;public static final int MapAttrs_cameraZoom=5;public static final int MapAttrs_liteMode=6;public static final int MapAttrs_mapType=0;public static final int MapAttrs_uiCompass=7;public static final int MapAttrs_uiMapToolbar=15;public static final int MapAttrs_uiRotateGestures=8;public static final int MapAttrs_uiScrollGestures=9;public static final int MapAttrs_uiTiltGestures=10;public static final int MapAttrs_uiZoomControls=11;public static final int MapAttrs_uiZoomGestures=12;public static final int MapAttrs_useViewLifecycle=13;public static final int MapAttrs_zOrderOnTop=14;public static final int MyCustomWidget_customeBtnMarginRight=17;public static final int MyCustomWidget_customeFocusable=13;public static final int MyCustomWidget_customeGravity=15;public static final int MyCustomWidget_customeHint=10;public static final int MyCustomWidget_customeInputType=11;public static final int MyCustomWidget_customeLength=0;public static final int MyCustomWidget_customeMaxLength=16;public static final int MyCustomWidget_customeNextFocusDown=14;public static final int MyCustomWidget_customePaddingBottom=8;public static final int MyCustomWidget_customePaddingLeft=5;public static final int MyCustomWidget_customePaddingRight=6;public static final int MyCustomWidget_customePaddingTop=7;public static final int MyCustomWidget_customeSingleLine=2;public static final int MyCustomWidget_customeText=9;public static final int MyCustomWidget_customeTextColor=3;public static final int MyCustomWidget_customeTextColorHint=4;public static final int MyCustomWidget_customeTextSize=12;public static final int MyCustomWidget_onAction=1;public static final int PullToRefresh_ptrAdapterViewBackground=16;public static final int PullToRefresh_ptrAnimationStyle=12;public static final int PullToRefresh_ptrDrawable=6;public static final int PullToRefresh_ptrDrawableBottom=18;public static final int PullToRefresh_ptrDrawableEnd=8;public static final int PullToRefresh_ptrDrawableStart=7;public static final int PullToRefresh_ptrDrawableTop=17;public static final int PullToRefresh_ptrHeaderBackground=1;public static final int PullToRefresh_ptrHeaderSubTextColor=3;public static final int PullToRefresh_ptrHeaderTextAppearance=10;public static final int PullToRefresh_ptrHeaderTextColor=2;public static final int PullToRefresh_ptrListViewExtrasEnabled=14;public static final int PullToRefresh_ptrMode=4;public static final int PullToRefresh_ptrOverScroll=9;public static final int PullToRefresh_ptrRefreshableViewBackground=0;public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;public static final int PullToRefresh_ptrShowIndicator=5;public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;

        public static final int SignInButton_colorScheme=1;

        public static final int SignInButton_scopeUris=2;

        public static final int SignInButton_buttonSize=0;public static final int WalletFragmentOptions_appTheme=0;public static final int WalletFragmentOptions_environment=1;public static final int WalletFragmentOptions_fragmentMode=3;public static final int WalletFragmentOptions_fragmentStyle=2;public static final int WalletFragmentStyle_buyButtonAppearance=3;public static final int WalletFragmentStyle_buyButtonHeight=0;



        public static final int WalletFragmentStyle_buyButtonText=2;
        public static final int WalletFragmentStyle_buyButtonWidth=1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        public static final int com_facebook_picker_fragment_done_button_background=6;public static final int com_facebook_picker_fragment_done_button_text=4;public static final int com_facebook_picker_fragment_extra_fields=1;public static final int com_facebook_picker_fragment_show_pictures=0;

        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int com_facebook_profile_picture_view_preset_size=0;


        public static final int[] AdsAttrs={0x7f010000,0x7f010001,0x7f010002};
        public static final int[] CustomWalletTheme={0x7f010029};

        public static final int[] LoadingImageView={0x7f010006,0x7f010007,0x7f010008};

        public static final int[] MapAttrs={0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010,0x7f010011,0x7f010012,0x7f010013,0x7f010014,0x7f010015,0x7f010016,0x7f010017,0x7f010018,0x7f010019};
        public static final int[] MyCustomWidget={0x7f01004f,0x7f010050,0x7f010051,0x7f010052,0x7f010053,0x7f010054,0x7f010055,0x7f010056,0x7f010057,0x7f010058,0x7f010059,0x7f01005a,0x7f01005b,0x7f01005c,0x7f01005d,0x7f01005e,0x7f01005f,0x7f010060};
        public static final int[] PullToRefresh={0x7f01003c,0x7f01003d,0x7f01003e,0x7f01003f,0x7f010040,0x7f010041,0x7f010042,0x7f010043,0x7f010044,0x7f010045,0x7f010046,0x7f010047,0x7f010048,0x7f010049,0x7f01004a,0x7f01004b,0x7f01004c,0x7f01004d,0x7f01004e};

        public static final int[] SignInButton={0x7f010003,0x7f010004,0x7f010005};

        public static final int[] WalletFragmentOptions={0x7f01001a,0x7f01001b,0x7f01001c,0x7f01001d};public static final int[] WalletFragmentStyle={0x7f01001e,0x7f01001f,0x7f010020,0x7f010021,0x7f010022,0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027,0x7f010028};



        public static final int[] com_facebook_friend_picker_fragment={0x7f010031};
        public static final int[] com_facebook_login_view={0x7f010036,0x7f010037,0x7f010038,0x7f010039};public static final int[] com_facebook_picker_fragment={0x7f01002a,0x7f01002b,0x7f01002c,0x7f01002d,0x7f01002e,0x7f01002f,0x7f010030};public static final int[] com_facebook_place_picker_fragment={0x7f010032,0x7f010033,0x7f010034,0x7f010035};public static final int[] com_facebook_profile_picture_view={0x7f01003a,0x7f01003b};


    }
}
