/*
 * Gives fixed int values to 709 public names; there are no methods, instances or mutable state, so
 * other code simply reads each value by name. The names are laid out in ascending character-code
 * order, with every uppercase-initial name first. The values climb by exactly one per line, from
 * 0x7f090000 to 0x7f0902c4, so a constant's offset from 0x7f090000 equals its zero-based position
 * in that order. Each field is a static final int set from a literal, so Java treats it as a
 * constant variable. Reading one triggers no class initialization and needs no call order, and
 * classes compiled against it keep their own copy of the number.
 */
package app.resource;

/**
 * Declared final, so it cannot be subclassed, and it holds nothing but constants. All 709 values
 * are distinct, since each is one above the one before. Any mix of them can therefore serve as
 * case labels in a single switch without a duplicate-label compile error. A changed value only
 * reaches code that is recompiled, because constant variables are inlined where they are used.
 */
public final class ViewIds {
	/**
	 * The base value 0x7f090000 is decimal 2131296256, at offset 0. Each later constant is this
	 * base plus its position, so the largest, at offset 708, is decimal 2131296964. That is still
	 * below Integer.MAX_VALUE (2147483647), so every value here is a positive int.
	 */
	public static final int ALT = 0x7f090000;
	/**
	 * BOTTOM_END comes before BOTTOM_START because the names match up to the underscore, and then
	 * 'E' (0x45) sorts below 'S' (0x53). The first character that differs always decides the
	 * order.
	 */
	public static final int BOTTOM_END = 0x7f090001;
	public static final int BOTTOM_START = 0x7f090002;
	/**
	 * This name follows BOTTOM_START even though both begin with 'B'. The second character 'a'
	 * (0x61) is lowercase, and 'O' (0x4F) is lower, so BOTTOM_ sorts first. The order is
	 * case-sensitive character-code order, not dictionary order.
	 */
	public static final int BaseQuickAdapter_databinding_support = 0x7f090003;
	public static final int BaseQuickAdapter_dragging_support = 0x7f090004;
	public static final int BaseQuickAdapter_swiping_support = 0x7f090005;
	public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;
	public static final int CTRL = 0x7f090007;
	public static final int FUNCTION = 0x7f090008;
	public static final int META = 0x7f090009;
	public static final int NO_DEBUG = 0x7f09000a;
	public static final int SHIFT = 0x7f09000b;
	/**
	 * SHIFT sits before SHOW_ALL because 'I' is below 'O'. The three SHOW_ names then follow their
	 * suffixes: ALL at offset 0x0c, PATH at 0x0d and PROGRESS at 0x0e.
	 */
	public static final int SHOW_ALL = 0x7f09000c;
	public static final int SHOW_PATH = 0x7f09000d;
	public static final int SHOW_PROGRESS = 0x7f09000e;
	public static final int SYM = 0x7f09000f;
	public static final int TOP_END = 0x7f090010;
	public static final int TOP_START = 0x7f090011;
	/**
	 * This is the first lowercase-initial name, at offset 0x12 = 18, so exactly 18 names above it
	 * begin with an uppercase letter. Every uppercase ASCII letter (0x41 to 0x5A) sorts below
	 * every lowercase one (0x61 to 0x7A).
	 */
	public static final int aac = 0x7f090012;
	/**
	 * aac comes before aacEld because a name that is a prefix of a longer name sorts first. The
	 * same rule puts center before center_horizontal and chip before chip1.
	 */
	public static final int aacEld = 0x7f090013;
	public static final int accelerate = 0x7f090014;
	public static final int accessibility_action_clickable_span = 0x7f090015;
	/**
	 * This line starts a run of 32 numbered names with suffixes 0 to 31, covering offsets 0x16
	 * through 0x35. The suffix is compared as text, digit by digit, so it does not predict the
	 * value. Adding the suffix to this line's value gives the right answer only for _0 and _1; for
	 * example, _2 is at 0x22, not 0x18.
	 */
	public static final int accessibility_custom_action_0 = 0x7f090016;
	public static final int accessibility_custom_action_1 = 0x7f090017;
	/**
	 * _10 lands at offset 0x18 = 24, right after _1 at 0x17. It starts with the whole of _1 and is
	 * longer, so it follows _1 directly. _11 through _19 then fill 0x19 to 0x21 before _2 appears.
	 */
	public static final int accessibility_custom_action_10 = 0x7f090018;
	public static final int accessibility_custom_action_11 = 0x7f090019;
	public static final int accessibility_custom_action_12 = 0x7f09001a;
	public static final int accessibility_custom_action_13 = 0x7f09001b;
	public static final int accessibility_custom_action_14 = 0x7f09001c;
	public static final int accessibility_custom_action_15 = 0x7f09001d;
	public static final int accessibility_custom_action_16 = 0x7f09001e;
	public static final int accessibility_custom_action_17 = 0x7f09001f;
	public static final int accessibility_custom_action_18 = 0x7f090020;
	public static final int accessibility_custom_action_19 = 0x7f090021;
	/**
	 * _2 comes only after _19. Comparing the two, the first differing characters are '1' and '2',
	 * so _19 goes first. Its value, 0x7f090022, is offset 34, twelve places after _0 at offset 22.
	 */
	public static final int accessibility_custom_action_2 = 0x7f090022;
	public static final int accessibility_custom_action_20 = 0x7f090023;
	public static final int accessibility_custom_action_21 = 0x7f090024;
	public static final int accessibility_custom_action_22 = 0x7f090025;
	public static final int accessibility_custom_action_23 = 0x7f090026;
	public static final int accessibility_custom_action_24 = 0x7f090027;
	public static final int accessibility_custom_action_25 = 0x7f090028;
	public static final int accessibility_custom_action_26 = 0x7f090029;
	public static final int accessibility_custom_action_27 = 0x7f09002a;
	public static final int accessibility_custom_action_28 = 0x7f09002b;
	public static final int accessibility_custom_action_29 = 0x7f09002c;
	/**
	 * _3 follows _29. Then _30 and _31 come right after it at 0x2e and 0x2f, ahead of _4 at 0x30,
	 * because they share the prefix _3. The single-digit suffixes 4 to 9 close the run at 0x35.
	 */
	public static final int accessibility_custom_action_3 = 0x7f09002d;
	public static final int accessibility_custom_action_30 = 0x7f09002e;
	public static final int accessibility_custom_action_31 = 0x7f09002f;
	public static final int accessibility_custom_action_4 = 0x7f090030;
	public static final int accessibility_custom_action_5 = 0x7f090031;
	public static final int accessibility_custom_action_6 = 0x7f090032;
	public static final int accessibility_custom_action_7 = 0x7f090033;
	public static final int accessibility_custom_action_8 = 0x7f090034;
	public static final int accessibility_custom_action_9 = 0x7f090035;
	/**
	 * action0 sorts ahead of actionDown because the digit '0' (0x30) is below uppercase 'D'
	 * (0x44). In this order, digits come before both letter cases.
	 */
	public static final int action0 = 0x7f090036;
	public static final int actionDown = 0x7f090037;
	public static final int actionDownUp = 0x7f090038;
	public static final int actionUp = 0x7f090039;
	/**
	 * action_bar follows actionUp because the underscore (0x5F) falls between the uppercase
	 * letters (up to 0x5A) and the lowercase ones (from 0x61). An underscore continuation of a
	 * prefix therefore lands after any uppercase continuation and before any lowercase one, which
	 * is why actions at 0x4b comes after action_text.
	 */
	public static final int action_bar = 0x7f09003a;
	public static final int action_bar_activity_content = 0x7f09003b;
	public static final int action_bar_container = 0x7f09003c;
	public static final int action_bar_root = 0x7f09003d;
	public static final int action_bar_spinner = 0x7f09003e;
	public static final int action_bar_subtitle = 0x7f09003f;
	public static final int action_bar_title = 0x7f090040;
	public static final int action_container = 0x7f090041;
	public static final int action_context_bar = 0x7f090042;
	public static final int action_divider = 0x7f090043;
	public static final int action_image = 0x7f090044;
	public static final int action_menu_divider = 0x7f090045;
	public static final int action_menu_presenter = 0x7f090046;
	public static final int action_mode_bar = 0x7f090047;
	public static final int action_mode_bar_stub = 0x7f090048;
	public static final int action_mode_close_button = 0x7f090049;
	public static final int action_text = 0x7f09004a;
	public static final int actions = 0x7f09004b;
	public static final int activity_chooser_view_content = 0x7f09004c;
	public static final int add = 0x7f09004d;
	public static final int alertTitle = 0x7f09004e;
	public static final int aligned = 0x7f09004f;
	public static final int all = 0x7f090050;
	/**
	 * allStates sits between all and always. all is a prefix of it, so all goes first, and 'S'
	 * (0x53) is below 'w' (0x77), so allStates comes before always.
	 */
	public static final int allStates = 0x7f090051;
	public static final int always = 0x7f090052;
	public static final int animateToEnd = 0x7f090053;
	public static final int animateToStart = 0x7f090054;
	/**
	 * antiClockwise precedes anticipate although the two differ only in the case of their fifth
	 * character: 'C' (0x43) is below 'c' (0x63).
	 */
	public static final int antiClockwise = 0x7f090055;
	public static final int anticipate = 0x7f090056;
	public static final int arc = 0x7f090057;
	public static final int asConfigured = 0x7f090058;
	public static final int async = 0x7f090059;
	public static final int auto = 0x7f09005a;
	public static final int autoComplete = 0x7f09005b;
	public static final int autoCompleteToEnd = 0x7f09005c;
	public static final int autoCompleteToStart = 0x7f09005d;
	public static final int autoFocus = 0x7f09005e;
	public static final int back = 0x7f09005f;
	public static final int barrier = 0x7f090060;
	public static final int baseline = 0x7f090061;
	/**
	 * beginOnFirstDraw precedes beginning because, at the sixth character, uppercase 'O' is below
	 * lowercase 'n'.
	 */
	public static final int beginOnFirstDraw = 0x7f090062;
	public static final int beginning = 0x7f090063;
	public static final int bestChoice = 0x7f090064;
	public static final int bgaqrcode_camera_preview = 0x7f090065;
	public static final int blocking = 0x7f090066;
	public static final int bottom = 0x7f090067;
	public static final int bounce = 0x7f090068;
	public static final int bounceBoth = 0x7f090069;
	public static final int bounceEnd = 0x7f09006a;
	public static final int bounceStart = 0x7f09006b;
	public static final int bridgeWebView_comm_web = 0x7f09006c;
	/**
	 * buttonPanel precedes button_camera_take because 'P' (0x50) is below the underscore (0x5F).
	 * The other button_ names then follow in order of their suffixes.
	 */
	public static final int buttonPanel = 0x7f09006d;
	public static final int button_camera_take = 0x7f09006e;
	public static final int button_dialog_common_done = 0x7f09006f;
	public static final int button_mandatory_upgrade_dialog_immediately = 0x7f090070;
	public static final int button_new_upgrade_dialog_immediately = 0x7f090071;
	public static final int button_new_upgrade_dialog_later = 0x7f090072;
	public static final int cache_measures = 0x7f090073;
	public static final int callMeasure = 0x7f090074;
	/**
	 * camera1 and camera2 precede cameraView because digits sort below uppercase letters. They
	 * also come after callMeasure, because 'l' is below 'm' at the third character.
	 */
	public static final int camera1 = 0x7f090075;
	public static final int camera2 = 0x7f090076;
	public static final int cameraView_camera_camera = 0x7f090077;
	public static final int cancel_action = 0x7f090078;
	public static final int cancel_button = 0x7f090079;
	public static final int carryVelocity = 0x7f09007a;
	public static final int center = 0x7f09007b;
	public static final int center_horizontal = 0x7f09007c;
	public static final int center_vertical = 0x7f09007d;
	public static final int chain = 0x7f09007e;
	/**
	 * chain2 falls between chain and chains. chain is its prefix, and '2' (0x32) is below 's'
	 * (0x73).
	 */
	public static final int chain2 = 0x7f09007f;
	public static final int chains = 0x7f090080;
	public static final int checkbox = 0x7f090081;
	public static final int checked = 0x7f090082;
	public static final int chip = 0x7f090083;
	/**
	 * chip1 to chip3 take consecutive offsets 0x84 to 0x86, after chip at 0x83 and before
	 * chip_group at 0x87. The digits sort below the underscore.
	 */
	public static final int chip1 = 0x7f090084;
	public static final int chip2 = 0x7f090085;
	public static final int chip3 = 0x7f090086;
	public static final int chip_group = 0x7f090087;
	public static final int chronometer = 0x7f090088;
	public static final int circle_center = 0x7f090089;
	public static final int clear_text = 0x7f09008a;
	public static final int clip_horizontal = 0x7f09008b;
	public static final int clip_vertical = 0x7f09008c;
	public static final int clockwise = 0x7f09008d;
	public static final int closest = 0x7f09008e;
	public static final int cloudy = 0x7f09008f;
	public static final int collapseActionView = 0x7f090090;
	public static final int column = 0x7f090091;
	public static final int column_reverse = 0x7f090092;
	public static final int compress = 0x7f090093;
	public static final int confirm_button = 0x7f090094;
	public static final int constraint = 0x7f090095;
	public static final int constraintLayout_camera_container = 0x7f090096;
	public static final int constraintLayout_item_message_container = 0x7f090097;
	public static final int constraintLayout_root_container = 0x7f090098;
	/**
	 * container, content, contentPanel, contiguous, continuousVelocity and
	 * contraint_layout_player_container follow one another at offsets 0x99 to 0x9e. Each differs
	 * from the one before at a later character: for example, conta is below conte, and contig is
	 * below contin.
	 */
	public static final int container = 0x7f090099;
	public static final int content = 0x7f09009a;
	public static final int contentPanel = 0x7f09009b;
	public static final int contiguous = 0x7f09009c;
	public static final int continuousVelocity = 0x7f09009d;
	public static final int contraint_layout_player_container = 0x7f09009e;
	public static final int contraint_layout_title_bar = 0x7f09009f;
	public static final int coordinator = 0x7f0900a0;
	public static final int cos = 0x7f0900a1;
	public static final int counterclockwise = 0x7f0900a2;
	public static final int currentState = 0x7f0900a3;
	public static final int custom = 0x7f0900a4;
	public static final int customPanel = 0x7f0900a5;
	public static final int cut = 0x7f0900a6;
	/**
	 * dataBinding precedes date_picker_actions because, at the fourth character, 'a' is below 'e'.
	 * The case and the underscore further on play no part.
	 */
	public static final int dataBinding = 0x7f0900a7;
	public static final int date_picker_actions = 0x7f0900a8;
	public static final int daylight = 0x7f0900a9;
	public static final int decelerate = 0x7f0900aa;
	public static final int decelerateAndComplete = 0x7f0900ab;
	public static final int decor_content_parent = 0x7f0900ac;
	public static final int default_activity_button = 0x7f0900ad;
	public static final int deltaRelative = 0x7f0900ae;
	public static final int dependency_ordering = 0x7f0900af;
	public static final int design_bottom_sheet = 0x7f0900b0;
	public static final int design_menu_item_action_area = 0x7f0900b1;
	public static final int design_menu_item_action_area_stub = 0x7f0900b2;
	public static final int design_menu_item_text = 0x7f0900b3;
	public static final int design_navigation_view = 0x7f0900b4;
	public static final int deviceDefault = 0x7f0900b5;
	public static final int dialog_button = 0x7f0900b6;
	public static final int dimensions = 0x7f0900b7;
	public static final int direct = 0x7f0900b8;
	public static final int disableHome = 0x7f0900b9;
	public static final int disableIntraAutoTransition = 0x7f0900ba;
	public static final int disablePostScroll = 0x7f0900bb;
	public static final int disableScroll = 0x7f0900bc;
	public static final int disjoint = 0x7f0900bd;
	public static final int divide_view_service_password = 0x7f0900be;
	public static final int dng = 0x7f0900bf;
	public static final int dragAnticlockwise = 0x7f0900c0;
	public static final int dragClockwise = 0x7f0900c1;
	public static final int dragDown = 0x7f0900c2;
	public static final int dragEnd = 0x7f0900c3;
	public static final int dragLeft = 0x7f0900c4;
	public static final int dragRight = 0x7f0900c5;
	public static final int dragStart = 0x7f0900c6;
	public static final int dragUp = 0x7f0900c7;
	/**
	 * draw3x3 and draw4x4 precede drawPhi because their fifth characters are digits, which sort
	 * below uppercase 'P'.
	 */
	public static final int draw3x3 = 0x7f0900c8;
	public static final int draw4x4 = 0x7f0900c9;
	public static final int drawPhi = 0x7f0900ca;
	public static final int dropdown_menu = 0x7f0900cb;
	public static final int easeIn = 0x7f0900cc;
	public static final int easeInOut = 0x7f0900cd;
	public static final int easeOut = 0x7f0900ce;
	public static final int east = 0x7f0900cf;
	public static final int editText_phone_number = 0x7f0900d0;
	public static final int editText_service_password = 0x7f0900d1;
	public static final int editText_url = 0x7f0900d2;
	public static final int edit_query = 0x7f0900d3;
	public static final int elastic = 0x7f0900d4;
	public static final int end = 0x7f0900d5;
	public static final int endToStart = 0x7f0900d6;
	public static final int end_padder = 0x7f0900d7;
	public static final int enterAlways = 0x7f0900d8;
	public static final int enterAlwaysCollapsed = 0x7f0900d9;
	public static final int exitUntilCollapsed = 0x7f0900da;
	public static final int expand_activities_button = 0x7f0900db;
	public static final int expanded_menu = 0x7f0900dc;
	public static final int exposureCorrection = 0x7f0900dd;
	public static final int fade = 0x7f0900de;
	/**
	 * The three fet_ names take offsets 0xdf to 0xe1 in the order bottom, center, top, because
	 * their suffixes start with 'b', 'c' and 't'.
	 */
	public static final int fet_bottom = 0x7f0900df;
	public static final int fet_center = 0x7f0900e0;
	public static final int fet_top = 0x7f0900e1;
	public static final int fill = 0x7f0900e2;
	public static final int fill_horizontal = 0x7f0900e3;
	public static final int fill_vertical = 0x7f0900e4;
	public static final int filled = 0x7f0900e5;
	public static final int filterControl1 = 0x7f0900e6;
	public static final int filterControl2 = 0x7f0900e7;
	public static final int fingerprint_description = 0x7f0900e8;
	public static final int fingerprint_error = 0x7f0900e9;
	public static final int fingerprint_icon = 0x7f0900ea;
	public static final int fingerprint_subtitle = 0x7f0900eb;
	public static final int fitToContents = 0x7f0900ec;
	public static final int fixed = 0x7f0900ed;
	public static final int flex_end = 0x7f0900ee;
	public static final int flex_start = 0x7f0900ef;
	public static final int flip = 0x7f0900f0;
	public static final int floating = 0x7f0900f1;
	public static final int fluorescent = 0x7f0900f2;
	public static final int focusMarkerContainer = 0x7f0900f3;
	public static final int focusMarkerFill = 0x7f0900f4;
	public static final int forever = 0x7f0900f5;
	/**
	 * The tab_one and tab_two names in each fragment_ group keep that order only because 'o' is
	 * below 't'. The order follows spelling, not the number each suffix spells.
	 */
	public static final int fragment_ask_for_leave_tab_one = 0x7f0900f6;
	public static final int fragment_ask_for_leave_tab_two = 0x7f0900f7;
	public static final int fragment_audit_leaves_tab_one = 0x7f0900f8;
	public static final int fragment_audit_leaves_tab_two = 0x7f0900f9;
	public static final int fragment_container_view_tag = 0x7f0900fa;
	public static final int fragment_ec_tab_one = 0x7f0900fb;
	public static final int fragment_ec_tab_two = 0x7f0900fc;
	/**
	 * The fragment_home_tab_ group runs four, one, third, two, zero at offsets 0xfd to 0x101. The
	 * order comes purely from the first letters f, o, t, t and z, and third and two are split by
	 * 'h' before 'w'.
	 */
	public static final int fragment_home_tab_four = 0x7f0900fd;
	public static final int fragment_home_tab_one = 0x7f0900fe;
	public static final int fragment_home_tab_third = 0x7f0900ff;
	/**
	 * The values keep counting through the low 16 bits with no jump at the byte boundary.
	 * fragment_home_tab_third is 0x7f0900ff (offset 255), and this name follows at 0x7f090100
	 * (offset 256).
	 */
	public static final int fragment_home_tab_two = 0x7f090100;
	public static final int fragment_home_tab_zero = 0x7f090101;
	public static final int frameLayout_base_title_container = 0x7f090102;
	public static final int frameLayout_comm_web_container = 0x7f090103;
	public static final int frameLayout_show_photo_bottom_container = 0x7f090104;
	public static final int frameLayout_title_container = 0x7f090105;
	public static final int front = 0x7f090106;
	public static final int frost = 0x7f090107;
	public static final int ghost_view = 0x7f090108;
	public static final int ghost_view_holder = 0x7f090109;
	public static final int glSurface = 0x7f09010a;
	public static final int gl_surface_view = 0x7f09010b;
	public static final int glide_custom_view_target_tag = 0x7f09010c;
	public static final int gone = 0x7f09010d;
	public static final int graph = 0x7f09010e;
	public static final int graph_wrap = 0x7f09010f;
	public static final int group_divider = 0x7f090110;
	public static final int grouping = 0x7f090111;
	public static final int groups = 0x7f090112;
	public static final int guideLine_one = 0x7f090113;
	public static final int guideLine_two = 0x7f090114;
	public static final int guideLine_vertical_four = 0x7f090115;
	public static final int guideLine_vertical_one = 0x7f090116;
	public static final int guideLine_vertical_third = 0x7f090117;
	public static final int guideLine_vertical_two = 0x7f090118;
	/**
	 * guideline comes after all six guideLine_ names because they differ at the sixth character,
	 * and uppercase 'L' is below lowercase 'l'.
	 */
	public static final int guideline = 0x7f090119;
	/**
	 * h263 and h264 precede heAac because, at the second character, a digit sorts below 'e'. The
	 * two numbered names then differ only by '3' against '4'.
	 */
	public static final int h263 = 0x7f09011a;
	public static final int h264 = 0x7f09011b;
	public static final int heAac = 0x7f09011c;
	public static final int header_title = 0x7f09011d;
	public static final int hideable = 0x7f09011e;
	public static final int home = 0x7f09011f;
	public static final int homeAsUp = 0x7f090120;
	public static final int honorRequest = 0x7f090121;
	public static final int horizontal_only = 0x7f090122;
	public static final int icon = 0x7f090123;
	public static final int icon_group = 0x7f090124;
	public static final int idCardBorderView_camera_border = 0x7f090125;
	public static final int ifRoom = 0x7f090126;
	public static final int ignore = 0x7f090127;
	public static final int ignoreRequest = 0x7f090128;
	public static final int image = 0x7f090129;
	public static final int imageView_bg = 0x7f09012a;
	public static final int imageView_camera_cancel = 0x7f09012b;
	public static final int imageView_camera_done = 0x7f09012c;
	public static final int imageView_camera_facing = 0x7f09012d;
	public static final int imageView_camera_flashlight = 0x7f09012e;
	public static final int imageView_camera_give_up = 0x7f09012f;
	public static final int imageView_eye = 0x7f090130;
	public static final int imageView_share_by_copy = 0x7f090131;
	public static final int imageView_share_to_qq_friend = 0x7f090132;
	public static final int imageView_share_to_sms = 0x7f090133;
	public static final int imageView_share_to_wechat_circle = 0x7f090134;
	public static final int imageView_share_to_wechat_friend = 0x7f090135;
	public static final int immediateStop = 0x7f090136;
	public static final int incandescent = 0x7f090137;
	public static final int included = 0x7f090138;
	public static final int info = 0x7f090139;
	public static final int inside = 0x7f09013a;
	public static final int invisible = 0x7f09013b;
	public static final int inward = 0x7f09013c;
	public static final int italic = 0x7f09013d;
	/**
	 * item1 to item4 take offsets 0x13e to 0x141 ahead of item_touch_helper_previous_elevation at
	 * 0x142, since the digits sort below the underscore.
	 */
	public static final int item1 = 0x7f09013e;
	public static final int item2 = 0x7f09013f;
	public static final int item3 = 0x7f090140;
	public static final int item4 = 0x7f090141;
	public static final int item_touch_helper_previous_elevation = 0x7f090142;
	public static final int jpeg = 0x7f090143;
	public static final int jumpToEnd = 0x7f090144;
	public static final int jumpToStart = 0x7f090145;
	public static final int labeled = 0x7f090146;
	public static final int layout = 0x7f090147;
	public static final int layout_progress_container = 0x7f090148;
	public static final int left = 0x7f090149;
	public static final int leftToRight = 0x7f09014a;
	public static final int legacy = 0x7f09014b;
	/**
	 * line, line1, line3, linear, linearLayout_dialog_common_container and
	 * liner_layout_operation_bar occupy offsets 0x14c to 0x151. liner_ comes after linearLayout_
	 * because, at the fifth character, 'a' is below 'r'.
	 */
	public static final int line = 0x7f09014c;
	public static final int line1 = 0x7f09014d;
	public static final int line3 = 0x7f09014e;
	public static final int linear = 0x7f09014f;
	public static final int linearLayout_dialog_common_container = 0x7f090150;
	public static final int liner_layout_operation_bar = 0x7f090151;
	public static final int listMode = 0x7f090152;
	public static final int list_item = 0x7f090153;
	public static final int ll_dialog_common_ios_container = 0x7f090154;
	public static final int load_more_load_complete_view = 0x7f090155;
	public static final int load_more_load_end_view = 0x7f090156;
	public static final int load_more_load_fail_view = 0x7f090157;
	public static final int load_more_loading_view = 0x7f090158;
	public static final int loading_progress = 0x7f090159;
	public static final int loading_text = 0x7f09015a;
	public static final int masked = 0x7f09015b;
	public static final int match_constraint = 0x7f09015c;
	public static final int match_parent = 0x7f09015d;
	public static final int material_clock_display = 0x7f09015e;
	public static final int material_clock_face = 0x7f09015f;
	public static final int material_clock_hand = 0x7f090160;
	public static final int material_clock_period_am_button = 0x7f090161;
	public static final int material_clock_period_pm_button = 0x7f090162;
	public static final int material_clock_period_toggle = 0x7f090163;
	public static final int material_hour_text_input = 0x7f090164;
	public static final int material_hour_tv = 0x7f090165;
	public static final int material_label = 0x7f090166;
	public static final int material_minute_text_input = 0x7f090167;
	public static final int material_minute_tv = 0x7f090168;
	public static final int material_textinput_timepicker = 0x7f090169;
	public static final int material_timepicker_cancel_button = 0x7f09016a;
	public static final int material_timepicker_container = 0x7f09016b;
	public static final int material_timepicker_edit_text = 0x7f09016c;
	public static final int material_timepicker_mode_button = 0x7f09016d;
	public static final int material_timepicker_ok_button = 0x7f09016e;
	public static final int material_timepicker_view = 0x7f09016f;
	public static final int material_value_index = 0x7f090170;
	public static final int media_actions = 0x7f090171;
	/**
	 * The four menu_ names order by their suffixes: fromContacts, importFile, input, takePhoto.
	 * importFile precedes input because 'm' is below 'n' at the second letter of the suffix.
	 */
	public static final int menu_fromContacts = 0x7f090172;
	public static final int menu_importFile = 0x7f090173;
	public static final int menu_input = 0x7f090174;
	public static final int menu_takePhoto = 0x7f090175;
	public static final int message = 0x7f090176;
	public static final int middle = 0x7f090177;
	public static final int mini = 0x7f090178;
	/**
	 * The nine mode_ names run from 0x179 to 0x181 in suffix order: bridge, complex, default,
	 * hint, local, mask, money, scale, simple. mask and money are split at their second letter.
	 */
	public static final int mode_bridge = 0x7f090179;
	public static final int mode_complex = 0x7f09017a;
	public static final int mode_default = 0x7f09017b;
	public static final int mode_hint = 0x7f09017c;
	public static final int mode_local = 0x7f09017d;
	public static final int mode_mask = 0x7f09017e;
	public static final int mode_money = 0x7f09017f;
	public static final int mode_scale = 0x7f090180;
	public static final int mode_simple = 0x7f090181;
	public static final int mono = 0x7f090182;
	public static final int month_grid = 0x7f090183;
	public static final int month_navigation_bar = 0x7f090184;
	public static final int month_navigation_fragment_toggle = 0x7f090185;
	public static final int month_navigation_next = 0x7f090186;
	public static final int month_navigation_previous = 0x7f090187;
	public static final int month_title = 0x7f090188;
	public static final int motion_base = 0x7f090189;
	/**
	 * The mtrl_ names start here at 0x18a, after motion_base at 0x189, because at the second
	 * character 'o' is below 't'.
	 */
	public static final int mtrl_anchor_parent = 0x7f09018a;
	public static final int mtrl_calendar_day_selector_frame = 0x7f09018b;
	public static final int mtrl_calendar_days_of_week = 0x7f09018c;
	public static final int mtrl_calendar_frame = 0x7f09018d;
	public static final int mtrl_calendar_main_pane = 0x7f09018e;
	public static final int mtrl_calendar_months = 0x7f09018f;
	public static final int mtrl_calendar_selection_frame = 0x7f090190;
	public static final int mtrl_calendar_text_input_frame = 0x7f090191;
	public static final int mtrl_calendar_year_selector_frame = 0x7f090192;
	public static final int mtrl_card_checked_layer_id = 0x7f090193;
	public static final int mtrl_child_content_container = 0x7f090194;
	public static final int mtrl_internal_children_alpha_tag = 0x7f090195;
	public static final int mtrl_motion_snapshot_view = 0x7f090196;
	public static final int mtrl_picker_fullscreen = 0x7f090197;
	public static final int mtrl_picker_header = 0x7f090198;
	public static final int mtrl_picker_header_selection_text = 0x7f090199;
	public static final int mtrl_picker_header_title_and_selection = 0x7f09019a;
	public static final int mtrl_picker_header_toggle = 0x7f09019b;
	public static final int mtrl_picker_text_input_date = 0x7f09019c;
	public static final int mtrl_picker_text_input_range_end = 0x7f09019d;
	public static final int mtrl_picker_text_input_range_start = 0x7f09019e;
	public static final int mtrl_picker_title_text = 0x7f09019f;
	public static final int mtrl_view_tag_bottom_padding = 0x7f0901a0;
	/**
	 * multiply, at 0x1a1 = 417, comes after every mtrl_ name because 'u' is above 't' at the
	 * second character. It still follows the strict one-step spacing from
	 * mtrl_view_tag_bottom_padding at 0x1a0.
	 */
	public static final int multiply = 0x7f0901a1;
	public static final int navigation_bar_item_active_indicator_view = 0x7f0901a2;
	public static final int navigation_bar_item_icon_container = 0x7f0901a3;
	public static final int navigation_bar_item_icon_view = 0x7f0901a4;
	public static final int navigation_bar_item_labels_group = 0x7f0901a5;
	public static final int navigation_bar_item_large_label_view = 0x7f0901a6;
	public static final int navigation_bar_item_small_label_view = 0x7f0901a7;
	public static final int navigation_header_container = 0x7f0901a8;
	public static final int never = 0x7f0901a9;
	public static final int neverCompleteToEnd = 0x7f0901aa;
	public static final int neverCompleteToStart = 0x7f0901ab;
	public static final int noScroll = 0x7f0901ac;
	public static final int noState = 0x7f0901ad;
	public static final int none = 0x7f0901ae;
	public static final int normal = 0x7f0901af;
	public static final int north = 0x7f0901b0;
	public static final int notification_background = 0x7f0901b1;
	public static final int notification_main_column = 0x7f0901b2;
	public static final int notification_main_column_container = 0x7f0901b3;
	public static final int nowrap = 0x7f0901b4;
	/**
	 * off precedes on because 'f' is below 'n'. The two names are therefore adjacent values, 0x1b5
	 * and 0x1b6.
	 */
	public static final int off = 0x7f0901b5;
	public static final int on = 0x7f0901b6;
	public static final int onAttachStateChangeListener = 0x7f0901b7;
	public static final int onDateChanged = 0x7f0901b8;
	public static final int onInterceptTouchReturnSwipe = 0x7f0901b9;
	public static final int outline = 0x7f0901ba;
	public static final int outward = 0x7f0901bb;
	public static final int overshoot = 0x7f0901bc;
	public static final int packed = 0x7f0901bd;
	public static final int parallax = 0x7f0901be;
	/**
	 * parent, parentPanel, parentRelative and parent_matrix take offsets 0x1bf to 0x1c2. After the
	 * shared prefix, 'P' and 'R' both sort below the underscore.
	 */
	public static final int parent = 0x7f0901bf;
	public static final int parentPanel = 0x7f0901c0;
	public static final int parentRelative = 0x7f0901c1;
	public static final int parent_matrix = 0x7f0901c2;
	public static final int password_toggle = 0x7f0901c3;
	public static final int path = 0x7f0901c4;
	public static final int pathRelative = 0x7f0901c5;
	public static final int peekHeight = 0x7f0901c6;
	public static final int percent = 0x7f0901c7;
	public static final int picture = 0x7f0901c8;
	public static final int pin = 0x7f0901c9;
	public static final int play_image_button = 0x7f0901ca;
	public static final int player_loading_view = 0x7f0901cb;
	public static final int point = 0x7f0901cc;
	public static final int position = 0x7f0901cd;
	public static final int postLayout = 0x7f0901ce;
	public static final int progressBar_progress_bar = 0x7f0901cf;
	public static final int progress_circular = 0x7f0901d0;
	public static final int progress_horizontal = 0x7f0901d1;
	public static final int radio = 0x7f0901d2;
	public static final int ratio = 0x7f0901d3;
	public static final int rectangles = 0x7f0901d4;
	/**
	 * recyclerView_dialog_list, recyclerView_list and recyclerView_sub_list follow their suffixes'
	 * first letters d, l and s, at offsets 0x1d5 to 0x1d7.
	 */
	public static final int recyclerView_dialog_list = 0x7f0901d5;
	public static final int recyclerView_list = 0x7f0901d6;
	public static final int recyclerView_sub_list = 0x7f0901d7;
	public static final int redEye = 0x7f0901d8;
	public static final int refreshLayout_list = 0x7f0901d9;
	public static final int reverseSawtooth = 0x7f0901da;
	public static final int right = 0x7f0901db;
	public static final int rightToLeft = 0x7f0901dc;
	public static final int right_icon = 0x7f0901dd;
	public static final int right_side = 0x7f0901de;
	public static final int rotate_image_button = 0x7f0901df;
	public static final int rounded = 0x7f0901e0;
	public static final int row = 0x7f0901e1;
	/**
	 * row_index_key falls between row and row_reverse, because row is a prefix and 'i' is below
	 * 'r'.
	 */
	public static final int row_index_key = 0x7f0901e2;
	public static final int row_reverse = 0x7f0901e3;
	public static final int save_non_transition_alpha = 0x7f0901e4;
	public static final int save_overlay_view = 0x7f0901e5;
	public static final int sawtooth = 0x7f0901e6;
	public static final int scale = 0x7f0901e7;
	public static final int screen = 0x7f0901e8;
	public static final int scroll = 0x7f0901e9;
	public static final int scrollIndicatorDown = 0x7f0901ea;
	public static final int scrollIndicatorUp = 0x7f0901eb;
	public static final int scrollView = 0x7f0901ec;
	public static final int scrollable = 0x7f0901ed;
	public static final int search_badge = 0x7f0901ee;
	public static final int search_bar = 0x7f0901ef;
	public static final int search_button = 0x7f0901f0;
	public static final int search_close_btn = 0x7f0901f1;
	public static final int search_edit_frame = 0x7f0901f2;
	public static final int search_go_btn = 0x7f0901f3;
	public static final int search_mag_icon = 0x7f0901f4;
	public static final int search_plate = 0x7f0901f5;
	public static final int search_src_text = 0x7f0901f6;
	public static final int search_voice_btn = 0x7f0901f7;
	public static final int seek_bar_player = 0x7f0901f8;
	public static final int select_dialog_listview = 0x7f0901f9;
	public static final int selected = 0x7f0901fa;
	public static final int selection_type = 0x7f0901fb;
	/**
	 * sharedValueSet precedes sharedValueUnset because 'S' is below 'U'. That makes them
	 * consecutive values, 0x1fc and 0x1fd.
	 */
	public static final int sharedValueSet = 0x7f0901fc;
	public static final int sharedValueUnset = 0x7f0901fd;
	public static final int shortcut = 0x7f0901fe;
	public static final int showCustom = 0x7f0901ff;
	public static final int showHome = 0x7f090200;
	public static final int showTitle = 0x7f090201;
	public static final int sin = 0x7f090202;
	public static final int skipCollapsed = 0x7f090203;
	public static final int skipped = 0x7f090204;
	public static final int slide = 0x7f090205;
	public static final int snackbar_action = 0x7f090206;
	public static final int snackbar_text = 0x7f090207;
	public static final int snap = 0x7f090208;
	public static final int snapMargins = 0x7f090209;
	public static final int south = 0x7f09020a;
	public static final int space_around = 0x7f09020b;
	public static final int space_between = 0x7f09020c;
	public static final int space_evenly = 0x7f09020d;
	public static final int spacer = 0x7f09020e;
	public static final int special_effects_controller_view_tag = 0x7f09020f;
	public static final int spline = 0x7f090210;
	public static final int split_action_bar = 0x7f090211;
	public static final int spread = 0x7f090212;
	public static final int spread_inside = 0x7f090213;
	public static final int spring = 0x7f090214;
	public static final int square = 0x7f090215;
	public static final int src_atop = 0x7f090216;
	public static final int src_in = 0x7f090217;
	public static final int src_over = 0x7f090218;
	public static final int standard = 0x7f090219;
	/**
	 * start, startHorizontal, startToEnd and startVertical take offsets 0x21a to 0x21d. The bare
	 * prefix comes first, then 'H', 'T' and 'V' in letter order.
	 */
	public static final int start = 0x7f09021a;
	public static final int startHorizontal = 0x7f09021b;
	public static final int startToEnd = 0x7f09021c;
	public static final int startVertical = 0x7f09021d;
	public static final int staticLayout = 0x7f09021e;
	public static final int staticPostLayout = 0x7f09021f;
	public static final int status_bar_latest_event_content = 0x7f090220;
	public static final int stereo = 0x7f090221;
	public static final int stop = 0x7f090222;
	public static final int stretch = 0x7f090223;
	/**
	 * The six style_ names order as default, followCenter, followPin, followScale, pin, scale. The
	 * three follow names sit together because all of their suffixes begin with 'f'.
	 */
	public static final int style_default = 0x7f090224;
	public static final int style_followCenter = 0x7f090225;
	public static final int style_followPin = 0x7f090226;
	public static final int style_followScale = 0x7f090227;
	public static final int style_pin = 0x7f090228;
	public static final int style_scale = 0x7f090229;
	public static final int subSamplingScaleImageView_camera_photo = 0x7f09022a;
	public static final int subSamplingScaleImageView_show_photo_pic = 0x7f09022b;
	public static final int submenuarrow = 0x7f09022c;
	public static final int submit_area = 0x7f09022d;
	public static final int supportScrollUp = 0x7f09022e;
	public static final int surface = 0x7f09022f;
	public static final int surface_view = 0x7f090230;
	public static final int surface_view_root = 0x7f090231;
	public static final int tabMode = 0x7f090232;
	public static final int tag_accessibility_actions = 0x7f090233;
	public static final int tag_accessibility_clickable_spans = 0x7f090234;
	public static final int tag_accessibility_heading = 0x7f090235;
	public static final int tag_accessibility_pane_title = 0x7f090236;
	public static final int tag_on_apply_window_listener = 0x7f090237;
	public static final int tag_on_receive_content_listener = 0x7f090238;
	public static final int tag_on_receive_content_mime_types = 0x7f090239;
	public static final int tag_screen_reader_focusable = 0x7f09023a;
	public static final int tag_state_description = 0x7f09023b;
	public static final int tag_transition_group = 0x7f09023c;
	public static final int tag_unhandled_key_event_manager = 0x7f09023d;
	public static final int tag_unhandled_key_listeners = 0x7f09023e;
	public static final int tag_window_insets_animation_callback = 0x7f09023f;
	public static final int takePicture = 0x7f090240;
	public static final int takePictureSnapshot = 0x7f090241;
	public static final int test_checkbox_android_button_tint = 0x7f090242;
	public static final int test_checkbox_app_button_tint = 0x7f090243;
	public static final int test_radiobutton_android_button_tint = 0x7f090244;
	public static final int test_radiobutton_app_button_tint = 0x7f090245;
	/**
	 * text, text2, textEnd, the two textSpacer names, textStart and textTop run from 0x246 to
	 * 0x24c. The digit '2' sorts ahead of all the uppercase continuations.
	 */
	public static final int text = 0x7f090246;
	public static final int text2 = 0x7f090247;
	public static final int textEnd = 0x7f090248;
	public static final int textSpacerNoButtons = 0x7f090249;
	public static final int textSpacerNoTitle = 0x7f09024a;
	public static final int textStart = 0x7f09024b;
	public static final int textTop = 0x7f09024c;
	/**
	 * The textView_ names form one block of 47 values, from 0x24d to 0x27b. Within the block they
	 * are ordered by the text after the underscore.
	 */
	public static final int textView_about_check_update = 0x7f09024d;
	public static final int textView_about_help = 0x7f09024e;
	public static final int textView_about_log_and_version = 0x7f09024f;
	public static final int textView_about_product = 0x7f090250;
	public static final int textView_agree = 0x7f090251;
	public static final int textView_agree_login_pc = 0x7f090252;
	public static final int textView_allow = 0x7f090253;
	public static final int textView_cancel_login_pc = 0x7f090254;
	public static final int textView_common_header = 0x7f090255;
	public static final int textView_content = 0x7f090256;
	public static final int textView_deny = 0x7f090257;
	public static final int textView_desc = 0x7f090258;
	public static final int textView_dialog_common_message = 0x7f090259;
	public static final int textView_dialog_common_title = 0x7f09025a;
	public static final int textView_dialog_title = 0x7f09025b;
	public static final int textView_disagree = 0x7f09025c;
	public static final int textView_failure = 0x7f09025d;
	public static final int textView_forget_pwd = 0x7f09025e;
	public static final int textView_item_dialog_list = 0x7f09025f;
	public static final int textView_item_file_desc = 0x7f090260;
	public static final int textView_item_file_state = 0x7f090261;
	public static final int textView_item_message_content = 0x7f090262;
	public static final int textView_item_message_date = 0x7f090263;
	public static final int textView_list_name = 0x7f090264;
	public static final int textView_load = 0x7f090265;
	public static final int textView_login_pc_desc = 0x7f090266;
	public static final int textView_login_pc_name = 0x7f090267;
	public static final int textView_mandatory_upgrade_dialog_content = 0x7f090268;
	public static final int textView_mandatory_upgrade_dialog_title = 0x7f090269;
	public static final int textView_new_upgrade_dialog_content = 0x7f09026a;
	public static final int textView_new_upgrade_dialog_title = 0x7f09026b;
	public static final int textView_phone_number_title = 0x7f09026c;
	public static final int textView_progress_desc = 0x7f09026d;
	public static final int textView_sdk_network_error = 0x7f09026e;
	public static final int textView_share_by_copy = 0x7f09026f;
	public static final int textView_share_to_qq_friend = 0x7f090270;
	public static final int textView_share_to_sms = 0x7f090271;
	public static final int textView_share_to_wechat_circle = 0x7f090272;
	public static final int textView_share_to_wechat_friend = 0x7f090273;
	public static final int textView_show_photo_delete = 0x7f090274;
	public static final int textView_show_photo_take_again = 0x7f090275;
	public static final int textView_sign = 0x7f090276;
	public static final int textView_sign_code_title = 0x7f090277;
	public static final int textView_sign_in = 0x7f090278;
	public static final int textView_title_center = 0x7f090279;
	public static final int textView_title_left = 0x7f09027a;
	public static final int textView_title_right = 0x7f09027b;
	/**
	 * textWatcher lands after every textView_ name because 'V' is below 'W'. It lands before
	 * text_input_end_icon because 'W' (0x57) is below the underscore (0x5F).
	 */
	public static final int textWatcher = 0x7f09027c;
	public static final int text_input_end_icon = 0x7f09027d;
	public static final int text_input_error_icon = 0x7f09027e;
	public static final int text_input_start_icon = 0x7f09027f;
	public static final int text_view_back = 0x7f090280;
	public static final int text_view_current_time = 0x7f090281;
	public static final int text_view_total_time = 0x7f090282;
	public static final int text_view_try_play = 0x7f090283;
	/**
	 * textinput_counter follows text_view_try_play because, at the fifth character, the underscore
	 * (0x5F) is below 'i' (0x69). So every text_ name precedes every textinput_ name.
	 */
	public static final int textinput_counter = 0x7f090284;
	public static final int textinput_error = 0x7f090285;
	public static final int textinput_helper_text = 0x7f090286;
	public static final int textinput_placeholder = 0x7f090287;
	public static final int textinput_prefix_text = 0x7f090288;
	public static final int textinput_suffix_text = 0x7f090289;
	/**
	 * texture, texture_view and texture_view_player are consecutive at 0x28a to 0x28c, because
	 * each is a prefix of the next.
	 */
	public static final int texture = 0x7f09028a;
	public static final int texture_view = 0x7f09028b;
	public static final int texture_view_player = 0x7f09028c;
	public static final int time = 0x7f09028d;
	/**
	 * title comes before titleDividerNoCustom, and titleDividerNoCustom before title_template,
	 * because uppercase 'D' sorts below the underscore.
	 */
	public static final int title = 0x7f09028e;
	public static final int titleDividerNoCustom = 0x7f09028f;
	public static final int title_template = 0x7f090290;
	public static final int toggle = 0x7f090291;
	public static final int top = 0x7f090292;
	public static final int topPanel = 0x7f090293;
	public static final int torch = 0x7f090294;
	public static final int touch_outside = 0x7f090295;
	public static final int transitionToEnd = 0x7f090296;
	public static final int transitionToStart = 0x7f090297;
	public static final int transition_current_scene = 0x7f090298;
	public static final int transition_layout_save = 0x7f090299;
	public static final int transition_position = 0x7f09029a;
	public static final int transition_scene_layoutid_cache = 0x7f09029b;
	public static final int transition_transform = 0x7f09029c;
	public static final int triangle = 0x7f09029d;
	public static final int tv_prompt = 0x7f09029e;
	public static final int unchecked = 0x7f09029f;
	public static final int uniform = 0x7f0902a0;
	public static final int unlabeled = 0x7f0902a1;
	public static final int up = 0x7f0902a2;
	public static final int useLogo = 0x7f0902a3;
	public static final int vertical_only = 0x7f0902a4;
	public static final int video = 0x7f0902a5;
	/**
	 * The four view_about_divider_ names run four, one, third, two, in spelling order. The fifth
	 * view_about_ name, item_one_background, follows at 0x2aa because 'i' is above 'd'.
	 */
	public static final int view_about_divider_four = 0x7f0902a6;
	public static final int view_about_divider_one = 0x7f0902a7;
	public static final int view_about_divider_third = 0x7f0902a8;
	public static final int view_about_divider_two = 0x7f0902a9;
	public static final int view_about_item_one_background = 0x7f0902aa;
	public static final int view_camera_cover = 0x7f0902ab;
	public static final int view_camera_head_container = 0x7f0902ac;
	public static final int view_camera_mask = 0x7f0902ad;
	public static final int view_dialog_common_left = 0x7f0902ae;
	public static final int view_dialog_common_right = 0x7f0902af;
	public static final int view_item_message_content_divider = 0x7f0902b0;
	public static final int view_list_root_divider = 0x7f0902b1;
	public static final int view_offset_helper = 0x7f0902b2;
	public static final int view_title_divider = 0x7f0902b3;
	public static final int view_transition = 0x7f0902b4;
	public static final int view_tree_lifecycle_owner = 0x7f0902b5;
	public static final int view_tree_saved_state_registry_owner = 0x7f0902b6;
	public static final int view_tree_view_model_store_owner = 0x7f0902b7;
	/**
	 * visible precedes visible_removing_fragment_view_tag because it is that name's prefix. The
	 * next name, west, at 0x2ba, starts the final group.
	 */
	public static final int visible = 0x7f0902b8;
	public static final int visible_removing_fragment_view_tag = 0x7f0902b9;
	public static final int west = 0x7f0902ba;
	public static final int withText = 0x7f0902bb;
	public static final int withinBounds = 0x7f0902bc;
	/**
	 * wrap, wrap_content, wrap_content_constrained and wrap_reverse take offsets 0x2bd to 0x2c0.
	 * wrap_content_constrained stays ahead of wrap_reverse because 'c' is below 'r'.
	 */
	public static final int wrap = 0x7f0902bd;
	public static final int wrap_content = 0x7f0902be;
	public static final int wrap_content_constrained = 0x7f0902bf;
	public static final int wrap_reverse = 0x7f0902c0;
	public static final int x_left = 0x7f0902c1;
	public static final int x_right = 0x7f0902c2;
	public static final int zero_corner_chip = 0x7f0902c3;
	/**
	 * This is the last and largest value, 0x7f0902c4, at offset 0x2c4 = 708. That confirms 709
	 * constants in all, numbered 0 through 708 with no gaps.
	 */
	public static final int zoom = 0x7f0902c4;
}
