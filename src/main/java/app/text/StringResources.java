/*
 * Holds a flat table of public static final int keys, one per named text entry, which other code
 * reads wherever a numeric identifier is expected. There are no methods, and every member is a
 * constant read directly by callers. Two kinds of field are mixed. Fields given a literal in their
 * declaration are compile-time constants that the compiler copies into each class reading them.
 * Blank finals set in the static block are read at run time, which forces this class to be
 * initialized first. Across both kinds each value is distinct, and values rise in declaration
 * order.
 */
package app.text;

/**
 * Declared final so it cannot be subclassed; with no constructor declared the compiler supplies a
 * public one, though an instance is never needed since every field is static.
 */
public final class StringResources {
    /**
     * Values rise by one between neighbours within a run but skip between runs, for example from
     * 2131886087 on abc_capital_on to 2131886098 on abc_search_hint; no field here holds the
     * skipped numbers.
     */
    public static final int abc_action_bar_home_description = 2131886080;
    public static final int abc_action_bar_up_description = 2131886081;
    public static final int abc_action_menu_overflow_description = 2131886082;
    public static final int abc_action_mode_done = 2131886083;
    public static final int abc_activity_chooser_view_see_all = 2131886084;
    public static final int abc_activitychooserview_choose_application = 2131886085;
    public static final int abc_capital_off = 2131886086;
    public static final int abc_capital_on = 2131886087;
    public static final int abc_search_hint = 2131886098;
    public static final int abc_searchview_description_clear = 2131886099;
    public static final int abc_searchview_description_query = 2131886100;
    public static final int abc_searchview_description_search = 2131886101;
    public static final int abc_searchview_description_submit = 2131886102;
    public static final int abc_searchview_description_voice = 2131886103;
    public static final int abc_shareactionprovider_share_with = 2131886104;
    public static final int abc_shareactionprovider_share_with_application = 2131886105;
    public static final int abc_toolbar_collapse_description = 2131886106;
    public static final int app_name = 2131886113;
    public static final int appbar_scrolling_view_behavior = 2131886114;
    public static final int bottom_sheet_behavior = 2131886142;
    public static final int character_counter_pattern = 2131886188;
    public static final int com_crashlytics_android_build_id = 2131886202;
    public static final int common_google_play_services_enable_button = 2131886226;
    public static final int common_google_play_services_enable_text = 2131886227;
    public static final int common_google_play_services_enable_title = 2131886228;
    public static final int common_google_play_services_install_button = 2131886229;
    public static final int common_google_play_services_install_text = 2131886230;
    public static final int common_google_play_services_install_title = 2131886231;
    public static final int common_google_play_services_notification_channel_name = 2131886232;
    public static final int common_google_play_services_notification_ticker = 2131886233;
    public static final int common_google_play_services_unknown_issue = 2131886234;
    public static final int common_google_play_services_unsupported_text = 2131886235;
    public static final int common_google_play_services_update_button = 2131886236;
    public static final int common_google_play_services_update_text = 2131886237;
    public static final int common_google_play_services_update_title = 2131886238;
    public static final int common_google_play_services_updating_text = 2131886239;
    public static final int common_google_play_services_wear_update_text = 2131886240;
    public static final int common_open_on_phone = 2131886241;
    public static final int common_signin_button_text = 2131886242;
    public static final int common_signin_button_text_long = 2131886243;
    /**
     * Values here are sparse: 2131886257, 2131886282, 2131886284 and 2131886286, leaving
     * 2131886283 and 2131886285 unused by this class.
     */
    public static final int default_web_client_id = 2131886257;
    public static final int facebook_application_id = 2131886282;
    public static final int facebook_login_protocol_scheme = 2131886284;
    public static final int fcm_fallback_notification_channel_label = 2131886286;
    /**
     * From 2131886296 here to 2131886365 on fui_welcome_back_password_prompt_body the values form
     * one unbroken run of 70 numbers, split between inline literals and static-block assignments,
     * so any number chosen from inside that range repeats an existing field.
     */
    public static final int fui_accessibility_logo = 2131886296;
    /**
     * A blank final: Java requires the static block to assign it exactly once, and it is not a
     * constant expression, so it cannot serve as a switch case label and callers read the field at
     * run time instead of inlining 2131886297.
     */
    public static final int fui_button_text_save;
    /**
     * A compile-time constant, so classes that read it keep their own copy of 2131886298, and
     * changing the value here does not reach them until they are recompiled.
     */
    public static final int fui_button_text_send = 2131886298;
    public static final int fui_code_sent;
    public static final int fui_confirm_recovery_body;
    public static final int fui_continue_phone_login;
    public static final int fui_create_account_preamble_pp_only;
    public static final int fui_create_account_preamble_tos_and_pp;
    public static final int fui_create_account_preamble_tos_only;
    public static final int fui_default_toolbar_title = 2131886305;
    public static final int fui_done = 2131886306;
    public static final int fui_email_account_creation_error;
    public static final int fui_email_field_name;
    public static final int fui_email_hint = 2131886309;
    public static final int fui_enter_confirmation_code = 2131886310;
    public static final int fui_error_email_does_not_exist;
    public static final int fui_error_invalid_password;
    public static final int fui_error_quota_exceeded;
    public static final int fui_error_session_expired;
    public static final int fui_error_too_many_attempts;
    public static final int fui_error_unknown;
    public static final int fui_error_user_collision;
    public static final int fui_idp_name_facebook;
    public static final int fui_idp_name_google;
    public static final int fui_idp_name_twitter;
    public static final int fui_incorrect_code_dialog_body;
    public static final int fui_incorrect_code_dialog_positive_button_text;
    public static final int fui_invalid_email_address;
    public static final int fui_invalid_phone_number;
    public static final int fui_missing_email_address;
    /**
     * fui_name_hint through fui_phone_hint take the consecutive literals 2131886326 to 2131886330,
     * sitting between fui_missing_email_address (2131886325) and fui_privacy_policy (2131886331),
     * which are both set in the static block.
     */
    public static final int fui_name_hint = 2131886326;
    public static final int fui_next_default = 2131886327;
    public static final int fui_password_hint = 2131886328;
    public static final int fui_password_recovery_body = 2131886329;
    public static final int fui_phone_hint = 2131886330;
    public static final int fui_privacy_policy;
    public static final int fui_progress_dialog_checking_accounts;
    public static final int fui_progress_dialog_loading;
    public static final int fui_progress_dialog_sending;
    public static final int fui_progress_dialog_signing_in;
    public static final int fui_progress_dialog_signing_up;
    public static final int fui_required_field;
    public static final int fui_resend_code = 2131886338;
    public static final int fui_resend_code_in;
    public static final int fui_resending;
    public static final int fui_retrieving_sms;
    public static final int fui_sign_in_default = 2131886342;
    public static final int fui_sign_in_with_email = 2131886343;
    public static final int fui_sign_in_with_facebook = 2131886344;
    public static final int fui_sign_in_with_google = 2131886345;
    public static final int fui_sign_in_with_phone = 2131886346;
    public static final int fui_sign_in_with_phone_number = 2131886347;
    public static final int fui_sign_in_with_twitter = 2131886348;
    public static final int fui_sms_terms_of_service;
    public static final int fui_terms_of_service;
    public static final int fui_title_confirm_recover_password;
    public static final int fui_title_recover_password_activity = 2131886352;
    public static final int fui_title_register_email;
    public static final int fui_title_welcome_back_idp_prompt = 2131886354;
    public static final int fui_title_welcome_back_password_prompt = 2131886355;
    public static final int fui_trouble_signing_in = 2131886356;
    public static final int fui_verified;
    public static final int fui_verify_phone_number;
    public static final int fui_verify_phone_number_title;
    public static final int fui_verify_your_phone_title;
    public static final int fui_verifying;
    public static final int fui_welcome_back_email_header = 2131886362;
    public static final int fui_welcome_back_idp_header = 2131886363;
    public static final int fui_welcome_back_idp_prompt;
    public static final int fui_welcome_back_password_prompt_body;
    /**
     * After the run ends at 2131886365, values resume at 2131886504, and
     * password_toggle_content_description through path_password_strike_through take five
     * consecutive literals.
     */
    public static final int password_toggle_content_description = 2131886504;
    public static final int path_password_eye = 2131886505;
    public static final int path_password_eye_mask_strike_through = 2131886506;
    public static final int path_password_eye_mask_visible = 2131886507;
    public static final int path_password_strike_through = 2131886508;
    public static final int search_menu_title = 2131886551;
    public static final int status_bar_notification_info_overflow = 2131886596;
    /**
     * This pair receives the highest values in the class, 2131886607 and 2131886608, and only in
     * the static block.
     */
    public static final int twitter_consumer_key;
    public static final int twitter_consumer_secret;

    static {
        // Runs once when the class is initialized; deleting an assignment is a compile error
        // because every blank static final must be definitely assigned by the end of this block,
        // and a second assignment to the same field is rejected too.
        fui_button_text_save = 2131886297;
        fui_code_sent = 2131886299;
        fui_confirm_recovery_body = 2131886300;
        fui_continue_phone_login = 2131886301;
        fui_create_account_preamble_pp_only = 2131886302;
        fui_create_account_preamble_tos_and_pp = 2131886303;
        fui_create_account_preamble_tos_only = 2131886304;
        // Assignments follow declaration order and interleave with the inline values: 2131886305
        // and 2131886306 belong to fui_default_toolbar_title and fui_done, so this assignment
        // resumes at 2131886307.
        fui_email_account_creation_error = 2131886307;
        fui_email_field_name = 2131886308;
        fui_error_email_does_not_exist = 2131886311;
        fui_error_invalid_password = 2131886312;
        fui_error_quota_exceeded = 2131886313;
        fui_error_session_expired = 2131886314;
        fui_error_too_many_attempts = 2131886315;
        fui_error_unknown = 2131886316;
        fui_error_user_collision = 2131886317;
        fui_idp_name_facebook = 2131886318;
        fui_idp_name_google = 2131886319;
        fui_idp_name_twitter = 2131886320;
        fui_incorrect_code_dialog_body = 2131886321;
        fui_incorrect_code_dialog_positive_button_text = 2131886322;
        fui_invalid_email_address = 2131886323;
        fui_invalid_phone_number = 2131886324;
        fui_missing_email_address = 2131886325;
        fui_privacy_policy = 2131886331;
        fui_progress_dialog_checking_accounts = 2131886332;
        fui_progress_dialog_loading = 2131886333;
        fui_progress_dialog_sending = 2131886334;
        fui_progress_dialog_signing_in = 2131886335;
        fui_progress_dialog_signing_up = 2131886336;
        fui_required_field = 2131886337;
        // 2131886338 is skipped because fui_resend_code holds it inline, and 2131886342 to
        // 2131886348 go to fui_sign_in_default and the sign-in fields declared after it.
        fui_resend_code_in = 2131886339;
        fui_resending = 2131886340;
        fui_retrieving_sms = 2131886341;
        fui_sms_terms_of_service = 2131886349;
        fui_terms_of_service = 2131886350;
        fui_title_confirm_recover_password = 2131886351;
        fui_title_register_email = 2131886353;
        fui_verified = 2131886357;
        fui_verify_phone_number = 2131886358;
        fui_verify_phone_number_title = 2131886359;
        fui_verify_your_phone_title = 2131886360;
        fui_verifying = 2131886361;
        fui_welcome_back_idp_prompt = 2131886364;
        fui_welcome_back_password_prompt_body = 2131886365;
        // These two close the block and leave 2131886597 to 2131886606 unused, since
        // status_bar_notification_info_overflow stops at 2131886596.
        twitter_consumer_key = 2131886607;
        twitter_consumer_secret = 2131886608;
    }
}
