/*
 * Holds int constants, one per named identifier, with no methods and no state that changes. The
 * values start at 2131361792 with ALT and rise by exactly one per field, in declaration order, up
 * to 2131362766 with zoomStack, so 975 distinct values are declared and no two fields share a
 * number. Declaration order, and with it each value, follows the character-code order of the
 * names, as the comments below trace. Uppercase letters sort before lowercase ones, and digits and
 * capitals sort before the underscore. Other code reads these fields by name, and nothing here
 * depends on any order of calls.
 */
package app.res;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, but
 * an instance would carry no data because every field is static. Each field is a static final int
 * set from a literal, which makes it a constant variable. Classes compiled against it copy the
 * number into their own code, so a changed value reaches them only once they are recompiled as
 * well. The values are all distinct, so any mix of these fields can serve as case labels in one
 * switch without a duplicate-label error.
 */
public final class Id {
	/**
	 * Lowest value in the class. Each later field is one higher, so a field's value is 2131361792
	 * plus its zero-based position. For example, BOTTOM sits at position 3 after ALT, BLOCK and
	 * BOTH, giving 2131361795. None of the values equals 0 or -1, so neither number can be
	 * mistaken for one of these fields.
	 */
	public static final int ALT = 2131361792;

	/**
	 * Sits one above ALT at 2131361793 because "ALT" sorts before "BLOCK" on its first letter.
	 */
	public static final int BLOCK = 2131361793;

	/**
	 * BOTH comes before BOTTOM because the fourth letters compare 'H' below 'T'.
	 */
	public static final int BOTH = 2131361794;

	/**
	 * BOTTOM and the lowercase bottom declared further down are separate fields, with 2131361795
	 * here and 2131361934 there. Java names are case-sensitive, so picking the wrong spelling
	 * still compiles but yields a different number.
	 */
	public static final int BOTTOM = 2131361795;

	/**
	 * BOTTOM_END follows BOTTOM because a name that extends a shorter one sorts after it. It comes
	 * before BOTTOM_START because 'E' is below 'S', which gives 2131361796 and 2131361797.
	 */
	public static final int BOTTOM_END = 2131361796;

	public static final int BOTTOM_START = 2131361797;

	/**
	 * CTRL is 2131361798, directly before Content at 2131361799. Their second letters compare 'T'
	 * (84) below 'o' (111), so the all-capital name comes first.
	 */
	public static final int CTRL = 2131361798;

	/**
	 * Content and the lowercase content further down are two fields whose values differ by 217:
	 * 2131361799 here and 2131362016 there.
	 */
	public static final int Content = 2131361799;

	/**
	 * FUNCTION precedes FixedBehind because 'U' (85) sorts below 'i' (105), even though "Fixed"
	 * would come first in a case-blind ordering.
	 */
	public static final int FUNCTION = 2131361800;

	/**
	 * FixedBehind at 2131361801 comes before FixedFront at 2131361802 because 'B' is below 'F'
	 * after the shared "Fixed" prefix.
	 */
	public static final int FixedBehind = 2131361801;

	public static final int FixedFront = 2131361802;

	/**
	 * IconOnLeft and IconOnRight are adjacent at 2131361803 and 2131361804, ordered by 'L' before
	 * 'R'.
	 */
	public static final int IconOnLeft = 2131361803;

	public static final int IconOnRight = 2131361804;

	public static final int ImageOnly = 2131361805;

	/**
	 * LEFT is 2131361806. The lowercase left is a different field at 2131362277, so the two are
	 * not interchangeable.
	 */
	public static final int LEFT = 2131361806;

	public static final int META = 2131361807;

	public static final int MatchLayout = 2131361808;

	/**
	 * NONE is 2131361809. The lowercase none is a separate field at 2131362419, exactly 610
	 * higher.
	 */
	public static final int NONE = 2131361809;

	/**
	 * NORMAL directly follows NONE, and normal directly follows none. Both pairs keep the same gap
	 * of 610: 2131361810 here against 2131362420 there.
	 */
	public static final int NORMAL = 2131361810;

	/**
	 * RIGHT is 2131361811. The lowercase right is a separate field at 2131362534.
	 */
	public static final int RIGHT = 2131361811;

	public static final int SELECT = 2131361812;

	public static final int SHIFT = 2131361813;

	public static final int SYM = 2131361814;

	/**
	 * Scale follows SYM because 'Y' (89) is below 'c' (99). It holds 2131361815, while the
	 * lowercase scale is a different field at 2131362561.
	 */
	public static final int Scale = 2131361815;

	/**
	 * TOP is 2131361816, and TOP_END and TOP_START follow it as longer names with the same prefix.
	 * The lowercase top is a separate field at 2131362689.
	 */
	public static final int TOP = 2131361816;

	public static final int TOP_END = 2131361817;

	public static final int TOP_START = 2131361818;

	/**
	 * TRIANGLE comes after TOP_START because 'R' is above 'O'. It comes before Title because 'R'
	 * (82) is below 'i' (105).
	 */
	public static final int TRIANGLE = 2131361819;

	/**
	 * Title is 2131361820. The lowercase title is a different field at 2131362681.
	 */
	public static final int Title = 2131361820;

	/**
	 * Translate is the last name that starts with a capital, at 2131361821. The next field starts
	 * the lowercase run one higher.
	 */
	public static final int Translate = 2131361821;

	/**
	 * First lowercase name, at 2131361822, which is Translate plus one. All names from here on
	 * start with a lowercase letter, so they all sort after the capitalised block.
	 */
	public static final int accessibility_action_clickable_span = 2131361822;

	/**
	 * The 32 numbered accessibility_custom_action fields, 0 through 31, occupy 2131361823 to
	 * 2131361854. Their order is by text, not by number, so a value cannot be computed as
	 * 2131361823 plus the suffix.
	 */
	public static final int accessibility_custom_action_0 = 2131361823;

	/**
	 * _1 is 2131361824. The next field is _10, not _2, because after the shared "1" the longer
	 * name sorts after the shorter one.
	 */
	public static final int accessibility_custom_action_1 = 2131361824;

	/**
	 * _10 through _19 follow _1 at 2131361825 to 2131361834. This pushes _2 to 2131361835, eleven
	 * above _1 rather than one above.
	 */
	public static final int accessibility_custom_action_10 = 2131361825;

	public static final int accessibility_custom_action_11 = 2131361826;

	public static final int accessibility_custom_action_12 = 2131361827;

	public static final int accessibility_custom_action_13 = 2131361828;

	public static final int accessibility_custom_action_14 = 2131361829;

	public static final int accessibility_custom_action_15 = 2131361830;

	public static final int accessibility_custom_action_16 = 2131361831;

	public static final int accessibility_custom_action_17 = 2131361832;

	public static final int accessibility_custom_action_18 = 2131361833;

	public static final int accessibility_custom_action_19 = 2131361834;

	/**
	 * _2 is 2131361835, and _20 through _29 follow it at 2131361836 to 2131361845.
	 */
	public static final int accessibility_custom_action_2 = 2131361835;

	public static final int accessibility_custom_action_20 = 2131361836;

	public static final int accessibility_custom_action_21 = 2131361837;

	public static final int accessibility_custom_action_22 = 2131361838;

	public static final int accessibility_custom_action_23 = 2131361839;

	public static final int accessibility_custom_action_24 = 2131361840;

	public static final int accessibility_custom_action_25 = 2131361841;

	public static final int accessibility_custom_action_26 = 2131361842;

	public static final int accessibility_custom_action_27 = 2131361843;

	public static final int accessibility_custom_action_28 = 2131361844;

	public static final int accessibility_custom_action_29 = 2131361845;

	/**
	 * _3 comes after _29 at 2131361846, then _30 and _31 take 2131361847 and 2131361848 before _4
	 * appears.
	 */
	public static final int accessibility_custom_action_3 = 2131361846;

	public static final int accessibility_custom_action_30 = 2131361847;

	/**
	 * _31 is 2131361848, not 2131361854 as a suffix-based formula would give. The highest value in
	 * this group goes to _9 instead.
	 */
	public static final int accessibility_custom_action_31 = 2131361848;

	/**
	 * From _4 to _9 the names have a single digit, so here text order matches numeric order, and
	 * _9 equals _4 plus 5: 2131361849 plus 5 gives 2131361854.
	 */
	public static final int accessibility_custom_action_4 = 2131361849;

	public static final int accessibility_custom_action_5 = 2131361850;

	public static final int accessibility_custom_action_6 = 2131361851;

	public static final int accessibility_custom_action_7 = 2131361852;

	public static final int accessibility_custom_action_8 = 2131361853;

	/**
	 * Last of the numbered group, at 2131361854. The next field, accordion, starts at 2131361855.
	 */
	public static final int accessibility_custom_action_9 = 2131361854;

	public static final int accordion = 2131361855;

	/**
	 * action0 comes before actionIcon, which comes before action_bar, because '0' (48), 'I' (73)
	 * and '_' (95) rise in that order.
	 */
	public static final int action0 = 2131361856;

	public static final int actionIcon = 2131361857;

	/**
	 * action_bar is 2131361858. The names that extend it, from action_bar_activity_content to
	 * action_bar_title, follow in one run up to 2131361864.
	 */
	public static final int action_bar = 2131361858;

	public static final int action_bar_activity_content = 2131361859;

	public static final int action_bar_container = 2131361860;

	public static final int action_bar_root = 2131361861;

	public static final int action_bar_spinner = 2131361862;

	public static final int action_bar_subtitle = 2131361863;

	public static final int action_bar_title = 2131361864;

	/**
	 * action_container follows action_bar_title because the letters after "action_" compare 'b'
	 * below 'c'.
	 */
	public static final int action_container = 2131361865;

	public static final int action_context_bar = 2131361866;

	public static final int action_divider = 2131361867;

	public static final int action_fragment = 2131361868;

	public static final int action_fragment_background = 2131361869;

	public static final int action_fragment_root = 2131361870;

	public static final int action_image = 2131361871;

	public static final int action_menu_divider = 2131361872;

	public static final int action_menu_presenter = 2131361873;

	public static final int action_mode_bar = 2131361874;

	public static final int action_mode_bar_stub = 2131361875;

	public static final int action_mode_close_button = 2131361876;

	public static final int action_text = 2131361877;

	/**
	 * actions comes after action_text because '_' (95) sorts below 's' (115).
	 */
	public static final int actions = 2131361878;

	public static final int activated = 2131361879;

	public static final int activity_chooser_view_content = 2131361880;

	/**
	 * The names in this stretch run in plain alphabetical order, so each value is one above the
	 * field before it without any special case.
	 */
	public static final int ad_frame_easy_photos = 2131361881;

	public static final int add = 2131361882;

	public static final int adjust_height = 2131361883;

	public static final int adjust_width = 2131361884;

	public static final int alertTitle = 2131361885;

	public static final int all = 2131361886;

	public static final int alpha = 2131361887;

	public static final int always = 2131361888;

	public static final int async = 2131361889;

	public static final int auto = 2131361890;

	public static final int automatic = 2131361891;

	public static final int background = 2131361892;

	public static final int background_container = 2131361893;

	public static final int background_imagein = 2131361894;

	public static final int background_imageout = 2131361895;

	public static final int banner_indicatorId = 2131361896;

	/**
	 * bar1, bar2 and bar3 hold 2131361897 to 2131361899. barrier comes next because the digit '3'
	 * sorts below 'r'.
	 */
	public static final int bar1 = 2131361897;

	public static final int bar2 = 2131361898;

	public static final int bar3 = 2131361899;

	public static final int barrier = 2131361900;

	public static final int beginning = 2131361901;

	public static final int bg_searchEt = 2131361902;

	public static final int blocking = 2131361903;

	/**
	 * book1_layout starts a run that sorts ahead of book_brief_iv_portrait because '1' (49) is
	 * below '_' (95).
	 */
	public static final int book1_layout = 2131361904;

	public static final int book1_tv_brief = 2131361905;

	public static final int book1_tv_cate = 2131361906;

	public static final int book1_tv_full = 2131361907;

	public static final int book1_tv_title = 2131361908;

	/**
	 * The book_brief_ fields occupy 2131361909 to 2131361915, ordered by the word after the
	 * prefix.
	 */
	public static final int book_brief_iv_portrait = 2131361909;

	public static final int book_brief_tv_author = 2131361910;

	public static final int book_brief_tv_brief = 2131361911;

	public static final int book_brief_tv_chapters = 2131361912;

	public static final int book_brief_tv_desc = 2131361913;

	public static final int book_brief_tv_desc_all = 2131361914;

	public static final int book_brief_tv_title = 2131361915;

	/**
	 * book_cb_del follows the book_brief_ run because 'c' sorts above 'b'.
	 */
	public static final int book_cb_del = 2131361916;

	public static final int book_detail_iv_cover = 2131361917;

	public static final int book_detail_ll_recommend = 2131361918;

	public static final int book_detail_tv_chase = 2131361919;

	public static final int book_detail_tv_read = 2131361920;

	public static final int book_img = 2131361921;

	public static final int book_iv_cover = 2131361922;

	public static final int book_sort_rv_boy = 2131361923;

	public static final int book_store_search = 2131361924;

	public static final int book_tv_full = 2131361925;

	/**
	 * book_vp is 2131361926, immediately followed by booklist_tv_title at 2131361927, because '_'
	 * sorts below 'l'.
	 */
	public static final int book_vp = 2131361926;

	public static final int booklist_tv_title = 2131361927;

	/**
	 * 删除按钮
	 */
	public static final int bookshelf_btn_batch_del = 2131361928;

	/**
	 * 全选按钮
	 */
	public static final int bookshelf_btn_select_all = 2131361929;

	/**
	 * bookshelf_layout sits at 2131361930, between the commented button fields at 2131361928 and
	 * 2131361929 and the commented text fields at 2131361931 and 2131361932.
	 */
	public static final int bookshelf_layout = 2131361930;

	/**
	 * 作者名称
	 */
	public static final int bookshelf_tv_author = 2131361931;

	/**
	 * 书名
	 */
	public static final int bookshelf_tv_title = 2131361932;

	/**
	 * bookstore_search_icon follows every bookshelf name because "bookst" sorts after "booksh"
	 * ('t' above 'h').
	 */
	public static final int bookstore_search_icon = 2131361933;

	/**
	 * The lowercase bottom, at 2131361934, is unrelated to BOTTOM near the top of the class apart
	 * from its spelling.
	 */
	public static final int bottom = 2131361934;

	public static final int bottom_spacer = 2131361935;

	/**
	 * box_count follows bottom_spacer because the third letters compare 't' below 'x'.
	 */
	public static final int box_count = 2131361936;

	/**
	 * The browse_ fields run from 2131361937 to 2131361945 and come before the browser_ fields,
	 * because '_' (95) sorts below 'r' (114).
	 */
	public static final int browse_container_dock = 2131361937;

	public static final int browse_dummy = 2131361938;

	public static final int browse_frame = 2131361939;

	public static final int browse_grid = 2131361940;

	public static final int browse_grid_dock = 2131361941;

	public static final int browse_headers = 2131361942;

	public static final int browse_headers_dock = 2131361943;

	public static final int browse_headers_root = 2131361944;

	public static final int browse_title_group = 2131361945;

	/**
	 * browser_actions_header_text starts the browser_ run at 2131361946, one above
	 * browse_title_group.
	 */
	public static final int browser_actions_header_text = 2131361946;

	public static final int browser_actions_menu_item_icon = 2131361947;

	public static final int browser_actions_menu_item_text = 2131361948;

	public static final int browser_actions_menu_items = 2131361949;

	public static final int browser_actions_menu_view = 2131361950;

	/**
	 * 提交章节反馈
	 */
	public static final int btnChapterSubmit = 2131361951;

	/**
	 * Names written btn plus a capital letter sort ahead of btn_ names because capitals sort below
	 * the underscore. This one sits at 2131361952.
	 */
	public static final int btnFeedbackSubmit = 2131361952;

	/**
	 * btnGiveGift follows btnFeedbackSubmit because 'G' is above 'F'.
	 */
	public static final int btnGiveGift = 2131361953;

	/**
	 * btnUserCommentBad at 2131361954 and btnUserCommentGood at 2131361956 have the commented
	 * cancel button at 2131361955 between them, since 'C' falls between 'B' and 'G'.
	 */
	public static final int btnUserCommentBad = 2131361954;

	/**
	 * 取消评论
	 */
	public static final int btnUserCommentCancel = 2131361955;

	public static final int btnUserCommentGood = 2131361956;

	/**
	 * btn_holder at 2131361957 is the first btn_ name. It comes right after btnUserCommentGood at
	 * 2131361956.
	 */
	public static final int btn_holder = 2131361957;

	/**
	 * 个人中心查看购买历史按钮
	 */
	public static final int btn_person_buy_history = 2131361958;

	/**
	 * 个人中心点击反馈
	 */
	public static final int btn_person_feedback = 2131361959;

	/**
	 * 个人中心点击查看充值历史按钮
	 */
	public static final int btn_person_pay_history = 2131361960;

	/**
	 * 个人中心点击设置
	 */
	public static final int btn_person_setting = 2131361961;

	/**
	 * 个人中心点击分享
	 */
	public static final int btn_person_share = 2131361962;

	/**
	 * btn_sex_choose at 2131361963 directly follows the five commented btn_person_ fields, which
	 * take 2131361958 to 2131361962.
	 */
	public static final int btn_sex_choose = 2131361963;

	/**
	 * button follows btn_sex_choose because the second letters compare 't' below 'u'.
	 */
	public static final int button = 2131361964;

	/**
	 * buttonPanel comes before button_create because 'P' (80) is below '_' (95).
	 */
	public static final int buttonPanel = 2131361965;

	public static final int button_create = 2131361966;

	public static final int button_done = 2131361967;

	public static final int button_next = 2131361968;

	public static final int button_start = 2131361969;

	/**
	 * 购买历史中的图片
	 */
	public static final int buy_iv_avatar = 2131361970;

	/**
	 * buy_tv_count at 2131361971 follows the commented buy_iv_avatar at 2131361970 because 'i'
	 * sorts below 't'.
	 */
	public static final int buy_tv_count = 2131361971;

	public static final int buy_tv_title = 2131361972;

	public static final int cancel_action = 2131361973;

	public static final int cancel_button = 2131361974;

	public static final int category_iv_lock = 2131361975;

	public static final int category_tv_chapter = 2131361976;

	/**
	 * center, center_horizontal and center_vertical are consecutive at 2131361977 to 2131361979,
	 * with the bare name first.
	 */
	public static final int center = 2131361977;

	public static final int center_horizontal = 2131361978;

	public static final int center_vertical = 2131361979;

	public static final int chains = 2131361980;

	public static final int checkLayout = 2131361981;

	public static final int checkbox = 2131361982;

	public static final int checked = 2131361983;

	public static final int chip = 2131361984;

	/**
	 * chip1 to chip3 hold 2131361985 to 2131361987, between chip at 2131361984 and chip_group at
	 * 2131361988, because digits sort below the underscore.
	 */
	public static final int chip1 = 2131361985;

	public static final int chip2 = 2131361986;

	public static final int chip3 = 2131361987;

	public static final int chip_group = 2131361988;

	public static final int choose_iv_close = 2131361989;

	public static final int choose_tv_tip = 2131361990;

	public static final int chronometer = 2131361991;

	public static final int circle = 2131361992;

	public static final int classifySex = 2131361993;

	public static final int clear_text = 2131361994;

	public static final int clip_horizontal = 2131361995;

	public static final int clip_vertical = 2131361996;

	public static final int coin_status = 2131361997;

	public static final int coll_book_iv_cover = 2131361998;

	public static final int collapseActionView = 2131361999;

	public static final int column = 2131362000;

	public static final int com_facebook_body_frame = 2131362001;

	public static final int com_facebook_button_xout = 2131362002;

	public static final int com_facebook_device_auth_instructions = 2131362003;

	public static final int com_facebook_fragment_container = 2131362004;

	public static final int com_facebook_login_fragment_progress_bar = 2131362005;

	public static final int com_facebook_smart_instructions_0 = 2131362006;

	public static final int com_facebook_smart_instructions_or = 2131362007;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362008;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131362009;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362010;

	public static final int confirm_button = 2131362011;

	public static final int confirmation_code = 2131362012;

	public static final int confirmation_code_layout = 2131362013;

	/**
	 * container at 2131362014 comes before container_list at 2131362015, the shorter name first.
	 */
	public static final int container = 2131362014;

	public static final int container_list = 2131362015;

	/**
	 * The lowercase content is 2131362016, a different field from Content at 2131361799.
	 */
	public static final int content = 2131362016;

	/**
	 * contentPanel comes before content_container because 'P' is below '_'.
	 */
	public static final int contentPanel = 2131362017;

	public static final int content_container = 2131362018;

	public static final int content_fragment = 2131362019;

	public static final int content_frame = 2131362020;

	public static final int content_text = 2131362021;

	public static final int content_view = 2131362022;

	public static final int control_bar = 2131362023;

	public static final int controls_card = 2131362024;

	public static final int controls_card_right_panel = 2131362025;

	public static final int controls_container = 2131362026;

	public static final int controls_dock = 2131362027;

	public static final int coordinator = 2131362028;

	public static final int country_list = 2131362029;

	public static final int create_account_text = 2131362030;

	public static final int create_account_tos = 2131362031;

	public static final int cube = 2131362032;

	public static final int current_time = 2131362033;

	public static final int custom = 2131362034;

	public static final int customPanel = 2131362035;

	public static final int cut = 2131362036;

	public static final int dark = 2131362037;

	public static final int dataBinding = 2131362038;

	public static final int date_picker_actions = 2131362039;

	public static final int decor_content_parent = 2131362040;

	public static final int decor_title = 2131362041;

	public static final int decor_title_container = 2131362042;

	public static final int defaultEffect = 2131362043;

	public static final int default_activity_button = 2131362044;

	public static final int degree_seek_bar = 2131362045;

	public static final int depth = 2131362046;

	public static final int description = 2131362047;

	public static final int description_dock = 2131362048;

	public static final int design_bottom_sheet = 2131362049;

	public static final int design_menu_item_action_area = 2131362050;

	public static final int design_menu_item_action_area_stub = 2131362051;

	public static final int design_menu_item_text = 2131362052;

	public static final int design_navigation_view = 2131362053;

	public static final int details_background_view = 2131362054;

	public static final int details_fragment_root = 2131362055;

	public static final int details_frame = 2131362056;

	public static final int details_overview = 2131362057;

	public static final int details_overview_actions = 2131362058;

	public static final int details_overview_actions_background = 2131362059;

	public static final int details_overview_description = 2131362060;

	public static final int details_overview_image = 2131362061;

	public static final int details_overview_right_panel = 2131362062;

	public static final int details_root = 2131362063;

	public static final int details_rows_dock = 2131362064;

	/**
	 * dialog_btn_cancel opens the dialog_btn_ run. The commented custom-button field at 2131362068
	 * falls between confirm at 2131362067 and get_msg at 2131362069.
	 */
	public static final int dialog_btn_cancel = 2131362065;

	public static final int dialog_btn_chapters = 2131362066;

	public static final int dialog_btn_confirm = 2131362067;

	/**
	 * 自定义对话框按钮
	 */
	public static final int dialog_btn_custom = 2131362068;

	public static final int dialog_btn_get_msg = 2131362069;

	/**
	 * dialog_btn_one follows dialog_btn_get_msg because 'o' sorts above 'g'.
	 */
	public static final int dialog_btn_one = 2131362070;

	public static final int dialog_button = 2131362071;

	public static final int dialog_change_book_name_msg = 2131362072;

	/**
	 * 章节账号余额
	 */
	public static final int dialog_chapter_balance = 2131362073;

	public static final int dialog_chapter_batch = 2131362074;

	/**
	 * 章节价格
	 */
	public static final int dialog_chapter_price = 2131362075;

	/**
	 * 章节标题
	 */
	public static final int dialog_chapter_title = 2131362076;

	/**
	 * dialog_rb_chapter100 comes before dialog_rb_chapter20 and dialog_rb_chapter50 although its
	 * number is the largest. After "chapter" the first characters compare '1' below '2' below '5',
	 * giving 2131362077, 2131362078 and 2131362079.
	 */
	public static final int dialog_rb_chapter100 = 2131362077;

	public static final int dialog_rb_chapter20 = 2131362078;

	public static final int dialog_rb_chapter50 = 2131362079;

	/**
	 * dialog_rg_chapters at 2131362080 follows the three rb_ fields because 'g' is above 'b'.
	 */
	public static final int dialog_rg_chapters = 2131362080;

	public static final int dimensions = 2131362081;

	public static final int direct = 2131362082;

	public static final int disableHome = 2131362083;

	public static final int display_always = 2131362084;

	public static final int dropdown_menu = 2131362085;

	public static final int dummy = 2131362086;

	public static final int edit_phone_number = 2131362087;

	public static final int edit_query = 2131362088;

	/**
	 * 报告章节错误
	 */
	public static final int edtChapterErrorMsg = 2131362089;

	public static final int edt_feedback = 2131362090;

	public static final int email = 2131362091;

	public static final int email_button = 2131362092;

	public static final int email_layout = 2131362093;

	/**
	 * empty_retry_view, empty_view and empty_view_tv run from 2131362094 to 2131362096, with 'r'
	 * below 'v' and the shorter name first.
	 */
	public static final int empty_retry_view = 2131362094;

	public static final int empty_view = 2131362095;

	public static final int empty_view_tv = 2131362096;

	public static final int end = 2131362097;

	public static final int end_padder = 2131362098;

	public static final int enterAlways = 2131362099;

	public static final int enterAlwaysCollapsed = 2131362100;

	public static final int error_frame = 2131362101;

	public static final int error_retry_view = 2131362102;

	public static final int error_view = 2131362103;

	public static final int error_view_tv = 2131362104;

	/**
	 * et at 2131362105 sorts after error_view_tv because 't' is above 'r'.
	 */
	public static final int et = 2131362105;

	public static final int exitUntilCollapsed = 2131362106;

	public static final int expand_activities_button = 2131362107;

	public static final int expanded_menu = 2131362108;

	public static final int extra = 2131362109;

	public static final int extra_badge = 2131362110;

	/**
	 * fab is 2131362111, and fab_camera follows it at 2131362112.
	 */
	public static final int fab = 2131362111;

	public static final int fab_camera = 2131362112;

	public static final int facebook_button = 2131362113;

	public static final int fade = 2131362114;

	public static final int fade_out_edge = 2131362115;

	public static final int fb_login_button = 2131362116;

	public static final int fb_rl_login = 2131362117;

	public static final int fb_share_button = 2131362118;

	/**
	 * 历史记录
	 */
	public static final int feedback_history = 2131362119;

	public static final int fill = 2131362120;

	public static final int fill_horizontal = 2131362121;

	public static final int fill_vertical = 2131362122;

	public static final int filled = 2131362123;

	public static final int fitToContents = 2131362124;

	public static final int fixed = 2131362125;

	/**
	 * fl_camera, fl_container and fl_fragment are consecutive from 2131362126, ordered 'a', 'o',
	 * 'r' after "fl_c" and "fl_".
	 */
	public static final int fl_camera = 2131362126;

	public static final int fl_container = 2131362127;

	public static final int fl_fragment = 2131362128;

	public static final int flip = 2131362129;

	public static final int floating = 2131362130;

	public static final int foreground_container = 2131362131;

	public static final int forever = 2131362132;

	public static final int fragment_container_view_tag = 2131362133;

	public static final int fragment_preview = 2131362134;

	public static final int fragment_register_email = 2131362135;

	public static final int fragment_verify_phone = 2131362136;

	public static final int ghost_view = 2131362137;

	public static final int ghost_view_holder = 2131362138;

	public static final int glide_custom_view_target_tag = 2131362139;

	public static final int gone = 2131362140;

	public static final int google_button = 2131362141;

	public static final int google_rl_login = 2131362142;

	public static final int grid_frame = 2131362143;

	public static final int group_divider = 2131362144;

	public static final int groups = 2131362145;

	public static final int guidance_breadcrumb = 2131362146;

	public static final int guidance_container = 2131362147;

	public static final int guidance_description = 2131362148;

	public static final int guidance_icon = 2131362149;

	public static final int guidance_title = 2131362150;

	/**
	 * The guidedactions_ fields run from 2131362151 to 2131362167. Names ending in 2 sit right
	 * after their unnumbered partners, for example guidedactions_content at 2131362152 and
	 * guidedactions_content2 at 2131362153.
	 */
	public static final int guidedactions_activator_item = 2131362151;

	public static final int guidedactions_content = 2131362152;

	public static final int guidedactions_content2 = 2131362153;

	public static final int guidedactions_item_checkmark = 2131362154;

	public static final int guidedactions_item_chevron = 2131362155;

	public static final int guidedactions_item_content = 2131362156;

	public static final int guidedactions_item_description = 2131362157;

	public static final int guidedactions_item_icon = 2131362158;

	public static final int guidedactions_item_title = 2131362159;

	public static final int guidedactions_list = 2131362160;

	public static final int guidedactions_list2 = 2131362161;

	public static final int guidedactions_list_background = 2131362162;

	public static final int guidedactions_list_background2 = 2131362163;

	public static final int guidedactions_root = 2131362164;

	public static final int guidedactions_root2 = 2131362165;

	public static final int guidedactions_sub_list = 2131362166;

	public static final int guidedactions_sub_list_background = 2131362167;

	public static final int guidedstep_background = 2131362168;

	public static final int guidedstep_background_view_root = 2131362169;

	public static final int guidedstep_root = 2131362170;

	public static final int guideline = 2131362171;

	/**
	 * guideline2 and guideline3 follow guideline at 2131362172 and 2131362173.
	 */
	public static final int guideline2 = 2131362172;

	public static final int guideline3 = 2131362173;

	public static final int header = 2131362174;

	public static final int heading = 2131362175;

	public static final int hideable = 2131362176;

	public static final int home = 2131362177;

	public static final int homeAsUp = 2131362178;

	public static final int home_booklist_1 = 2131362179;

	public static final int horizon_tag_tv_name = 2131362180;

	public static final int hovercard_panel = 2131362181;

	public static final int ibtnEditBook = 2131362182;

	public static final int icon = 2131362183;

	public static final int icon_frame = 2131362184;

	public static final int icon_group = 2131362185;

	public static final int icon_only = 2131362186;

	public static final int ifRoom = 2131362187;

	public static final int image = 2131362188;

	public static final int info = 2131362189;

	public static final int infoOver = 2131362190;

	public static final int infoUnder = 2131362191;

	public static final int infoUnderWithExtra = 2131362192;

	public static final int info_field = 2131362193;

	public static final int initial = 2131362194;

	public static final int inline = 2131362195;

	public static final int invisible = 2131362196;

	public static final int italic = 2131362197;

	/**
	 * 图书更新标记
	 */
	public static final int item_book_update_flag = 2131362198;

	public static final int item_bookstore_classify_rv = 2131362199;

	public static final int item_bookstore_first_author = 2131362200;

	public static final int item_bookstore_first_bookName = 2131362201;

	public static final int item_bookstore_first_classify = 2131362202;

	public static final int item_bookstore_first_cover = 2131362203;

	public static final int item_bookstore_first_decor = 2131362204;

	public static final int item_bookstore_first_rankNum = 2131362205;

	public static final int item_bookstore_first_viewInfo = 2131362206;

	public static final int item_bookstore_title_tv = 2131362207;

	public static final int item_touch_helper_previous_elevation = 2131362208;

	/**
	 * The iv_ fields run from iv_album_cover at 2131362209 to iv_yellow at 2131362240 in plain
	 * alphabetical order.
	 */
	public static final int iv_album_cover = 2131362209;

	public static final int iv_album_items = 2131362210;

	public static final int iv_back = 2131362211;

	public static final int iv_black = 2131362212;

	public static final int iv_blue = 2131362213;

	public static final int iv_clear = 2131362214;

	public static final int iv_close = 2131362215;

	public static final int iv_corner = 2131362216;

	public static final int iv_cyan = 2131362217;

	public static final int iv_delete = 2131362218;

	public static final int iv_flip = 2131362219;

	public static final int iv_gray = 2131362220;

	public static final int iv_green = 2131362221;

	public static final int iv_long_photo = 2131362222;

	public static final int iv_mirror = 2131362223;

	public static final int iv_orange = 2131362224;

	public static final int iv_padding = 2131362225;

	public static final int iv_photo = 2131362226;

	public static final int iv_photo_view = 2131362227;

	public static final int iv_play = 2131362228;

	public static final int iv_purple = 2131362229;

	public static final int iv_red = 2131362230;

	public static final int iv_replace = 2131362231;

	public static final int iv_rotate = 2131362232;

	public static final int iv_search = 2131362233;

	public static final int iv_second_menu = 2131362234;

	public static final int iv_selected = 2131362235;

	public static final int iv_selector = 2131362236;

	public static final int iv_tab_icon = 2131362237;

	public static final int iv_tips = 2131362238;

	public static final int iv_white = 2131362239;

	public static final int iv_yellow = 2131362240;

	public static final int label = 2131362241;

	public static final int labeled = 2131362242;

	public static final int large = 2131362243;

	public static final int largeLabel = 2131362244;

	/**
	 * lb_action_button at 2131362245 starts the lb_ run. Its control names follow from 2131362246
	 * to 2131362258.
	 */
	public static final int lb_action_button = 2131362245;

	public static final int lb_control_closed_captioning = 2131362246;

	public static final int lb_control_fast_forward = 2131362247;

	public static final int lb_control_fast_rewind = 2131362248;

	public static final int lb_control_high_quality = 2131362249;

	public static final int lb_control_more_actions = 2131362250;

	public static final int lb_control_picture_in_picture = 2131362251;

	public static final int lb_control_play_pause = 2131362252;

	public static final int lb_control_repeat = 2131362253;

	public static final int lb_control_shuffle = 2131362254;

	public static final int lb_control_skip_next = 2131362255;

	public static final int lb_control_skip_previous = 2131362256;

	public static final int lb_control_thumbs_down = 2131362257;

	public static final int lb_control_thumbs_up = 2131362258;

	public static final int lb_details_description_body = 2131362259;

	public static final int lb_details_description_subtitle = 2131362260;

	public static final int lb_details_description_title = 2131362261;

	public static final int lb_focus_animator = 2131362262;

	public static final int lb_guidedstep_background = 2131362263;

	public static final int lb_parallax_source = 2131362264;

	public static final int lb_results_frame = 2131362265;

	public static final int lb_row_container_header_dock = 2131362266;

	public static final int lb_search_bar = 2131362267;

	public static final int lb_search_bar_badge = 2131362268;

	public static final int lb_search_bar_items = 2131362269;

	public static final int lb_search_bar_speech_orb = 2131362270;

	public static final int lb_search_frame = 2131362271;

	public static final int lb_search_text_editor = 2131362272;

	public static final int lb_shadow_focused = 2131362273;

	public static final int lb_shadow_impl = 2131362274;

	public static final int lb_shadow_normal = 2131362275;

	public static final int lb_slide_transition_value = 2131362276;

	/**
	 * The lowercase left is 2131362277, unrelated to LEFT at 2131361806.
	 */
	public static final int left = 2131362277;

	public static final int light = 2131362278;

	/**
	 * line1 at 2131362279 and line3 at 2131362280 have consecutive values although the digits in
	 * the names skip 2. Digits inside names carry no meaning for the values.
	 */
	public static final int line1 = 2131362279;

	public static final int line3 = 2131362280;

	public static final int list = 2131362281;

	public static final int listMode = 2131362282;

	public static final int list_item = 2131362283;

	/**
	 * llDailyBook and llPersonGift come before ll_color, because 'D' and 'P' are below '_'.
	 */
	public static final int llDailyBook = 2131362284;

	public static final int llPersonGift = 2131362285;

	public static final int ll_color = 2131362286;

	public static final int ll_menu = 2131362287;

	public static final int ll_tap = 2131362288;

	public static final int loading_view = 2131362289;

	public static final int login_iv_avatar = 2131362290;

	public static final int login_tv_desc = 2131362291;

	public static final int login_tv_name = 2131362292;

	public static final int login_tv_privacy = 2131362293;

	public static final int logo = 2131362294;

	/**
	 * mBtnChargeGo starts the run of names beginning with m and a capital, which lasts through
	 * mUserTvId at 2131362335. All of them sort before m_back_line at 2131362336.
	 */
	public static final int mBtnChargeGo = 2131362295;

	public static final int mBtnCheck = 2131362296;

	public static final int mBtnCloseDialog = 2131362297;

	public static final int mBtnGoRecharge = 2131362298;

	public static final int mBtnGoShare = 2131362299;

	public static final int mBtnRead30Mins = 2131362300;

	public static final int mBtnRead60Mins = 2131362301;

	public static final int mBtnSaveNickname = 2131362302;

	public static final int mBtnSwitchUser = 2131362303;

	public static final int mBtnWelfareCenter = 2131362304;

	/**
	 * mCivCheckStatus1 to mCivCheckStatus7 are consecutive from 2131362305, so mCivCheckStatusN
	 * equals 2131362304 plus N. For example, N = 4 gives 2131362308.
	 */
	public static final int mCivCheckStatus1 = 2131362305;

	public static final int mCivCheckStatus2 = 2131362306;

	public static final int mCivCheckStatus3 = 2131362307;

	public static final int mCivCheckStatus4 = 2131362308;

	public static final int mCivCheckStatus5 = 2131362309;

	public static final int mCivCheckStatus6 = 2131362310;

	public static final int mCivCheckStatus7 = 2131362311;

	public static final int mCountDownView = 2131362312;

	public static final int mEtNickname = 2131362313;

	public static final int mIvAvatarArrow = 2131362314;

	public static final int mIvNicknameArrow = 2131362315;

	/**
	 * 分割线
	 */
	public static final int mRechargeDivider = 2131362316;

	public static final int mRechargeIcDiscount = 2131362317;

	public static final int mRechargeRvContent = 2131362318;

	public static final int mRechargeTv1 = 2131362319;

	public static final int mRechargeTvCoin = 2131362320;

	/**
	 * 赠送的金币
	 */
	public static final int mRechargeTvDonateCoin = 2131362321;

	public static final int mRechargeTvMoney = 2131362322;

	/**
	 * mRecyclerView at 2131362323 follows the mRecharge fields because 'y' sorts above 'c'.
	 */
	public static final int mRecyclerView = 2131362323;

	public static final int mRefreshHeader = 2131362324;

	public static final int mRefreshLayout = 2131362325;

	public static final int mReportChapterTitle = 2131362326;

	public static final int mTvCheck = 2131362327;

	public static final int mTvCheckTips = 2131362328;

	public static final int mTvDailyRechargeTitle = 2131362329;

	public static final int mTvDailyShareTitle = 2131362330;

	public static final int mTvReadTime30 = 2131362331;

	public static final int mTvReadTime60 = 2131362332;

	public static final int mTvUserLevel = 2131362333;

	public static final int mTvUserNickname = 2131362334;

	public static final int mUserTvId = 2131362335;

	/**
	 * m_back_line at 2131362336 is the first m_ name. It comes one above mUserTvId because
	 * capitals sort below the underscore.
	 */
	public static final int m_back_line = 2131362336;

	public static final int m_bar_root_view = 2131362337;

	public static final int m_bottom_bar = 2131362338;

	public static final int m_bottom_layout = 2131362339;

	public static final int m_root_view = 2131362340;

	public static final int m_second_level_menu = 2131362341;

	public static final int m_seek_bar = 2131362342;

	public static final int m_selector = 2131362343;

	public static final int m_selector_root = 2131362344;

	public static final int m_tool_bar = 2131362345;

	public static final int m_tool_bar_bottom_line = 2131362346;

	public static final int m_top_bar = 2131362347;

	public static final int m_top_bar_layout = 2131362348;

	/**
	 * main at 2131362349 follows m_top_bar_layout because '_' (95) is below 'a' (97).
	 */
	public static final int main = 2131362349;

	public static final int mainOnly = 2131362350;

	public static final int main_frame = 2131362351;

	public static final int main_icon = 2131362352;

	public static final int main_image = 2131362353;

	public static final int masked = 2131362354;

	public static final int maxLines = 2131362355;

	public static final int mediaItemActionsContainer = 2131362356;

	public static final int mediaItemDetails = 2131362357;

	public static final int mediaItemDuration = 2131362358;

	public static final int mediaItemName = 2131362359;

	public static final int mediaItemNumberViewFlipper = 2131362360;

	public static final int mediaItemRow = 2131362361;

	public static final int mediaListHeader = 2131362362;

	public static final int mediaRowSelector = 2131362363;

	public static final int mediaRowSeparator = 2131362364;

	public static final int media_actions = 2131362365;

	/**
	 * menu_add_bookshelf, menu_gift_pay, the commented menu_refresh_chapter and
	 * menu_share_application take 2131362366 to 2131362369 in that order.
	 */
	public static final int menu_add_bookshelf = 2131362366;

	public static final int menu_gift_pay = 2131362367;

	/**
	 * 刷新章节
	 */
	public static final int menu_refresh_chapter = 2131362368;

	public static final int menu_share_application = 2131362369;

	public static final int message = 2131362370;

	public static final int middle = 2131362371;

	public static final int mini = 2131362372;

	public static final int month_grid = 2131362373;

	public static final int month_navigation_bar = 2131362374;

	public static final int month_navigation_fragment_toggle = 2131362375;

	public static final int month_navigation_next = 2131362376;

	public static final int month_navigation_previous = 2131362377;

	public static final int month_title = 2131362378;

	public static final int more_actions_dock = 2131362379;

	/**
	 * The three more_setting_rl_ fields at 2131362380 to 2131362382 come before the three
	 * more_setting_sc_ fields at 2131362383 to 2131362385, and each trio has the same inner order.
	 */
	public static final int more_setting_rl_convert_type = 2131362380;

	public static final int more_setting_rl_full_screen = 2131362381;

	public static final int more_setting_rl_volume = 2131362382;

	public static final int more_setting_sc_convert_type = 2131362383;

	public static final int more_setting_sc_full_screen = 2131362384;

	public static final int more_setting_sc_volume = 2131362385;

	public static final int mtrl_calendar_day_selector_frame = 2131362386;

	public static final int mtrl_calendar_days_of_week = 2131362387;

	public static final int mtrl_calendar_frame = 2131362388;

	public static final int mtrl_calendar_main_pane = 2131362389;

	public static final int mtrl_calendar_months = 2131362390;

	public static final int mtrl_calendar_selection_frame = 2131362391;

	public static final int mtrl_calendar_text_input_frame = 2131362392;

	public static final int mtrl_calendar_year_selector_frame = 2131362393;

	public static final int mtrl_card_checked_layer_id = 2131362394;

	public static final int mtrl_child_content_container = 2131362395;

	public static final int mtrl_internal_children_alpha_tag = 2131362396;

	public static final int mtrl_motion_snapshot_view = 2131362397;

	public static final int mtrl_picker_fullscreen = 2131362398;

	public static final int mtrl_picker_header = 2131362399;

	public static final int mtrl_picker_header_selection_text = 2131362400;

	public static final int mtrl_picker_header_title_and_selection = 2131362401;

	public static final int mtrl_picker_header_toggle = 2131362402;

	public static final int mtrl_picker_text_input_date = 2131362403;

	public static final int mtrl_picker_text_input_range_end = 2131362404;

	public static final int mtrl_picker_text_input_range_start = 2131362405;

	public static final int mtrl_picker_title_text = 2131362406;

	public static final int multipleStatusView = 2131362407;

	public static final int multiply = 2131362408;

	public static final int name = 2131362409;

	public static final int name_layout = 2131362410;

	public static final int navigation_header_container = 2131362411;

	public static final int navigator_container = 2131362412;

	public static final int never = 2131362413;

	public static final int never_display = 2131362414;

	public static final int noScroll = 2131362415;

	public static final int no_network_retry_view = 2131362416;

	public static final int no_network_view = 2131362417;

	public static final int no_network_view_tv = 2131362418;

	/**
	 * The lowercase none is 2131362419, 610 above NONE. Code that compares against one will not
	 * match the other.
	 */
	public static final int none = 2131362419;

	/**
	 * The lowercase normal is 2131362420, 610 above NORMAL, matching the gap between none and
	 * NONE.
	 */
	public static final int normal = 2131362420;

	public static final int notification_background = 2131362421;

	public static final int notification_main_column = 2131362422;

	public static final int notification_main_column_container = 2131362423;

	/**
	 * off at 2131362424 and on at 2131362425 are adjacent, then onAttachStateChangeListener
	 * follows as a longer name with the same prefix.
	 */
	public static final int off = 2131362424;

	public static final int on = 2131362425;

	public static final int onAttachStateChangeListener = 2131362426;

	public static final int onDateChanged = 2131362427;

	public static final int onboarding_fragment_root = 2131362428;

	public static final int open_graph = 2131362429;

	public static final int outline = 2131362430;

	public static final int packed = 2131362431;

	public static final int page = 2131362432;

	public static final int page_container = 2131362433;

	public static final int page_indicator = 2131362434;

	public static final int parallax = 2131362435;

	public static final int parent = 2131362436;

	public static final int parentPanel = 2131362437;

	public static final int parent_matrix = 2131362438;

	public static final int password = 2131362439;

	public static final int password_layout = 2131362440;

	public static final int password_toggle = 2131362441;

	/**
	 * 暂停
	 */
	public static final int paused = 2131362442;

	public static final int pay_time = 2131362443;

	public static final int peekHeight = 2131362444;

	public static final int percent = 2131362445;

	/**
	 * 金币布局
	 */
	public static final int person_cl_money = 2131362446;

	/**
	 * person_iv_check at 2131362447 follows the commented person_cl_money at 2131362446 because
	 * 'i' is above 'c'.
	 */
	public static final int person_iv_check = 2131362447;

	public static final int person_rl_login = 2131362448;

	public static final int person_setting_layout = 2131362449;

	public static final int person_tv_check = 2131362450;

	public static final int person_tv_coin = 2131362451;

	public static final int person_tv_coin_amount = 2131362452;

	public static final int person_tv_name = 2131362453;

	public static final int personal_divider = 2131362454;

	public static final int phone_button = 2131362455;

	public static final int phone_layout = 2131362456;

	public static final int phone_number = 2131362457;

	public static final int picker = 2131362458;

	public static final int pin = 2131362459;

	public static final int playback_controls_dock = 2131362460;

	public static final int playback_fragment_background = 2131362461;

	public static final int playback_fragment_root = 2131362462;

	public static final int playback_progress = 2131362463;

	public static final int playing = 2131362464;

	public static final int progress = 2131362465;

	public static final int progress_bar = 2131362466;

	public static final int progress_circular = 2131362467;

	public static final int progress_frame = 2131362468;

	public static final int progress_horizontal = 2131362469;

	public static final int progress_msg = 2131362470;

	public static final int progress_success_imaage = 2131362471;

	public static final int puzzle = 2131362472;

	public static final int puzzle_view = 2131362473;

	public static final int radio = 2131362474;

	/**
	 * rbChapterBadInfo starts the rbChapter run at 2131362475. The commented rbChapterMissing
	 * takes 2131362479, between rbChapterMessyCode and rbChapterMixedType.
	 */
	public static final int rbChapterBadInfo = 2131362475;

	public static final int rbChapterEmpty = 2131362476;

	public static final int rbChapterError = 2131362477;

	public static final int rbChapterMessyCode = 2131362478;

	/**
	 * 章节缺失
	 */
	public static final int rbChapterMissing = 2131362479;

	public static final int rbChapterMixedType = 2131362480;

	/**
	 * rbGift at 2131362481 comes before rbtn_boy at 2131362482 because 'G' (71) is below 't'
	 * (116).
	 */
	public static final int rbGift = 2131362481;

	/**
	 * rbtn_boy and rbtn_girl are adjacent at 2131362482 and 2131362483.
	 */
	public static final int rbtn_boy = 2131362482;

	public static final int rbtn_girl = 2131362483;

	public static final int read_abl_top_menu = 2131362484;

	public static final int read_bg_iv_checked = 2131362485;

	public static final int read_bg_view = 2131362486;

	/**
	 * 删除按钮
	 */
	public static final int read_btn_batch_del = 2131362487;

	/**
	 * 全选按钮
	 */
	public static final int read_btn_select_all = 2131362488;

	public static final int read_dl_slide = 2131362489;

	public static final int read_history_layout = 2131362490;

	public static final int read_ib_menu = 2131362491;

	public static final int read_iv_category = 2131362492;

	/**
	 * 底部菜单
	 */
	public static final int read_ll_bottom_menu = 2131362493;

	public static final int read_pb_buy = 2131362494;

	public static final int read_pv_page = 2131362495;

	public static final int read_sb_chapter_progress = 2131362496;

	public static final int read_setting_cb_brightness_auto = 2131362497;

	public static final int read_setting_cb_font_default = 2131362498;

	public static final int read_setting_iv_brightness_minus = 2131362499;

	public static final int read_setting_iv_brightness_plus = 2131362500;

	public static final int read_setting_ll_menu = 2131362501;

	/**
	 * read_setting_rb_cover to read_setting_rb_slide take 2131362502 to 2131362506, then
	 * read_setting_rg_page_mode follows at 2131362507 because 'g' is above 'b'.
	 */
	public static final int read_setting_rb_cover = 2131362502;

	public static final int read_setting_rb_none = 2131362503;

	public static final int read_setting_rb_scroll = 2131362504;

	public static final int read_setting_rb_simulation = 2131362505;

	public static final int read_setting_rb_slide = 2131362506;

	public static final int read_setting_rg_page_mode = 2131362507;

	public static final int read_setting_rv_bg = 2131362508;

	/**
	 * read_setting_sb_brightness at 2131362509 follows read_setting_rv_bg because 's' is above
	 * 'r'.
	 */
	public static final int read_setting_sb_brightness = 2131362509;

	public static final int read_setting_tv_font = 2131362510;

	public static final int read_setting_tv_font_minus = 2131362511;

	public static final int read_setting_tv_font_plus = 2131362512;

	public static final int read_tv_category = 2131362513;

	/**
	 * 清空记录按钮
	 */
	public static final int read_tv_clear_history = 2131362514;

	/**
	 * 下一章
	 */
	public static final int read_tv_next_chapter = 2131362515;

	public static final int read_tv_night_mode = 2131362516;

	public static final int read_tv_page_tip = 2131362517;

	/**
	 * 上一章
	 */
	public static final int read_tv_pre_chapter = 2131362518;

	/**
	 * 报告故障
	 */
	public static final int read_tv_report_error = 2131362519;

	public static final int read_tv_setting = 2131362520;

	public static final int recharge_tv_recover = 2131362521;

	public static final int recommend_btn_classify = 2131362522;

	public static final int recommend_btn_finish = 2131362523;

	public static final int recommend_btn_free = 2131362524;

	public static final int recommend_btn_ranking = 2131362525;

	public static final int recommend_rl_more = 2131362526;

	/**
	 * recycler_view at 2131362527 comes before refresh_rv_content because 'c' is below 'f'.
	 */
	public static final int recycler_view = 2131362527;

	public static final int refresh_rv_content = 2131362528;

	public static final int refresh_rv_recommend_books = 2131362529;

	public static final int rel_toolbar = 2131362530;

	public static final int resend_code = 2131362531;

	public static final int rgChapterError = 2131362532;

	public static final int rg_sex_choose = 2131362533;

	/**
	 * The lowercase right is 2131362534, unrelated to RIGHT at 2131361811.
	 */
	public static final int right = 2131362534;

	public static final int right_icon = 2131362535;

	public static final int right_side = 2131362536;

	/**
	 * rlFindMoreBooks at 2131362537 comes before rl_app_cache because 'F' is below '_'.
	 */
	public static final int rlFindMoreBooks = 2131362537;

	public static final int rl_app_cache = 2131362538;

	public static final int rl_book_cache = 2131362539;

	public static final int rl_img_cache = 2131362540;

	public static final int rl_permissions_view = 2131362541;

	public static final int root = 2131362542;

	public static final int root_view_album_items = 2131362543;

	public static final int rotate = 2131362544;

	public static final int rounded = 2131362545;

	public static final int rounded_rect = 2131362546;

	public static final int row_content = 2131362547;

	public static final int row_header = 2131362548;

	public static final int row_header_description = 2131362549;

	public static final int row_index_key = 2131362550;

	public static final int rtv_msg_tip = 2131362551;

	/**
	 * 每日精品推荐
	 */
	public static final int rvDailyRecommendBooks = 2131362552;

	public static final int rvGift = 2131362553;

	public static final int rvRecommendCateBooks = 2131362554;

	/**
	 * 相册
	 */
	public static final int rv_album_items = 2131362555;

	/**
	 * 照片列表
	 */
	public static final int rv_photos = 2131362556;

	/**
	 * 预览列表
	 */
	public static final int rv_preview_selected_photos = 2131362557;

	/**
	 * 拼图模板
	 */
	public static final int rv_puzzle_template = 2131362558;

	public static final int save_non_transition_alpha = 2131362559;

	public static final int save_overlay_view = 2131362560;

	/**
	 * The lowercase scale is 2131362561, a different field from Scale at 2131361815.
	 */
	public static final int scale = 2131362561;

	public static final int scale_frame = 2131362562;

	public static final int screen = 2131362563;

	public static final int scroll = 2131362564;

	public static final int scrollIndicatorDown = 2131362565;

	public static final int scrollIndicatorUp = 2131362566;

	public static final int scrollView = 2131362567;

	public static final int scrollable = 2131362568;

	/**
	 * searchBt and searchEt come before search_badge because 'B' and 'E' are below '_', which
	 * gives 2131362569 and 2131362570.
	 */
	public static final int searchBt = 2131362569;

	public static final int searchEt = 2131362570;

	public static final int search_badge = 2131362571;

	public static final int search_bar = 2131362572;

	public static final int search_button = 2131362573;

	public static final int search_close_btn = 2131362574;

	public static final int search_edit_cancel = 2131362575;

	public static final int search_edit_frame = 2131362576;

	/**
	 * 搜索布局
	 */
	public static final int search_fragmentLayout = 2131362577;

	public static final int search_go_btn = 2131362578;

	public static final int search_icon = 2131362579;

	public static final int search_mag_icon = 2131362580;

	public static final int search_orb = 2131362581;

	public static final int search_plate = 2131362582;

	public static final int search_scrollLayout = 2131362583;

	public static final int search_src_text = 2131362584;

	public static final int search_tg_hot = 2131362585;

	public static final int search_tv_clear = 2131362586;

	public static final int search_tv_history = 2131362587;

	public static final int search_tv_recommend = 2131362588;

	public static final int search_voice_btn = 2131362589;

	public static final int secondary_controls_dock = 2131362590;

	/**
	 * seekbar is 2131362591, and seekbar_value follows it at 2131362592.
	 */
	public static final int seekbar = 2131362591;

	public static final int seekbar_value = 2131362592;

	public static final int select_dialog_listview = 2131362593;

	public static final int selected = 2131362594;

	public static final int send_code = 2131362595;

	public static final int send_sms_tos = 2131362596;

	public static final int separate_time = 2131362597;

	public static final int separator = 2131362598;

	public static final int setting_privacy = 2131362599;

	public static final int setting_rl_cache = 2131362600;

	public static final int setting_rl_language = 2131362601;

	public static final int setting_rl_version = 2131362602;

	/**
	 * 设置缓存大小
	 */
	public static final int setting_tv_cache_size = 2131362603;

	/**
	 * 设置退出登录
	 */
	public static final int setting_tv_logout = 2131362604;

	/**
	 * 设置当前版本
	 */
	public static final int setting_tv_version_code = 2131362605;

	public static final int settings_dialog_container = 2131362606;

	public static final int settings_preference_fragment_container = 2131362607;

	public static final int shortcut = 2131362608;

	public static final int showCustom = 2131362609;

	public static final int showHome = 2131362610;

	public static final int showTitle = 2131362611;

	public static final int sign_in_button = 2131362612;

	public static final int skipCollapsed = 2131362613;

	public static final int slide = 2131362614;

	public static final int small = 2131362615;

	public static final int smallLabel = 2131362616;

	public static final int snackbar_action = 2131362617;

	public static final int snackbar_text = 2131362618;

	public static final int snap = 2131362619;

	public static final int snapMargins = 2131362620;

	public static final int sort_tv_type = 2131362621;

	public static final int spacer = 2131362622;

	public static final int special_effects_controller_view_tag = 2131362623;

	public static final int spinner = 2131362624;

	/**
	 * 启动页
	 */
	public static final int splash_img = 2131362625;

	public static final int split_action_bar = 2131362626;

	public static final int spread = 2131362627;

	public static final int spread_inside = 2131362628;

	public static final int src_atop = 2131362629;

	public static final int src_in = 2131362630;

	public static final int src_over = 2131362631;

	public static final int srl_classics_arrow = 2131362632;

	public static final int srl_classics_center = 2131362633;

	public static final int srl_classics_progress = 2131362634;

	public static final int srl_classics_title = 2131362635;

	public static final int srl_classics_update = 2131362636;

	public static final int srl_tag = 2131362637;

	public static final int stack = 2131362638;

	public static final int standard = 2131362639;

	public static final int start = 2131362640;

	public static final int status_bar_latest_event_content = 2131362641;

	public static final int stretch = 2131362642;

	public static final int submenuarrow = 2131362643;

	public static final int submit_area = 2131362644;

	public static final int submit_confirmation_code = 2131362645;

	public static final int switchWidget = 2131362646;

	public static final int tabMode = 2131362647;

	/**
	 * tabReadShelf at 2131362648 comes before tab_layout at 2131362649 because 'R' is below '_'.
	 */
	public static final int tabReadShelf = 2131362648;

	public static final int tab_layout = 2131362649;

	public static final int tag_accessibility_actions = 2131362650;

	public static final int tag_accessibility_clickable_spans = 2131362651;

	public static final int tag_accessibility_heading = 2131362652;

	public static final int tag_accessibility_pane_title = 2131362653;

	public static final int tag_screen_reader_focusable = 2131362654;

	public static final int tag_state_description = 2131362655;

	public static final int tag_transition_group = 2131362656;

	public static final int tag_unhandled_key_event_manager = 2131362657;

	public static final int tag_unhandled_key_listeners = 2131362658;

	public static final int test_checkbox_android_button_tint = 2131362659;

	public static final int test_checkbox_app_button_tint = 2131362660;

	public static final int test_radiobutton_android_button_tint = 2131362661;

	public static final int test_radiobutton_app_button_tint = 2131362662;

	/**
	 * text, text2, textEnd and the other text-prefixed camelCase names come before
	 * text_input_end_icon. The character after "text" compares '2' (50), then capitals, then '_'
	 * (95).
	 */
	public static final int text = 2131362663;

	public static final int text2 = 2131362664;

	public static final int textEnd = 2131362665;

	public static final int textSpacerNoButtons = 2131362666;

	public static final int textSpacerNoTitle = 2131362667;

	public static final int textStart = 2131362668;

	public static final int textWatcher = 2131362669;

	/**
	 * text_input_end_icon at 2131362670 follows textWatcher because 'W' is below '_'.
	 */
	public static final int text_input_end_icon = 2131362670;

	public static final int text_input_start_icon = 2131362671;

	/**
	 * textinput_counter comes after text_input_start_icon because '_' (95) is below 'i' (105),
	 * even though the two names read alike.
	 */
	public static final int textinput_counter = 2131362672;

	public static final int textinput_error = 2131362673;

	public static final int textinput_helper_text = 2131362674;

	public static final int textinput_placeholder = 2131362675;

	public static final int textinput_prefix_text = 2131362676;

	public static final int textinput_suffix_text = 2131362677;

	public static final int thumbs_row = 2131362678;

	public static final int ticker = 2131362679;

	public static final int time = 2131362680;

	/**
	 * The lowercase title is 2131362681, a different field from Title at 2131361820.
	 */
	public static final int title = 2131362681;

	public static final int titleDividerNoCustom = 2131362682;

	public static final int title_badge = 2131362683;

	public static final int title_orb = 2131362684;

	public static final int title_template = 2131362685;

	public static final int title_text = 2131362686;

	public static final int toolbar = 2131362687;

	public static final int toolbar_title = 2131362688;

	/**
	 * The lowercase top is 2131362689, a different field from TOP at 2131361816.
	 */
	public static final int top = 2131362689;

	public static final int topPanel = 2131362690;

	public static final int tos_barrier = 2131362691;

	public static final int total_time = 2131362692;

	public static final int touch_outside = 2131362693;

	public static final int transitionPosition = 2131362694;

	public static final int transition_current_scene = 2131362695;

	public static final int transition_layout_save = 2131362696;

	public static final int transition_position = 2131362697;

	public static final int transition_scene_layoutid_cache = 2131362698;

	public static final int transition_transform = 2131362699;

	public static final int transport_row = 2131362700;

	public static final int trouble_signing_in = 2131362701;

	/**
	 * tvCoinReason at 2131362702 comes before the three commented tvFeedback fields and then
	 * tv_album_items at 2131362706, with capitals first and the underscore after.
	 */
	public static final int tvCoinReason = 2131362702;

	/**
	 * 反馈内容
	 */
	public static final int tvFeedbackContent = 2131362703;

	/**
	 * 反馈时间
	 */
	public static final int tvFeedbackTime = 2131362704;

	/**
	 * 反馈标题
	 */
	public static final int tvFeedbackTitle = 2131362705;

	public static final int tv_album_items = 2131362706;

	public static final int tv_album_name = 2131362707;

	public static final int tv_album_photos_count = 2131362708;

	public static final int tv_app_cache_size = 2131362709;

	public static final int tv_back = 2131362710;

	public static final int tv_book_cache_size = 2131362711;

	public static final int tv_clear = 2131362712;

	public static final int tv_done = 2131362713;

	public static final int tv_edit = 2131362714;

	public static final int tv_header_title = 2131362715;

	public static final int tv_img_cache_size = 2131362716;

	public static final int tv_message = 2131362717;

	public static final int tv_number = 2131362718;

	/**
	 * 选择原图
	 */
	public static final int tv_original = 2131362719;

	public static final int tv_permission = 2131362720;

	public static final int tv_preview = 2131362721;

	/**
	 * 选择拼图按钮
	 */
	public static final int tv_puzzle = 2131362722;

	public static final int tv_sample = 2131362723;

	public static final int tv_selector = 2131362724;

	public static final int tv_tab_title = 2131362725;

	/**
	 * 模板选择按钮
	 */
	public static final int tv_template = 2131362726;

	public static final int tv_text_sticker = 2131362727;

	public static final int tv_title = 2131362728;

	public static final int tv_type = 2131362729;

	public static final int twitter_button = 2131362730;

	public static final int unchecked = 2131362731;

	public static final int uniform = 2131362732;

	public static final int unknown = 2131362733;

	public static final int unlabeled = 2131362734;

	public static final int up = 2131362735;

	public static final int useLogo = 2131362736;

	public static final int user_avatar = 2131362737;

	public static final int user_civ_avatar = 2131362738;

	public static final int user_id = 2131362739;

	public static final int user_level = 2131362740;

	public static final int user_nickname = 2131362741;

	/**
	 * v_selector at 2131362742 comes before video_surface because '_' (95) is below 'i' (105).
	 */
	public static final int v_selector = 2131362742;

	public static final int video_surface = 2131362743;

	public static final int video_surface_container = 2131362744;

	public static final int view = 2131362745;

	public static final int view_offset_helper = 2131362746;

	public static final int view_tree_lifecycle_owner = 2131362747;

	public static final int view_tree_saved_state_registry_owner = 2131362748;

	public static final int view_tree_view_model_store_owner = 2131362749;

	/**
	 * 可见的
	 */
	public static final int visible = 2131362750;

	public static final int visible_removing_fragment_view_tag = 2131362751;

	/**
	 * vpReadShelf at 2131362752 follows visible_removing_fragment_view_tag because 'p' sorts above
	 * 'i'.
	 */
	public static final int vpReadShelf = 2131362752;

	public static final int web_view = 2131362753;

	public static final int welcome_back_idp_button = 2131362754;

	public static final int welcome_back_idp_prompt = 2131362755;

	public static final int welcome_back_password_body = 2131362756;

	public static final int wide = 2131362757;

	public static final int withText = 2131362758;

	public static final int withinBounds = 2131362759;

	public static final int wrap = 2131362760;

	public static final int wrap_content = 2131362761;

	/**
	 * zero_corner_chip at 2131362762 comes before the zoom names because 'e' is below 'o'.
	 */
	public static final int zero_corner_chip = 2131362762;

	public static final int zoom = 2131362763;

	public static final int zoomCenter = 2131362764;

	public static final int zoomFade = 2131362765;

	/**
	 * Highest value in the class, 2131362766. zoom, zoomCenter, zoomFade and zoomStack take the
	 * last four values in that order, the bare name first and then 'C', 'F' and 'S'.
	 */
	public static final int zoomStack = 2131362766;
}
