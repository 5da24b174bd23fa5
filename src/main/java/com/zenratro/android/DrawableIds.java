/*
 * Gives each of 1,346 names a fixed int value, so other code can use a readable constant instead
 * of a raw number. Every member is a public static final int set to a literal, so the class holds
 * no state and has no methods or call order. Values start at 2130837504 with a and rise by exactly
 * one per declaration to 2130838849 with zuan_3. No two names share a value, so each value leads
 * back to exactly one name. Because the values are compile-time constants, Java copies them into
 * the classes that use them when those classes are compiled.
 */
package com.zenratro.android;

/**
 * The class is final, so no subclass can add names or hide these fields. Every member is static,
 * so callers read the values through the class name and never need an instance.
 */
public final class DrawableIds
{
    /**
     * This is the lowest value in the table. The field at zero-based position n holds 2130837504 +
     * n. For example, add_address is at position 4 and holds 2130837508, and zuan_3 is at position
     * 1345 and holds 2130838849. Callers that were compiled against an old value keep that old
     * number until they are recompiled, because constant reads are copied into the caller.
     */
    public static final int a = 2130837504;
    /**
     * This value, 2130837505, is one above a. The digits in names such as a240260, b239132, c22085
     * and d450190 are part of the identifier only. They have no link to the value, which follows
     * the field's position like every other entry.
     */
    public static final int a240260 = 2130837505;
    /**
     * Entries are ordered by character code, which explains why a, a240260 and abc appear in that
     * order. The character '2' (code 50) sorts before 'b' (code 98), so a240260 comes before abc.
     */
    public static final int abc = 2130837506;
    public static final int activity_pay_bg = 2130837507;
    public static final int add_address = 2130837508;
    /**
     * The four add_to_car_button_ entries hold 2130837509 through 2130837512. Each _n variant is
     * one above its plain twin. Writing press where press_n was meant still compiles and quietly
     * selects the neighbouring value.
     */
    public static final int add_to_car_button_normal = 2130837509;
    public static final int add_to_car_button_normal_n = 2130837510;
    public static final int add_to_car_button_press = 2130837511;
    public static final int add_to_car_button_press_n = 2130837512;
    /**
     * This name uses cat, not car like the four entries above it, so Java treats it as unrelated
     * to them. Only add_to_cat_button_bg (2130837513) and add_to_cat_button_bg_n (2130837514)
     * belong to this pair.
     */
    public static final int add_to_cat_button_bg = 2130837513;
    public static final int add_to_cat_button_bg_n = 2130837514;
    /**
     * The address_ entries form an unbroken run of 33 values, from address_arrow_r at 2130837515
     * to address_spinner_p at 2130837547. No other name sorts into that range.
     */
    public static final int address_arrow_r = 2130837515;
    public static final int address_avater = 2130837516;
    public static final int address_bg1 = 2130837517;
    public static final int address_bg2 = 2130837518;
    public static final int address_bg3 = 2130837519;
    /**
     * The four entries address_btn, address_btn_bg, address_btn_p and address_btn_selected hold
     * 2130837520 through 2130837523. The suffix order _bg, _p, _selected matches character order,
     * since 'b' < 'p' < 's'.
     */
    public static final int address_btn = 2130837520;
    public static final int address_btn_bg = 2130837521;
    public static final int address_btn_p = 2130837522;
    public static final int address_btn_selected = 2130837523;
    public static final int address_current_btn = 2130837524;
    /**
     * In the address_default_1, _2 and _bg group, the numbered entries come before _bg because
     * digits sort before underscore. So address_default_1 + 2 is address_default_bg (2130837527).
     */
    public static final int address_default_1 = 2130837525;
    public static final int address_default_2 = 2130837526;
    public static final int address_default_bg = 2130837527;
    public static final int address_del = 2130837528;
    public static final int address_del_bg = 2130837529;
    public static final int address_del_p = 2130837530;
    public static final int address_delete_1 = 2130837531;
    public static final int address_delete_2 = 2130837532;
    public static final int address_detail = 2130837533;
    public static final int address_divider_h = 2130837534;
    public static final int address_divider_v = 2130837535;
    public static final int address_dot = 2130837536;
    public static final int address_edit = 2130837537;
    public static final int address_edit_1 = 2130837538;
    public static final int address_edit_2 = 2130837539;
    public static final int address_edit_bg = 2130837540;
    public static final int address_edit_p = 2130837541;
    public static final int address_item_color_bg = 2130837542;
    public static final int address_location = 2130837543;
    public static final int address_phone = 2130837544;
    public static final int address_spinner = 2130837545;
    public static final int address_spinner_bg = 2130837546;
    public static final int address_spinner_p = 2130837547;
    public static final int alert = 2130837548;
    public static final int alert_dialog_button_bg = 2130837549;
    /**
     * This group starts at alipay_bg (2130837550), followed by alipay_n and alipay_p, with no
     * entry that lacks a suffix. So alipay_bg + 1 is alipay_n, not a pressed or checked variant of
     * some base name.
     */
    public static final int alipay_bg = 2130837550;
    public static final int alipay_n = 2130837551;
    public static final int alipay_p = 2130837552;
    public static final int am_shake_back = 2130837553;
    /**
     * The five android_ entries run from 2130837554 to 2130837558. Of the three android_click_
     * entries, _no_focus, _with_focus and _yes_focus sort as n < w < y, so _yes_focus ends up
     * last.
     */
    public static final int android_activities_bg = 2130837554;
    public static final int android_activities_cur = 2130837555;
    public static final int android_click_no_focus = 2130837556;
    public static final int android_click_with_focus = 2130837557;
    public static final int android_click_yes_focus = 2130837558;
    public static final int android_favorites_add = 2130837559;
    /**
     * angry, angry_normal and angry_press sit at 2130837560 to 2130837562. cry (2130837814 to 816)
     * and smile (2130838644 to 646) follow the same three-name shape, so for each base name
     * _normal is base + 1 and _press is base + 2.
     */
    public static final int angry = 2130837560;
    public static final int angry_normal = 2130837561;
    public static final int angry_press = 2130837562;
    public static final int app_close_icon = 2130837563;
    /**
     * Adding an offset to a base value only reaches the intended neighbour when no other name
     * sorts in between. arrow_right is 2130837568 and arrow_right_bg is 2130837569, but
     * arrow_right + 2 is arrow_right_big (2130837570). arrow_right_p ends up at 2130837573.
     */
    public static final int arrow_down = 2130837564;
    public static final int arrow_left_big = 2130837565;
    public static final int arrow_left_big_bg = 2130837566;
    public static final int arrow_left_big_p = 2130837567;
    public static final int arrow_right = 2130837568;
    public static final int arrow_right_bg = 2130837569;
    public static final int arrow_right_big = 2130837570;
    public static final int arrow_right_big_bg = 2130837571;
    public static final int arrow_right_big_p = 2130837572;
    public static final int arrow_right_p = 2130837573;
    public static final int art_down_normal = 2130837574;
    public static final int art_down_selected = 2130837575;
    public static final int art_left_timeline = 2130837576;
    /**
     * art_month_1 is 2130837577, but its _bg and _p entries sit at 2130837587 and 2130837588. The
     * 10, 11 and 12 groups come between them because '0' (code 48) sorts before '_' (code 95). So
     * art_month_1 + 1 is art_month_10, not art_month_1_bg.
     */
    public static final int art_month_1 = 2130837577;
    /**
     * Each of art_month_10, _11 and _12 is followed directly by its _bg and _p entries: 2130837578
     * to 580, 581 to 583 and 584 to 586. The same base, +1, +2 layout holds for months 2 through
     * 9, ending with art_month_9_p at 2130837612.
     */
    public static final int art_month_10 = 2130837578;
    public static final int art_month_10_bg = 2130837579;
    public static final int art_month_10_p = 2130837580;
    public static final int art_month_11 = 2130837581;
    public static final int art_month_11_bg = 2130837582;
    public static final int art_month_11_p = 2130837583;
    public static final int art_month_12 = 2130837584;
    public static final int art_month_12_bg = 2130837585;
    public static final int art_month_12_p = 2130837586;
    public static final int art_month_1_bg = 2130837587;
    public static final int art_month_1_p = 2130837588;
    public static final int art_month_2 = 2130837589;
    public static final int art_month_2_bg = 2130837590;
    public static final int art_month_2_p = 2130837591;
    public static final int art_month_3 = 2130837592;
    public static final int art_month_3_bg = 2130837593;
    public static final int art_month_3_p = 2130837594;
    public static final int art_month_4 = 2130837595;
    public static final int art_month_4_bg = 2130837596;
    public static final int art_month_4_p = 2130837597;
    public static final int art_month_5 = 2130837598;
    public static final int art_month_5_bg = 2130837599;
    public static final int art_month_5_p = 2130837600;
    public static final int art_month_6 = 2130837601;
    public static final int art_month_6_bg = 2130837602;
    public static final int art_month_6_p = 2130837603;
    public static final int art_month_7 = 2130837604;
    public static final int art_month_7_bg = 2130837605;
    public static final int art_month_7_p = 2130837606;
    public static final int art_month_8 = 2130837607;
    public static final int art_month_8_bg = 2130837608;
    public static final int art_month_8_p = 2130837609;
    public static final int art_month_9 = 2130837610;
    public static final int art_month_9_bg = 2130837611;
    public static final int art_month_9_p = 2130837612;
    /**
     * art_month_down_icon and art_month_up_icon (2130837613 and 614) sort after art_month_9_p. Of
     * the art_ direction entries, art_down_normal and art_down_selected (574 and 575) are 43 below
     * art_up_normal and art_up_selected (617 and 618), because the months sort between them.
     */
    public static final int art_month_down_icon = 2130837613;
    public static final int art_month_up_icon = 2130837614;
    public static final int art_timeline_down = 2130837615;
    public static final int art_timeline_up = 2130837616;
    public static final int art_up_normal = 2130837617;
    public static final int art_up_selected = 2130837618;
    public static final int article_example_01 = 2130837619;
    /**
     * auth_follow_cb_chd and auth_follow_cb_unc are adjacent at 2130837620 and 2130837621. They
     * sort by their last three letters, and 'c' comes before 'u'.
     */
    public static final int auth_follow_cb_chd = 2130837620;
    public static final int auth_follow_cb_unc = 2130837621;
    public static final int auth_title_back = 2130837622;
    /**
     * avater (2130837623) and user_avatar (2130838812) are spelled differently and are unrelated
     * constants. address_avater, profile_update_default_avater and update_avater_btn use the
     * avater spelling. Picking the wrong spelling still compiles if both names exist.
     */
    public static final int avater = 2130837623;
    /**
     * This holds 2130837624. Its value follows its sorted position like every other entry.
     */
    public static final int b239132 = 2130837624;
    /**
     * The _top100 entries are spread through the table by their prefixes, so they do not form a
     * range. For example, baby_top100 is 2130837625, sport_top100 is 2130838713, and car_top100,
     * book_top100 and food_top100 lie in between at other positions. Any set of them has to be
     * listed name by name.
     */
    public static final int baby_top100 = 2130837625;
    public static final int back_arrow_bg = 2130837626;
    public static final int back_btn_n = 2130837627;
    public static final int back_btn_p = 2130837628;
    public static final int back_button_bg = 2130837629;
    public static final int back_icon = 2130837630;
    public static final int back_left_button_bg = 2130837631;
    public static final int back_n = 2130837632;
    public static final int back_p = 2130837633;
    public static final int bag_top100 = 2130837634;
    public static final int balance_checkbox = 2130837635;
    public static final int balance_checkbox_c = 2130837636;
    public static final int balance_checkbox_style = 2130837637;
    /**
     * balloon_l, balloon_l_pressed, balloon_r and balloon_r_pressed hold 2130837638 through
     * 2130837641. Each _pressed entry is one above its base, because nothing sorts between l and
     * l_pressed.
     */
    public static final int balloon_l = 2130837638;
    public static final int balloon_l_pressed = 2130837639;
    public static final int balloon_r = 2130837640;
    public static final int balloon_r_pressed = 2130837641;
    public static final int bank_button = 2130837642;
    public static final int bank_checked_button = 2130837643;
    public static final int banner2 = 2130837644;
    public static final int banner3 = 2130837645;
    public static final int banner4 = 2130837646;
    public static final int banner_top_1 = 2130837647;
    /**
     * bcd is 2130837648. It comes right after banner_top_1, because 'c' sorts after 'a' in the
     * second character.
     */
    public static final int bcd = 2130837648;
    public static final int beautify = 2130837649;
    public static final int beautify_bg = 2130837650;
    public static final int beautify_p = 2130837651;
    /**
     * The seven bg_ entries run from bg_bombbox at 2130837652 to bg_title at 2130837658.
     * bg_delwords, _nor and _sel sit at 654, 655 and 656.
     */
    public static final int bg_bombbox = 2130837652;
    public static final int bg_content = 2130837653;
    public static final int bg_delwords = 2130837654;
    public static final int bg_delwords_nor = 2130837655;
    public static final int bg_delwords_sel = 2130837656;
    public static final int bg_map_bottom = 2130837657;
    public static final int bg_title = 2130837658;
    public static final int bianji = 2130837659;
    public static final int big_promotion_sale_label = 2130837660;
    public static final int biggrin = 2130837661;
    /**
     * The table has 18 name_color families: black, blackish_green, brown, deep_blue, deep_gray,
     * gold, green, khaki, light_blue, light_gray, off_white, orange, pink, purple, red, rose,
     * silver and yellow. Each is three adjacent values in the order name_color, name_color_bg,
     * name_color_p. For example, gold_color is 2130837918, gold_color_bg is 919 and gold_color_p
     * is 920.
     */
    public static final int black_color = 2130837662;
    public static final int black_color_bg = 2130837663;
    public static final int black_color_p = 2130837664;
    public static final int blackish_green_color = 2130837665;
    public static final int blackish_green_color_bg = 2130837666;
    public static final int blackish_green_color_p = 2130837667;
    public static final int blue_point = 2130837668;
    public static final int book_top100 = 2130837669;
    public static final int border = 2130837670;
    public static final int brand1 = 2130837671;
    public static final int brand_bg = 2130837672;
    public static final int brandselect = 2130837673;
    public static final int brown_color = 2130837674;
    public static final int brown_color_bg = 2130837675;
    public static final int brown_color_p = 2130837676;
    public static final int browse_time = 2130837677;
    /**
     * The btn_ entries keep the base, _bg, _p pattern as adjacent triples: btn_buy at 2130837679
     * to 681, btn_confirm at 682 to 684, btn_shopping_bag at 687 to 689 and btn_submit at 693 to
     * 695. The btn_style_alert_dialog_ entries sit between them at 690 to 692.
     */
    public static final int btn_back_nor = 2130837678;
    public static final int btn_buy = 2130837679;
    public static final int btn_buy_bg = 2130837680;
    public static final int btn_buy_p = 2130837681;
    public static final int btn_confirm = 2130837682;
    public static final int btn_confirm_bg = 2130837683;
    public static final int btn_confirm_p = 2130837684;
    public static final int btn_selector_1 = 2130837685;
    public static final int btn_selector_2 = 2130837686;
    public static final int btn_shopping_bag = 2130837687;
    public static final int btn_shopping_bag_bg = 2130837688;
    public static final int btn_shopping_bag_p = 2130837689;
    public static final int btn_style_alert_dialog_background = 2130837690;
    public static final int btn_style_alert_dialog_button_normal = 2130837691;
    public static final int btn_style_alert_dialog_button_pressed = 2130837692;
    public static final int btn_submit = 2130837693;
    public static final int btn_submit_bg = 2130837694;
    public static final int btn_submit_p = 2130837695;
    /**
     * btu_im_n and btu_im_p (2130837696 and 697) are followed by btu_registered_n and _p (698 and
     * 699). In each pair, _n is the lower value because 'n' < 'p'.
     */
    public static final int btu_im_n = 2130837696;
    public static final int btu_im_p = 2130837697;
    public static final int btu_registered_n = 2130837698;
    public static final int btu_registered_p = 2130837699;
    public static final int butterfly_num = 2130837700;
    /**
     * The button_ entries run from button_blue_default at 2130837701 to button_select_bg at
     * 2130837721. Of the triples, button_cancel is 704 to 706 and button_ok is 717 to 719.
     * button_new_1 and button_new_2 sit at 715 and 716.
     */
    public static final int button_blue_default = 2130837701;
    public static final int button_blue_pressed = 2130837702;
    public static final int button_blue_pressed_new = 2130837703;
    public static final int button_cancel = 2130837704;
    public static final int button_cancel_bg = 2130837705;
    public static final int button_cancel_p = 2130837706;
    public static final int button_detail_blue = 2130837707;
    public static final int button_detail_green = 2130837708;
    public static final int button_font_style = 2130837709;
    public static final int button_gray_default = 2130837710;
    public static final int button_gray_pressed = 2130837711;
    public static final int button_green_default = 2130837712;
    public static final int button_green_pressed = 2130837713;
    public static final int button_im_bg = 2130837714;
    public static final int button_new_1 = 2130837715;
    public static final int button_new_2 = 2130837716;
    public static final int button_ok = 2130837717;
    public static final int button_ok_bg = 2130837718;
    public static final int button_ok_p = 2130837719;
    public static final int button_registered_bg = 2130837720;
    public static final int button_select_bg = 2130837721;
    /**
     * This holds 2130837722 and sits between button_select_bg and camera. In character order, "c2"
     * sorts before "ca".
     */
    public static final int c22085 = 2130837722;
    public static final int camera = 2130837723;
    public static final int camera_1 = 2130837724;
    public static final int camera_2 = 2130837725;
    public static final int camera_background = 2130837726;
    public static final int car_icon = 2130837727;
    public static final int car_top100 = 2130837728;
    /**
     * The cart_ entries form an unbroken run of 38 values, from cart_add_btn_1 at 2130837729 to
     * cart_zeng_icon at 2130837766. car_icon and car_top100 come just below, at 727 and 728,
     * because "car_" sorts before "cart".
     */
    public static final int cart_add_btn_1 = 2130837729;
    public static final int cart_add_btn_2 = 2130837730;
    public static final int cart_checkbox_bg = 2130837731;
    public static final int cart_checkbox_style = 2130837732;
    public static final int cart_confirm = 2130837733;
    public static final int cart_confirm_1 = 2130837734;
    public static final int cart_confirm_2 = 2130837735;
    public static final int cart_del_1 = 2130837736;
    public static final int cart_del_2 = 2130837737;
    public static final int cart_delete_button_bg = 2130837738;
    public static final int cart_good_bg_1 = 2130837739;
    public static final int cart_good_bg_2 = 2130837740;
    public static final int cart_icon = 2130837741;
    /**
     * cart_icon is 2130837741 and cart_icon_1 to cart_icon_9 are 742 to 750. So cart_icon_k equals
     * cart_icon + k for k from 1 to 9. cart_icon_gray (751) and cart_icon_more (752) follow them.
     */
    public static final int cart_icon_1 = 2130837742;
    public static final int cart_icon_2 = 2130837743;
    public static final int cart_icon_3 = 2130837744;
    public static final int cart_icon_4 = 2130837745;
    public static final int cart_icon_5 = 2130837746;
    public static final int cart_icon_6 = 2130837747;
    public static final int cart_icon_7 = 2130837748;
    public static final int cart_icon_8 = 2130837749;
    public static final int cart_icon_9 = 2130837750;
    public static final int cart_icon_gray = 2130837751;
    public static final int cart_icon_more = 2130837752;
    public static final int cart_listview_gap = 2130837753;
    public static final int cart_listview_line = 2130837754;
    public static final int cart_no_goods = 2130837755;
    /**
     * cart_num__bg (2130837756, with two underscores) and cart_num_bg (2130837757) are separate
     * constants one apart. They are easy to mix up when reading, and the compiler accepts either
     * one.
     */
    public static final int cart_num__bg = 2130837756;
    public static final int cart_num_bg = 2130837757;
    public static final int cart_payment_1 = 2130837758;
    public static final int cart_payment_2 = 2130837759;
    public static final int cart_select_1 = 2130837760;
    public static final int cart_select_2 = 2130837761;
    public static final int cart_select_button_bg = 2130837762;
    public static final int cart_seller_name = 2130837763;
    public static final int cart_sub_btn_1 = 2130837764;
    public static final int cart_sub_btn_2 = 2130837765;
    public static final int cart_zeng_icon = 2130837766;
    public static final int category_bg = 2130837767;
    public static final int category_bg_n = 2130837768;
    public static final int category_icon_123 = 2130837769;
    /**
     * These base, _bg, _p triples are each three adjacent values: catering (2130837770), beautify
     * (649), clothes (795), hairdressing (977), jewelry (2130838068), luggage (182), sport (710),
     * subclass (728), travel (783) and understand (801). Base + 1 gives _bg and base + 2 gives _p.
     */
    public static final int catering = 2130837770;
    public static final int catering_bg = 2130837771;
    public static final int catering_p = 2130837772;
    public static final int cecaidan = 2130837773;
    public static final int cecaidan_2 = 2130837774;
    public static final int change_pay_way = 2130837775;
    public static final int change_pay_way_bg = 2130837776;
    public static final int change_pay_way_p = 2130837777;
    public static final int chatfrom_bg = 2130837778;
    public static final int chatto_bg = 2130837779;
    public static final int check_goods_selected = 2130837780;
    public static final int check_goods_unselected = 2130837781;
    /**
     * check_no, check_pass and check_yes are adjacent at 2130837782 to 784, in alphabetical order
     * of their last words. That order has nothing to do with which state comes first.
     */
    public static final int check_no = 2130837782;
    public static final int check_pass = 2130837783;
    public static final int check_yes = 2130837784;
    public static final int checkbox_bg = 2130837785;
    public static final int checkbox_bg_02 = 2130837786;
    public static final int checkbox_invoice_bg = 2130837787;
    public static final int checkbox_login_bg = 2130837788;
    public static final int checkbox_order_style = 2130837789;
    public static final int classic_platform_corners_bg = 2130837790;
    /**
     * clear_button (2130837791) and clearbutton (2130837794) are different constants three apart.
     * clear_select and clear_unbutton lie between them.
     */
    public static final int clear_button = 2130837791;
    public static final int clear_select = 2130837792;
    public static final int clear_unbutton = 2130837793;
    public static final int clearbutton = 2130837794;
    public static final int clothes = 2130837795;
    public static final int clothes_bg = 2130837796;
    public static final int clothes_p = 2130837797;
    public static final int code_button_1 = 2130837798;
    public static final int code_button_2 = 2130837799;
    public static final int color_press = 2130837800;
    public static final int commit_btn_bg = 2130837801;
    public static final int commit_btn_normal = 2130837802;
    public static final int commit_btn_press = 2130837803;
    public static final int common_listview_headview_red_arrow = 2130837804;
    public static final int common_progressbar = 2130837805;
    public static final int common_title_search_btn_bg = 2130837806;
    public static final int computer_top = 2130837807;
    public static final int confirm = 2130837808;
    public static final int connect_kefu = 2130837809;
    public static final int coupon_bg = 2130837810;
    public static final int coupon_spinner_line = 2130837811;
    public static final int coupon_top100 = 2130837812;
    public static final int coupon_vertical_bar = 2130837813;
    public static final int cry = 2130837814;
    public static final int cry_normal = 2130837815;
    public static final int cry_press = 2130837816;
    public static final int curse = 2130837817;
    public static final int cursor_bg = 2130837818;
    public static final int custom_button1 = 2130837819;
    public static final int custom_icon = 2130837820;
    public static final int custom_loc = 2130837821;
    /**
     * customer_service is 2130837822 and customer_service_bg is 823, but
     * customer_service_layout_bg takes 824. That pushes customer_service_p to 825, so here base +
     * 2 is not the _p entry.
     */
    public static final int customer_service = 2130837822;
    public static final int customer_service_bg = 2130837823;
    public static final int customer_service_layout_bg = 2130837824;
    public static final int customer_service_p = 2130837825;
    /**
     * This holds 2130837826. It sorts before data_head because '4' comes before 'a'.
     */
    public static final int d450190 = 2130837826;
    public static final int data_head = 2130837827;
    public static final int deep_blue_color = 2130837828;
    public static final int deep_blue_color_bg = 2130837829;
    public static final int deep_blue_color_p = 2130837830;
    public static final int deep_gray_color = 2130837831;
    public static final int deep_gray_color_bg = 2130837832;
    public static final int deep_gray_color_p = 2130837833;
    /**
     * The six default_ entries run from 2130837834 to 2130837839. default_goods_image is 835, and
     * its _240 and _240_adv variants are 836 and 837.
     */
    public static final int default_goods_brand_ico_240 = 2130837834;
    public static final int default_goods_image = 2130837835;
    public static final int default_goods_image_240 = 2130837836;
    public static final int default_goods_image_240_adv = 2130837837;
    public static final int default_user_portrait = 2130837838;
    public static final int default_video_poster = 2130837839;
    public static final int delete_btn = 2130837840;
    public static final int deleted_icon = 2130837841;
    public static final int delver_details_checkbox_bg = 2130837842;
    public static final int demo_goods_pic = 2130837843;
    public static final int detail_icon = 2130837844;
    public static final int details_car = 2130837845;
    public static final int dg_detail_icon = 2130837846;
    /**
     * The dialog entries run from dialog at 2130837849 to dialog_catch_right at 2130837856.
     * dialog_button_active, _bg and _normal sit at 851 to 853 in alphabetical order.
     */
    public static final int dg_temp = 2130837847;
    public static final int dg_title_img = 2130837848;
    public static final int dialog = 2130837849;
    public static final int dialog_bg = 2130837850;
    public static final int dialog_button_active = 2130837851;
    public static final int dialog_button_bg = 2130837852;
    public static final int dialog_button_normal = 2130837853;
    public static final int dialog_catch = 2130837854;
    public static final int dialog_catch_left = 2130837855;
    public static final int dialog_catch_right = 2130837856;
    /**
     * The ding_ entries form an unbroken run of 13 values, from ding_btn at 2130837857 to
     * ding_time_end at 2130837869. The ding_buy group takes 861 to 865, in the order ding_buy,
     * _bg, _btn_bg, _disable, _p.
     */
    public static final int ding_btn = 2130837857;
    public static final int ding_btn_bg = 2130837858;
    public static final int ding_btn_new = 2130837859;
    public static final int ding_btn_new_p = 2130837860;
    public static final int ding_buy = 2130837861;
    public static final int ding_buy_bg = 2130837862;
    public static final int ding_buy_btn_bg = 2130837863;
    public static final int ding_buy_disable = 2130837864;
    public static final int ding_buy_p = 2130837865;
    public static final int ding_icon = 2130837866;
    public static final int ding_introduce_bg = 2130837867;
    public static final int ding_introduce_close = 2130837868;
    public static final int ding_time_end = 2130837869;
    public static final int disable_button_bg = 2130837870;
    public static final int discount_bg = 2130837871;
    public static final int discount_icon = 2130837872;
    public static final int divid = 2130837873;
    public static final int divider = 2130837874;
    public static final int divider02 = 2130837875;
    public static final int dizzy = 2130837876;
    /**
     * The add and des groups are not the same size. edit_product_num_add_down is 2130837877 and
     * des_down is 882, so adding 5 maps add_down to des_down and add_normal (880) to des_normal
     * (885). But add_normal_n (881) + 5 lands on des_normal_1 (886), because that extra entry
     * pushes des_normal_n to 887.
     */
    public static final int edit_product_num_add_down = 2130837877;
    public static final int edit_product_num_add_no_enable = 2130837878;
    public static final int edit_product_num_add_no_enable_n = 2130837879;
    public static final int edit_product_num_add_normal = 2130837880;
    public static final int edit_product_num_add_normal_n = 2130837881;
    public static final int edit_product_num_des_down = 2130837882;
    public static final int edit_product_num_des_no_enable = 2130837883;
    public static final int edit_product_num_des_no_enable_n = 2130837884;
    public static final int edit_product_num_des_normal = 2130837885;
    public static final int edit_product_num_des_normal_1 = 2130837886;
    public static final int edit_product_num_des_normal_n = 2130837887;
    public static final int edit_text = 2130837888;
    public static final int edittext_back = 2130837889;
    public static final int evaluation_bg = 2130837890;
    public static final int expandable_body_line = 2130837891;
    /**
     * find_pwd_but_bg is 2130837894, and find_pwd_edit_bg_1, _2 and _3 follow at 895, 896 and 897.
     * Each numbered entry is find_pwd_but_bg + k.
     */
    public static final int fanhui = 2130837892;
    public static final int fen_ge_xian = 2130837893;
    public static final int find_pwd_but_bg = 2130837894;
    public static final int find_pwd_edit_bg_1 = 2130837895;
    public static final int find_pwd_edit_bg_2 = 2130837896;
    public static final int find_pwd_edit_bg_3 = 2130837897;
    public static final int fire = 2130837898;
    /**
     * The number-word names sort alphabetically, not by the numbers they spell. five is
     * 2130837899, four is 902, one is 2130838322, three is 768, two is 791 and zero is 844. As a
     * result, three holds a lower value than two.
     */
    public static final int five = 2130837899;
    public static final int focused = 2130837900;
    public static final int food_top100 = 2130837901;
    public static final int four = 2130837902;
    public static final int fragment_menu_list_bg = 2130837903;
    public static final int fragment_view_bg = 2130837904;
    public static final int frame_search = 2130837905;
    public static final int frame_search_1 = 2130837906;
    public static final int frame_search_2 = 2130837907;
    public static final int funk = 2130837908;
    public static final int get_sms_content_bg = 2130837909;
    public static final int get_sms_content_bg_normal = 2130837910;
    public static final int get_sms_content_bg_press = 2130837911;
    /**
     * go_to_right_normal (2130837912) is spelled "right", while go_to_rigth (913) and
     * go_to_rigth_press (914) are spelled "rigth". These are three separate constants, and a
     * misspelled name at a call site picks one of its neighbours.
     */
    public static final int go_to_right_normal = 2130837912;
    public static final int go_to_rigth = 2130837913;
    public static final int go_to_rigth_press = 2130837914;
    public static final int go_to_shop_button_bg = 2130837915;
    public static final int go_to_shop_button_normal = 2130837916;
    public static final int go_to_shop_button_press = 2130837917;
    public static final int gold_color = 2130837918;
    public static final int gold_color_bg = 2130837919;
    public static final int gold_color_p = 2130837920;
    public static final int good_bg_2 = 2130837921;
    public static final int goods_details_back_button_bg = 2130837922;
    public static final int goods_details_back_button_normal = 2130837923;
    public static final int goods_details_back_button_press = 2130837924;
    public static final int goods_ding_icon = 2130837925;
    public static final int goods_discount_icon = 2130837926;
    public static final int goods_hot_icon = 2130837927;
    public static final int goods_image_demo = 2130837928;
    public static final int goods_img_cover = 2130837929;
    public static final int goods_list_bg = 2130837930;
    public static final int goods_list_left = 2130837931;
    public static final int goods_list_right = 2130837932;
    public static final int goods_name_bg = 2130837933;
    public static final int goods_review_diver = 2130837934;
    public static final int goods_shouqing_icon = 2130837935;
    public static final int goods_size_bg = 2130837936;
    public static final int goods_size_p = 2130837937;
    /**
     * The goods_tab_ entries form an unbroken run of 28 values, from goods_tab_btn_bg at
     * 2130837938 to goods_tab_price_button_px_1 at 2130837965. The man, new, num and price
     * subgroups do not share one layout, so there is no fixed stride between them.
     */
    public static final int goods_tab_btn_bg = 2130837938;
    public static final int goods_tab_man_bg_1 = 2130837939;
    public static final int goods_tab_man_bg_2 = 2130837940;
    public static final int goods_tab_man_button = 2130837941;
    public static final int goods_tab_man_button_n = 2130837942;
    public static final int goods_tab_man_button_nn = 2130837943;
    public static final int goods_tab_man_button_p = 2130837944;
    public static final int goods_tab_man_button_pn = 2130837945;
    public static final int goods_tab_man_button_pn_2 = 2130837946;
    public static final int goods_tab_new_bg = 2130837947;
    public static final int goods_tab_new_button_n = 2130837948;
    public static final int goods_tab_new_button_p = 2130837949;
    public static final int goods_tab_num_bg_1 = 2130837950;
    public static final int goods_tab_num_bg_2 = 2130837951;
    public static final int goods_tab_num_button_n = 2130837952;
    public static final int goods_tab_num_button_nn = 2130837953;
    public static final int goods_tab_num_button_p = 2130837954;
    public static final int goods_tab_num_button_pn = 2130837955;
    public static final int goods_tab_num_button_pn_2 = 2130837956;
    public static final int goods_tab_price_bg_1 = 2130837957;
    public static final int goods_tab_price_bg_2 = 2130837958;
    public static final int goods_tab_price_button_n = 2130837959;
    public static final int goods_tab_price_button_nn = 2130837960;
    public static final int goods_tab_price_button_p_1 = 2130837961;
    public static final int goods_tab_price_button_p_2 = 2130837962;
    public static final int goods_tab_price_button_pn_1 = 2130837963;
    public static final int goods_tab_price_button_pn_2 = 2130837964;
    public static final int goods_tab_price_button_px_1 = 2130837965;
    public static final int goods_type_bg = 2130837966;
    public static final int goods_type_press = 2130837967;
    public static final int green_color = 2130837968;
    public static final int green_color_bg = 2130837969;
    public static final int green_color_p = 2130837970;
    public static final int groupbuy_icon = 2130837971;
    public static final int groupon_textview_border_bg = 2130837972;
    /**
     * guide_page_1, _2 and _3 are 2130837973 to 975, so guide_page_k equals 2130837972 + k.
     * guide_page_button follows at 976.
     */
    public static final int guide_page_1 = 2130837973;
    public static final int guide_page_2 = 2130837974;
    public static final int guide_page_3 = 2130837975;
    public static final int guide_page_button = 2130837976;
    public static final int hairdressing = 2130837977;
    public static final int hairdressing_bg = 2130837978;
    public static final int hairdressing_p = 2130837979;
    public static final int handshake = 2130837980;
    public static final int have_butterfly = 2130837981;
    public static final int head = 2130837982;
    public static final int health_top100 = 2130837983;
    /**
     * help is 2130837984 and help_1 to help_5 are 985 to 989, so help_k equals help + k.
     * help_explain and help_logo follow at 990 and 991.
     */
    public static final int help = 2130837984;
    public static final int help_1 = 2130837985;
    public static final int help_2 = 2130837986;
    public static final int help_3 = 2130837987;
    public static final int help_4 = 2130837988;
    public static final int help_5 = 2130837989;
    public static final int help_explain = 2130837990;
    public static final int help_logo = 2130837991;
    public static final int home_bottom_menu_bg = 2130837992;
    public static final int home_logo = 2130837993;
    public static final int home_promotion_icon = 2130837994;
    public static final int home_textcolor_bg = 2130837995;
    public static final int home_top_bg = 2130837996;
    public static final int home_topmenu_bg = 2130837997;
    /**
     * The five hongbao_ entries run from 2130837998 to 2130838002. This is where the values cross
     * from 2130837999 to 2130838000, though the stride is still one.
     */
    public static final int hongbao_beijing = 2130837998;
    public static final int hongbao_bg = 2130837999;
    public static final int hongbao_jia = 2130838000;
    public static final int hongbao_jian = 2130838001;
    public static final int hongbao_list_divider = 2130838002;
    public static final int hudie = 2130838003;
    public static final int huffy = 2130838004;
    public static final int hug = 2130838005;
    public static final int ic_action_search = 2130838006;
    public static final int ic_filter_divider = 2130838007;
    public static final int ic_im_logo = 2130838008;
    /**
     * ic_launche (2130838009) and ic_launcher (2130838010) are distinct adjacent constants.
     * Dropping or adding the final r at a call site still compiles and changes the value by one.
     */
    public static final int ic_launche = 2130838009;
    public static final int ic_launcher = 2130838010;
    /**
     * The ten ic_preference_ entries run from 2130838011 to 2130838020. Within each of the first,
     * last, single and plain groups, _normal is one below _pressed.
     */
    public static final int ic_preference_edit_last_normal = 2130838011;
    public static final int ic_preference_edit_top_normal = 2130838012;
    public static final int ic_preference_first_normal = 2130838013;
    public static final int ic_preference_first_pressed = 2130838014;
    public static final int ic_preference_last_normal = 2130838015;
    public static final int ic_preference_last_pressed = 2130838016;
    public static final int ic_preference_normal = 2130838017;
    public static final int ic_preference_pressed = 2130838018;
    public static final int ic_preference_single_normal = 2130838019;
    public static final int ic_preference_single_pressed = 2130838020;
    /**
     * The icon_ entries, starting with icon at 2130838021, run through icon_virtual at 2130838047,
     * for 27 values. icon_mystore_about to icon_mystore_password take 031 to 037.
     */
    public static final int icon = 2130838021;
    public static final int icon_about = 2130838022;
    public static final int icon_back_default = 2130838023;
    public static final int icon_collection_ = 2130838024;
    public static final int icon_complete2 = 2130838025;
    public static final int icon_delwords = 2130838026;
    public static final int icon_feekbask = 2130838027;
    public static final int icon_hancun = 2130838028;
    public static final int icon_help = 2130838029;
    public static final int icon_home = 2130838030;
    public static final int icon_mystore_about = 2130838031;
    public static final int icon_mystore_address = 2130838032;
    public static final int icon_mystore_help = 2130838033;
    public static final int icon_mystore_hongbaor = 2130838034;
    public static final int icon_mystore_huancun = 2130838035;
    public static final int icon_mystore_order = 2130838036;
    public static final int icon_mystore_password = 2130838037;
    public static final int icon_normal = 2130838038;
    public static final int icon_pic_hancun = 2130838039;
    public static final int icon_picture_emoticon = 2130838040;
    public static final int icon_placeholder = 2130838041;
    public static final int icon_press = 2130838042;
    public static final int icon_setup = 2130838043;
    public static final int icon_share = 2130838044;
    public static final int icon_share_n = 2130838045;
    public static final int icon_version_update = 2130838046;
    public static final int icon_virtual = 2130838047;
    public static final int zenratro_title = 2130838048;
    /**
     * image_un_deliver_bg, _judge_bg, _pay_bg and _receive_bg (2130838051 to 054) and
     * un_deliver_icon, un_judge_icon, un_pay_icon and un_receive_icon (794 to 797) both sort as
     * deliver, judge, pay, receive. So each un_x_icon is exactly 743 above its image_un_x_bg, for
     * example 2130838796 − 2130838053 = 743.
     */
    public static final int image_all_bg = 2130838049;
    public static final int image_background = 2130838050;
    public static final int image_un_deliver_bg = 2130838051;
    public static final int image_un_judge_bg = 2130838052;
    public static final int image_un_pay_bg = 2130838053;
    public static final int image_un_receive_bg = 2130838054;
    public static final int img_cancel = 2130838055;
    public static final int img_select = 2130838056;
    public static final int import_top100 = 2130838057;
    /**
     * The invoice entries run from input_price's neighbour invoice_bg at 2130838059 to
     * invoice_title_bg at 066. invoice_button, _1 and _2 are 060 to 062, and
     * invoice_select_checked and _normal are 064 and 065.
     */
    public static final int input_price = 2130838058;
    public static final int invoice_bg = 2130838059;
    public static final int invoice_button = 2130838060;
    public static final int invoice_button_1 = 2130838061;
    public static final int invoice_button_2 = 2130838062;
    public static final int invoice_edit_danwei_name = 2130838063;
    public static final int invoice_select_checked = 2130838064;
    public static final int invoice_select_normal = 2130838065;
    public static final int invoice_title_bg = 2130838066;
    public static final int item_fenge = 2130838067;
    public static final int jewelry = 2130838068;
    public static final int jewelry_bg = 2130838069;
    public static final int jewelry_p = 2130838070;
    /**
     * ke_fu_photo (2130838071), kef_select (072), kefu_unselect (073) and kefuselect (074) are
     * four unrelated names in character order. The two select forms, kef_select and kefuselect,
     * differ in value by 2.
     */
    public static final int ke_fu_photo = 2130838071;
    public static final int kef_select = 2130838072;
    public static final int kefu_unselect = 2130838073;
    public static final int kefuselect = 2130838074;
    public static final int khaki_color = 2130838075;
    public static final int khaki_color_bg = 2130838076;
    public static final int khaki_color_p = 2130838077;
    public static final int kiss = 2130838078;
    public static final int kitchen_top100 = 2130838079;
    public static final int kuaidi_list = 2130838080;
    public static final int label_hot = 2130838081;
    public static final int layout_bg = 2130838082;
    public static final int leftmenu = 2130838083;
    /**
     * level2 (2130838084) sorts before level_0 (085) because '2' comes before '_'. level_0 to
     * level_9 are 085 to 094, so level_k equals level_0 + k for k from 0 to 9, and level_0 − 1 is
     * level2.
     */
    public static final int level2 = 2130838084;
    public static final int level_0 = 2130838085;
    public static final int level_1 = 2130838086;
    public static final int level_2 = 2130838087;
    public static final int level_3 = 2130838088;
    public static final int level_4 = 2130838089;
    public static final int level_5 = 2130838090;
    public static final int level_6 = 2130838091;
    public static final int level_7 = 2130838092;
    public static final int level_8 = 2130838093;
    public static final int level_9 = 2130838094;
    public static final int lib_phone_charge_banner = 2130838095;
    public static final int life_top100 = 2130838096;
    public static final int light = 2130838097;
    public static final int light_blue_color = 2130838098;
    public static final int light_blue_color_bg = 2130838099;
    public static final int light_blue_color_p = 2130838100;
    public static final int light_blue_point = 2130838101;
    public static final int light_gray_color = 2130838102;
    public static final int light_gray_color_bg = 2130838103;
    public static final int light_gray_color_p = 2130838104;
    /**
     * The five line entries run from 2130838105 to 109. line_n and line_p are 106 and 108, with
     * line_offset between them, so line_p is not line_n + 1.
     */
    public static final int line = 2130838105;
    public static final int line_n = 2130838106;
    public static final int line_offset = 2130838107;
    public static final int line_p = 2130838108;
    public static final int line_top = 2130838109;
    public static final int list_item_first = 2130838110;
    public static final int list_item_last = 2130838111;
    public static final int list_item_plain = 2130838112;
    public static final int list_item_single = 2130838113;
    public static final int list_select = 2130838114;
    public static final int listview_item_bg = 2130838115;
    public static final int listview_item_color_bg = 2130838116;
    /**
     * load_end, load_failed and load_succeed (2130838117 to 119) sort just before loading (120).
     * "load_" comes before "loadi" because '_' has a lower code than 'i'.
     */
    public static final int load_end = 2130838117;
    public static final int load_failed = 2130838118;
    public static final int load_succeed = 2130838119;
    public static final int loading = 2130838120;
    public static final int location = 2130838121;
    public static final int location_tips = 2130838122;
    /**
     * The login_ entries form an unbroken run of 15 values, from login_bg at 2130838123 to
     * login_view_bg1 at 137. The login_submit_button group takes 130 to 133 in the order base,
     * _bg, _n, _p.
     */
    public static final int login_bg = 2130838123;
    public static final int login_button_n = 2130838124;
    public static final int login_button_p = 2130838125;
    public static final int login_close_view_button = 2130838126;
    public static final int login_psw_icon = 2130838127;
    public static final int login_select_checked = 2130838128;
    public static final int login_select_normal = 2130838129;
    public static final int login_submit_button = 2130838130;
    public static final int login_submit_button_bg = 2130838131;
    public static final int login_submit_button_n = 2130838132;
    public static final int login_submit_button_p = 2130838133;
    public static final int login_title_bg = 2130838134;
    public static final int login_username_icon = 2130838135;
    public static final int login_view_bg = 2130838136;
    public static final int login_view_bg1 = 2130838137;
    /**
     * logo (2130838138) and logo2x (139) come before every logo_ entry, because '2' sorts before
     * '_'.
     */
    public static final int logo = 2130838138;
    public static final int logo2x = 2130838139;
    /**
     * The 37 logo_ entries run from 2130838140 to 2130838176, one value per name. A name's offset
     * in this block does not match its offset in the skyblue_logo_ block, which has a different
     * number of names.
     */
    public static final int logo_bluetooth = 2130838140;
    public static final int logo_douban = 2130838141;
    public static final int logo_dropbox = 2130838142;
    public static final int logo_email = 2130838143;
    public static final int logo_evernote = 2130838144;
    public static final int logo_facebook = 2130838145;
    public static final int logo_facebookmessenger = 2130838146;
    public static final int logo_flickr = 2130838147;
    public static final int logo_foursquare = 2130838148;
    public static final int logo_googleplus = 2130838149;
    public static final int logo_instagram = 2130838150;
    public static final int logo_instapaper = 2130838151;
    public static final int logo_kaixin = 2130838152;
    public static final int logo_kakaostory = 2130838153;
    public static final int logo_kakaotalk = 2130838154;
    public static final int logo_line = 2130838155;
    public static final int logo_linkedin = 2130838156;
    public static final int logo_mingdao = 2130838157;
    public static final int logo_pinterest = 2130838158;
    public static final int logo_pocket = 2130838159;
    public static final int logo_qq = 2130838160;
    public static final int logo_qzone = 2130838161;
    public static final int logo_renren = 2130838162;
    public static final int logo_shortmessage = 2130838163;
    public static final int logo_sinaweibo = 2130838164;
    public static final int logo_sohusuishenkan = 2130838165;
    public static final int logo_tencentweibo = 2130838166;
    public static final int logo_tumblr = 2130838167;
    public static final int logo_twitter = 2130838168;
    public static final int logo_vkontakte = 2130838169;
    public static final int logo_wechat = 2130838170;
    public static final int logo_wechatfavorite = 2130838171;
    public static final int logo_wechatmoments = 2130838172;
    public static final int logo_whatsapp = 2130838173;
    public static final int logo_yixin = 2130838174;
    public static final int logo_yixinmoments = 2130838175;
    public static final int logo_youdao = 2130838176;
    /**
     * loingout_button_bg, _n and _p are adjacent at 2130838177 to 179. The loingout spelling must
     * match exactly, or a different constant or a compile error results.
     */
    public static final int loingout_button_bg = 2130838177;
    public static final int loingout_button_n = 2130838178;
    public static final int loingout_button_p = 2130838179;
    public static final int lol = 2130838180;
    public static final int loveliness = 2130838181;
    public static final int luggage = 2130838182;
    public static final int luggage_bg = 2130838183;
    public static final int luggage_p = 2130838184;
    public static final int mad = 2130838185;
    /**
     * The five main_index_ entries for about, cart, home, mystore and type hold 2130838186 to 190,
     * in alphabetical order of the middle word.
     */
    public static final int main_index_about_bg = 2130838186;
    public static final int main_index_cart_bg = 2130838187;
    public static final int main_index_home_bg = 2130838188;
    public static final int main_index_mystore_bg = 2130838189;
    public static final int main_index_type_bg = 2130838190;
    public static final int maker = 2130838191;
    public static final int maker22 = 2130838192;
    public static final int makeup_top100 = 2130838193;
    public static final int map_image_border_white = 2130838194;
    public static final int map_iv = 2130838195;
    public static final int map_zan = 2130838196;
    public static final int menu_bg = 2130838197;
    public static final int menu_ding = 2130838198;
    public static final int menu_ding_bg = 2130838199;
    public static final int menu_ding_p = 2130838200;
    /**
     * menu_icon_butterfly is 2130838201, and the following triples keep a stride of 3 up to
     * menu_icon_home at 216. menu_icon_home_21 then takes 219, so menu_icon_home + 3 is home_21,
     * not mystore. From menu_icon_mystore at 220 onward, every triple sits one value later than
     * the stride-3 pattern would give.
     */
    public static final int menu_icon_butterfly = 2130838201;
    public static final int menu_icon_butterfly_1 = 2130838202;
    public static final int menu_icon_butterfly_2 = 2130838203;
    public static final int menu_icon_butterfly_ar = 2130838204;
    public static final int menu_icon_butterfly_ar_1 = 2130838205;
    public static final int menu_icon_butterfly_ar_2 = 2130838206;
    public static final int menu_icon_cart = 2130838207;
    public static final int menu_icon_cart_1 = 2130838208;
    public static final int menu_icon_cart_2 = 2130838209;
    public static final int menu_icon_cms = 2130838210;
    public static final int menu_icon_cms_1 = 2130838211;
    public static final int menu_icon_cms_2 = 2130838212;
    public static final int menu_icon_ding = 2130838213;
    public static final int menu_icon_ding_1 = 2130838214;
    public static final int menu_icon_ding_2 = 2130838215;
    public static final int menu_icon_home = 2130838216;
    public static final int menu_icon_home_1 = 2130838217;
    public static final int menu_icon_home_2 = 2130838218;
    public static final int menu_icon_home_21 = 2130838219;
    public static final int menu_icon_mystore = 2130838220;
    public static final int menu_icon_mystore_1 = 2130838221;
    public static final int menu_icon_mystore_2 = 2130838222;
    public static final int menu_icon_scan = 2130838223;
    public static final int menu_icon_scan_1 = 2130838224;
    public static final int menu_icon_scan_2 = 2130838225;
    public static final int menu_icon_search = 2130838226;
    public static final int menu_icon_search_1 = 2130838227;
    public static final int menu_icon_search_2 = 2130838228;
    public static final int menu_icon_sub = 2130838229;
    public static final int menu_icon_sub_1 = 2130838230;
    public static final int menu_icon_sub_2 = 2130838231;
    public static final int menu_icon_type = 2130838232;
    public static final int menu_icon_type_1 = 2130838233;
    public static final int menu_icon_type_2 = 2130838234;
    public static final int menu_list_item = 2130838235;
    public static final int menu_listview_divider = 2130838236;
    public static final int menu_scan = 2130838237;
    public static final int menu_scan_bg = 2130838238;
    public static final int menu_scan_p = 2130838239;
    public static final int menu_select = 2130838240;
    public static final int menu_selected = 2130838241;
    public static final int menu_tip = 2130838242;
    public static final int menu_top_bg = 2130838243;
    public static final int menu_un_select = 2130838244;
    public static final int menu_user_bg = 2130838245;
    public static final int menu_user_center_bg = 2130838246;
    public static final int mobile_top100 = 2130838247;
    public static final int modify_info_but = 2130838248;
    public static final int money_icon = 2130838249;
    public static final int moon = 2130838250;
    public static final int more_about_n = 2130838251;
    public static final int more_about_p = 2130838252;
    public static final int more_icon = 2130838253;
    public static final int my_hongbao = 2130838254;
    public static final int mycry = 2130838255;
    public static final int myheader_bg = 2130838256;
    public static final int myloc = 2130838257;
    public static final int mysmile = 2130838258;
    public static final int mystore_address = 2130838259;
    public static final int mystore_avatar_bg = 2130838260;
    public static final int mystore_avatar_default = 2130838261;
    public static final int mystore_bg = 2130838262;
    public static final int mystore_collect = 2130838263;
    public static final int mystore_divider_bg = 2130838264;
    public static final int mystore_history = 2130838265;
    /**
     * The eight mystore_menu_icon_ groups (about, address, cache, help, logout, order, red and
     * vouchers) take 24 adjacent values, from 2130838266 to 289. No extra name interrupts them, so
     * group g's base is 2130838266 + 3g, with _1 at +1 and _2 at +2.
     */
    public static final int mystore_menu_icon_about = 2130838266;
    public static final int mystore_menu_icon_about_1 = 2130838267;
    public static final int mystore_menu_icon_about_2 = 2130838268;
    public static final int mystore_menu_icon_address = 2130838269;
    public static final int mystore_menu_icon_address_1 = 2130838270;
    public static final int mystore_menu_icon_address_2 = 2130838271;
    public static final int mystore_menu_icon_cache = 2130838272;
    public static final int mystore_menu_icon_cache_1 = 2130838273;
    public static final int mystore_menu_icon_cache_2 = 2130838274;
    public static final int mystore_menu_icon_help = 2130838275;
    public static final int mystore_menu_icon_help_1 = 2130838276;
    public static final int mystore_menu_icon_help_2 = 2130838277;
    public static final int mystore_menu_icon_logout = 2130838278;
    public static final int mystore_menu_icon_logout_1 = 2130838279;
    public static final int mystore_menu_icon_logout_2 = 2130838280;
    public static final int mystore_menu_icon_order = 2130838281;
    public static final int mystore_menu_icon_order_1 = 2130838282;
    public static final int mystore_menu_icon_order_2 = 2130838283;
    public static final int mystore_menu_icon_red = 2130838284;
    public static final int mystore_menu_icon_red_1 = 2130838285;
    public static final int mystore_menu_icon_red_2 = 2130838286;
    public static final int mystore_menu_icon_vouchers = 2130838287;
    public static final int mystore_menu_icon_vouchers_1 = 2130838288;
    public static final int mystore_menu_icon_vouchers_2 = 2130838289;
    public static final int mystore_mobile = 2130838290;
    public static final int mystore_order = 2130838291;
    public static final int mystore_vouchers = 2130838292;
    public static final int name_dian = 2130838293;
    public static final int navi_map_gps_locked = 2130838294;
    public static final int new_ico = 2130838295;
    public static final int no_butterfly = 2130838296;
    public static final int nodatas_bg = 2130838297;
    public static final int nofocused = 2130838298;
    public static final int normal = 2130838299;
    /**
     * The normal_i entries form seven name and name_die pairs at 2130838300 to 313, with each _die
     * one above its base. For example, normal_iparis is 310 and normal_iparis_die is 311.
     */
    public static final int normal_ibritain = 2130838300;
    public static final int normal_ibritain_die = 2130838301;
    public static final int normal_ibudapest = 2130838302;
    public static final int normal_ibudapest_die = 2130838303;
    public static final int normal_icannes = 2130838304;
    public static final int normal_icannes_die = 2130838305;
    public static final int normal_iitaly = 2130838306;
    public static final int normal_iitaly_die = 2130838307;
    public static final int normal_imilano = 2130838308;
    public static final int normal_imilano_die = 2130838309;
    public static final int normal_iparis = 2130838310;
    public static final int normal_iparis_die = 2130838311;
    public static final int normal_isardegna = 2130838312;
    public static final int normal_isardegna_die = 2130838313;
    /**
     * normal is 2130838299, but normal_n and normal_p are 314 and 315, because the seven normal_i
     * pairs sort between them. So normal + 1 is normal_ibritain, not normal_n.
     */
    public static final int normal_n = 2130838314;
    public static final int normal_p = 2130838315;
    public static final int notified = 2130838316;
    public static final int num = 2130838317;
    public static final int num_frame = 2130838318;
    public static final int off_white_color = 2130838319;
    public static final int off_white_color_bg = 2130838320;
    public static final int off_white_color_p = 2130838321;
    public static final int one = 2130838322;
    public static final int orange_color = 2130838323;
    public static final int orange_color_bg = 2130838324;
    public static final int orange_color_p = 2130838325;
    /**
     * The order_ entries form an unbroken run of 27 values, from order_addtime_bg at 2130838326 to
     * order_type_menu_bg at 352. order_list_btn_ has normal and normal1 at 335 and 336, and press
     * and press1 at 337 and 338.
     */
    public static final int order_addtime_bg = 2130838326;
    public static final int order_confirm_img1 = 2130838327;
    public static final int order_confirm_img2 = 2130838328;
    public static final int order_confirm_label = 2130838329;
    public static final int order_deliver_divider = 2130838330;
    public static final int order_list_back_normal = 2130838331;
    public static final int order_list_back_press = 2130838332;
    public static final int order_list_btn_bg = 2130838333;
    public static final int order_list_btn_bg_n = 2130838334;
    public static final int order_list_btn_normal = 2130838335;
    public static final int order_list_btn_normal1 = 2130838336;
    public static final int order_list_btn_press = 2130838337;
    public static final int order_list_btn_press1 = 2130838338;
    public static final int order_list_divider = 2130838339;
    public static final int order_list_reback_bg = 2130838340;
    public static final int order_list_reback_state1 = 2130838341;
    public static final int order_list_reback_state2 = 2130838342;
    public static final int order_list_reback_state_current = 2130838343;
    public static final int order_list_top = 2130838344;
    public static final int order_list_top_normal = 2130838345;
    public static final int order_list_top_press = 2130838346;
    public static final int order_list_top_right = 2130838347;
    public static final int order_num_bg = 2130838348;
    public static final int order_payed_back_btn = 2130838349;
    public static final int order_return_divider = 2130838350;
    public static final int order_tab_item_btn_bg = 2130838351;
    public static final int order_type_menu_bg = 2130838352;
    /**
     * page_indicator, _bg and _focused are 2130838353 to 355. _bg sorts before _focused because
     * 'b' < 'f'.
     */
    public static final int page_indicator = 2130838353;
    public static final int page_indicator_bg = 2130838354;
    public static final int page_indicator_focused = 2130838355;
    public static final int passwd_bg = 2130838356;
    public static final int password_bg = 2130838357;
    public static final int pattern_reversal = 2130838358;
    /**
     * The pay_ entries run from pay_alipay_bg at 2130838359 to pay_type_bg at 375. pay_checkbox_s,
     * _style and _u are 360 to 362, and pay_later, _bg and _p are 367 to 369.
     */
    public static final int pay_alipay_bg = 2130838359;
    public static final int pay_checkbox_s = 2130838360;
    public static final int pay_checkbox_style = 2130838361;
    public static final int pay_checkbox_u = 2130838362;
    public static final int pay_dialog_bg = 2130838363;
    public static final int pay_failure = 2130838364;
    public static final int pay_failure_bg = 2130838365;
    public static final int pay_failure_icon = 2130838366;
    public static final int pay_later = 2130838367;
    public static final int pay_later_bg = 2130838368;
    public static final int pay_later_p = 2130838369;
    public static final int pay_submit_bg = 2130838370;
    public static final int pay_success = 2130838371;
    public static final int pay_success_icon = 2130838372;
    public static final int pay_tenpay_bg = 2130838373;
    public static final int pay_textview = 2130838374;
    public static final int pay_type_bg = 2130838375;
    /**
     * pen and photo_album each hold a base value followed by _1 and _2. pen is 2130838376 to 378
     * and photo_album is 379 to 381, so the photo_album entries sit exactly 3 above the matching
     * pen entries.
     */
    public static final int pen = 2130838376;
    public static final int pen_1 = 2130838377;
    public static final int pen_2 = 2130838378;
    public static final int photo_album = 2130838379;
    public static final int photo_album_1 = 2130838380;
    public static final int photo_album_2 = 2130838381;
    public static final int pin = 2130838382;
    public static final int ping_zheng_icon = 2130838383;
    /**
     * The pinge_ entries form an unbroken run of 23 values, from pinge_article at 2130838384 to
     * pinge_zhekou at 406. The three timeline entries, pinge_timeline, _point and _point2, take
     * 400 to 402.
     */
    public static final int pinge_article = 2130838384;
    public static final int pinge_back_icon = 2130838385;
    public static final int pinge_check_goods = 2130838386;
    public static final int pinge_check_goods_bg = 2130838387;
    public static final int pinge_dise = 2130838388;
    public static final int pinge_divide_line = 2130838389;
    public static final int pinge_down_article = 2130838390;
    public static final int pinge_eye = 2130838391;
    public static final int pinge_goods_bag = 2130838392;
    public static final int pinge_goods_bg = 2130838393;
    public static final int pinge_goods_end = 2130838394;
    public static final int pinge_qq = 2130838395;
    public static final int pinge_reading_last = 2130838396;
    public static final int pinge_reading_next = 2130838397;
    public static final int pinge_rotate = 2130838398;
    public static final int pinge_share_icon = 2130838399;
    public static final int pinge_timeline = 2130838400;
    public static final int pinge_timeline_point = 2130838401;
    public static final int pinge_timeline_point2 = 2130838402;
    public static final int pinge_up_article = 2130838403;
    public static final int pinge_weib = 2130838404;
    public static final int pinge_xinlang = 2130838405;
    public static final int pinge_zhekou = 2130838406;
    /**
     * pingzheng_select (2130838407), pingzheng_unselect (408) and pingzhengselect (409) are
     * separate constants. The forms with and without an underscore are two apart.
     */
    public static final int pingzheng_select = 2130838407;
    public static final int pingzheng_unselect = 2130838408;
    public static final int pingzhengselect = 2130838409;
    public static final int pink_color = 2130838410;
    public static final int pink_color_bg = 2130838411;
    public static final int pink_color_p = 2130838412;
    public static final int poi_background = 2130838413;
    public static final int point_gray = 2130838414;
    public static final int point_red = 2130838415;
    public static final int popup = 2130838416;
    public static final int price_icon1 = 2130838417;
    public static final int price_input_bg = 2130838418;
    /**
     * The product_ entries run from 2130838419 to 436. The add and sub groups of product_summary_
     * are each disable, normal, pressed at 430 to 432 and 433 to 435, so a sub entry equals its
     * add entry + 3.
     */
    public static final int product_detail_color_size_normal = 2130838419;
    public static final int product_detail_color_size_press = 2130838420;
    public static final int product_detail_new_line = 2130838421;
    public static final int product_list_btn_n = 2130838422;
    public static final int product_list_btn_p = 2130838423;
    public static final int product_list_button_bg = 2130838424;
    public static final int product_number_editor_bg = 2130838425;
    public static final int product_price_jiang = 2130838426;
    public static final int product_price_tuan = 2130838427;
    public static final int product_stock_province_choosed_background_normal = 2130838428;
    public static final int product_stock_province_choosed_background_pressed = 2130838429;
    public static final int product_summary_add_btn_disable = 2130838430;
    public static final int product_summary_add_btn_normal = 2130838431;
    public static final int product_summary_add_btn_pressed = 2130838432;
    public static final int product_summary_sub_btn_disable = 2130838433;
    public static final int product_summary_sub_btn_normal = 2130838434;
    public static final int product_summary_sub_btn_pressed = 2130838435;
    public static final int product_summary_tab_item_title_bg = 2130838436;
    public static final int profile_bg = 2130838437;
    public static final int profile_update_default_avater = 2130838438;
    public static final int profile_update_edit_bg = 2130838439;
    public static final int profile_update_ok_btn = 2130838440;
    public static final int profile_update_top_bg = 2130838441;
    public static final int progress_bar = 2130838442;
    public static final int progress_bg = 2130838443;
    public static final int pulldown_select = 2130838444;
    public static final int pulldown_unselect = 2130838445;
    public static final int purple_color = 2130838446;
    public static final int purple_color_bg = 2130838447;
    public static final int purple_color_p = 2130838448;
    public static final int qb_ad_coll = 2130838449;
    public static final int qb_ad_expand = 2130838450;
    /**
     * qq_1, qq_2 and qq_share are adjacent at 2130838451 to 453.
     */
    public static final int qq_1 = 2130838451;
    public static final int qq_2 = 2130838452;
    public static final int qq_share = 2130838453;
    public static final int qrcode_scan_line = 2130838454;
    public static final int radar_inner = 2130838455;
    public static final int radio_btn = 2130838456;
    public static final int radio_btn_s = 2130838457;
    public static final int radiobtn_drawable = 2130838458;
    /**
     * The three rare_ pairs are 2130838459 to 464, and each _die is one above its base. For
     * example, rare_ichina is 459 and rare_ichina_die is 460.
     */
    public static final int rare_ichina = 2130838459;
    public static final int rare_ichina_die = 2130838460;
    public static final int rare_ihongkong = 2130838461;
    public static final int rare_ihongkong_die = 2130838462;
    public static final int rare_ishanghai = 2130838463;
    public static final int rare_ishanghai_die = 2130838464;
    public static final int rating_drawable = 2130838465;
    public static final int red_color = 2130838466;
    public static final int red_color_bg = 2130838467;
    public static final int red_color_p = 2130838468;
    public static final int red_envelopes = 2130838469;
    public static final int red_envelopes_exchange = 2130838470;
    /**
     * refresh_arrow_down and _up, refresh_failed and refresh_succeed are 2130838471 to 474.
     * refreshing (475) follows them because "refresh_" sorts before "refreshi".
     */
    public static final int refresh_arrow_down = 2130838471;
    public static final int refresh_arrow_up = 2130838472;
    public static final int refresh_failed = 2130838473;
    public static final int refresh_succeed = 2130838474;
    public static final int refreshing = 2130838475;
    public static final int register_edit_bg2 = 2130838476;
    public static final int register_get_sms_code = 2130838477;
    public static final int register_get_sms_code_bg = 2130838478;
    public static final int register_get_sms_code_p = 2130838479;
    public static final int register_top_bg = 2130838480;
    public static final int return_touxiang = 2130838481;
    public static final int rich_status_default_action_small = 2130838482;
    public static final int right_arrow = 2130838483;
    public static final int rightmenu = 2130838484;
    public static final int rose_color = 2130838485;
    public static final int rose_color_bg = 2130838486;
    public static final int rose_color_p = 2130838487;
    public static final int sad = 2130838488;
    public static final int sc_bg_friendsavatar_press = 2130838489;
    public static final int scan_btn_n = 2130838490;
    public static final int scan_btn_p = 2130838491;
    public static final int scan_button_bg = 2130838492;
    public static final int scan_icon_product_qr = 2130838493;
    /**
     * The 24 search entries run from search at 2130838494 to searchbutton at 517. The search_btn
     * group takes 499 to 502 in the order base, _bg, _normal, _p.
     */
    public static final int search = 2130838494;
    public static final int search_bg = 2130838495;
    public static final int search_bg2 = 2130838496;
    public static final int search_bg3 = 2130838497;
    public static final int search_box = 2130838498;
    public static final int search_btn = 2130838499;
    public static final int search_btn_bg = 2130838500;
    public static final int search_btn_normal = 2130838501;
    public static final int search_btn_p = 2130838502;
    public static final int search_button = 2130838503;
    public static final int search_dark_bg = 2130838504;
    public static final int search_go = 2130838505;
    public static final int search_go_bg = 2130838506;
    public static final int search_go_p = 2130838507;
    public static final int search_goods_detail_button_bg = 2130838508;
    public static final int search_goods_detail_normal = 2130838509;
    public static final int search_goods_detail_press = 2130838510;
    public static final int search_history_list_bg = 2130838511;
    public static final int search_icon = 2130838512;
    public static final int search_record = 2130838513;
    public static final int search_select = 2130838514;
    public static final int search_textview = 2130838515;
    public static final int search_unbutton = 2130838516;
    public static final int searchbutton = 2130838517;
    public static final int select_1 = 2130838518;
    public static final int select_2 = 2130838519;
    public static final int select_checked = 2130838520;
    public static final int select_clear = 2130838521;
    public static final int select_normal = 2130838522;
    public static final int select_search_button = 2130838523;
    public static final int selector_darker = 2130838524;
    public static final int selector_web_back = 2130838525;
    public static final int selector_web_forward = 2130838526;
    public static final int seller = 2130838527;
    public static final int set_alter = 2130838528;
    public static final int set_alter_select = 2130838529;
    public static final int settlement_icon = 2130838530;
    public static final int shadow = 2130838531;
    public static final int shadowright = 2130838532;
    public static final int shake_share_normal = 2130838533;
    public static final int shan = 2130838534;
    public static final int shang = 2130838535;
    public static final int share = 2130838536;
    public static final int share_icon = 2130838537;
    public static final int shocked = 2130838538;
    public static final int shopnc_start_bg = 2130838539;
    public static final int shopping_bag_icon = 2130838540;
    public static final int shouqing_icon = 2130838541;
    public static final int showordertitle = 2130838542;
    public static final int shutup = 2130838543;
    public static final int shy = 2130838544;
    public static final int sifting = 2130838545;
    public static final int silver_color = 2130838546;
    public static final int silver_color_bg = 2130838547;
    public static final int silver_color_p = 2130838548;
    public static final int simple_button_background_selector = 2130838549;
    public static final int size_bg = 2130838550;
    public static final int size_no_bg = 2130838551;
    public static final int size_p_bg = 2130838552;
    public static final int skyblue_actionbar_back_btn = 2130838553;
    public static final int skyblue_actionbar_ok_btn = 2130838554;
    public static final int skyblue_editpage_bg = 2130838555;
    public static final int skyblue_editpage_close = 2130838556;
    public static final int skyblue_editpage_divider = 2130838557;
    public static final int skyblue_editpage_image_bg = 2130838558;
    public static final int skyblue_editpage_image_remove = 2130838559;
    /**
     * The skyblue_logo_ block holds 78 values, from 2130838560 to 637, as 39 name and name_checked
     * pairs. Within each pair, _checked is base + 1, because "_checked" sorts ahead of any longer
     * name that shares the base. The k-th pair (from 0) therefore starts at 2130838560 + 2k.
     */
    public static final int skyblue_logo_bluetooth = 2130838560;
    public static final int skyblue_logo_bluetooth_checked = 2130838561;
    public static final int skyblue_logo_douban = 2130838562;
    public static final int skyblue_logo_douban_checked = 2130838563;
    public static final int skyblue_logo_dropbox = 2130838564;
    public static final int skyblue_logo_dropbox_checked = 2130838565;
    public static final int skyblue_logo_email = 2130838566;
    public static final int skyblue_logo_email_checked = 2130838567;
    public static final int skyblue_logo_evernote = 2130838568;
    public static final int skyblue_logo_evernote_checked = 2130838569;
    public static final int skyblue_logo_facebook = 2130838570;
    public static final int skyblue_logo_facebook_checked = 2130838571;
    public static final int skyblue_logo_facebookmessenger = 2130838572;
    public static final int skyblue_logo_facebookmessenger_checked = 2130838573;
    public static final int skyblue_logo_flickr = 2130838574;
    public static final int skyblue_logo_flickr_checked = 2130838575;
    public static final int skyblue_logo_foursquare = 2130838576;
    public static final int skyblue_logo_foursquare_checked = 2130838577;
    public static final int skyblue_logo_googleplus = 2130838578;
    public static final int skyblue_logo_googleplus_checked = 2130838579;
    public static final int skyblue_logo_instagram = 2130838580;
    public static final int skyblue_logo_instagram_checked = 2130838581;
    public static final int skyblue_logo_instapaper = 2130838582;
    public static final int skyblue_logo_instapaper_checked = 2130838583;
    public static final int skyblue_logo_kaixin = 2130838584;
    public static final int skyblue_logo_kaixin_checked = 2130838585;
    public static final int skyblue_logo_kakaostory = 2130838586;
    public static final int skyblue_logo_kakaostory_checked = 2130838587;
    public static final int skyblue_logo_kakaotalk = 2130838588;
    public static final int skyblue_logo_kakaotalk_checked = 2130838589;
    public static final int skyblue_logo_line = 2130838590;
    public static final int skyblue_logo_line_checked = 2130838591;
    public static final int skyblue_logo_linkedin = 2130838592;
    public static final int skyblue_logo_linkedin_checked = 2130838593;
    public static final int skyblue_logo_mingdao = 2130838594;
    public static final int skyblue_logo_mingdao_checked = 2130838595;
    public static final int skyblue_logo_neteasemicroblog = 2130838596;
    public static final int skyblue_logo_neteasemicroblog_checked = 2130838597;
    public static final int skyblue_logo_pinterest = 2130838598;
    public static final int skyblue_logo_pinterest_checked = 2130838599;
    public static final int skyblue_logo_pocket = 2130838600;
    public static final int skyblue_logo_pocket_checked = 2130838601;
    public static final int skyblue_logo_qq = 2130838602;
    public static final int skyblue_logo_qq_checked = 2130838603;
    public static final int skyblue_logo_qzone = 2130838604;
    public static final int skyblue_logo_qzone_checked = 2130838605;
    public static final int skyblue_logo_renren = 2130838606;
    public static final int skyblue_logo_renren_checked = 2130838607;
    public static final int skyblue_logo_shortmessage = 2130838608;
    public static final int skyblue_logo_shortmessage_checked = 2130838609;
    public static final int skyblue_logo_sinaweibo = 2130838610;
    public static final int skyblue_logo_sinaweibo_checked = 2130838611;
    public static final int skyblue_logo_sohumicroblog = 2130838612;
    public static final int skyblue_logo_sohumicroblog_checked = 2130838613;
    public static final int skyblue_logo_sohusuishenkan = 2130838614;
    public static final int skyblue_logo_sohusuishenkan_checked = 2130838615;
    public static final int skyblue_logo_tencentweibo = 2130838616;
    public static final int skyblue_logo_tencentweibo_checked = 2130838617;
    public static final int skyblue_logo_tumblr = 2130838618;
    public static final int skyblue_logo_tumblr_checked = 2130838619;
    public static final int skyblue_logo_twitter = 2130838620;
    public static final int skyblue_logo_twitter_checked = 2130838621;
    public static final int skyblue_logo_vkontakte = 2130838622;
    public static final int skyblue_logo_vkontakte_checked = 2130838623;
    public static final int skyblue_logo_wechat = 2130838624;
    public static final int skyblue_logo_wechat_checked = 2130838625;
    public static final int skyblue_logo_wechatfavorite = 2130838626;
    public static final int skyblue_logo_wechatfavorite_checked = 2130838627;
    public static final int skyblue_logo_wechatmoments = 2130838628;
    public static final int skyblue_logo_wechatmoments_checked = 2130838629;
    public static final int skyblue_logo_whatsapp = 2130838630;
    public static final int skyblue_logo_whatsapp_checked = 2130838631;
    public static final int skyblue_logo_yixin = 2130838632;
    public static final int skyblue_logo_yixin_checked = 2130838633;
    public static final int skyblue_logo_yixinmoments = 2130838634;
    public static final int skyblue_logo_yixinmoments_checked = 2130838635;
    public static final int skyblue_logo_youdao = 2130838636;
    public static final int skyblue_logo_youdao_checked = 2130838637;
    /**
     * The five skyblue_platform_ entries follow the logo pairs at 2130838638 to 642. _checked and
     * _checked_disabled are 638 and 639, and _list_item and _list_item_selected are 640 and 641.
     */
    public static final int skyblue_platform_checked = 2130838638;
    public static final int skyblue_platform_checked_disabled = 2130838639;
    public static final int skyblue_platform_list_item = 2130838640;
    public static final int skyblue_platform_list_item_selected = 2130838641;
    public static final int skyblue_platform_list_selector = 2130838642;
    public static final int sleepy = 2130838643;
    public static final int smile = 2130838644;
    public static final int smile_normal = 2130838645;
    public static final int smile_press = 2130838646;
    public static final int smile_very = 2130838647;
    public static final int smile_very_normal = 2130838648;
    public static final int smile_very_press = 2130838649;
    /**
     * The sns_ entries include five four-value groups, each in the order base, _n, _p, _share.
     * They start at 2130838650 with a stride of 4, up to the group at 666 to 669. sns_ydnote_icon
     * (670) stands alone after them.
     */
    public static final int sns_message_icon = 2130838650;
    public static final int sns_message_icon_n = 2130838651;
    public static final int sns_message_icon_p = 2130838652;
    public static final int sns_message_icon_share = 2130838653;
    public static final int sns_qq_icon = 2130838654;
    public static final int sns_qq_icon_n = 2130838655;
    public static final int sns_qq_icon_p = 2130838656;
    public static final int sns_qq_icon_share = 2130838657;
    public static final int sns_sina_icon = 2130838658;
    public static final int sns_sina_icon_n = 2130838659;
    public static final int sns_sina_icon_p = 2130838660;
    public static final int sns_sina_icon_share = 2130838661;
    public static final int sns_weixin_icon = 2130838662;
    public static final int sns_weixin_icon_n = 2130838663;
    public static final int sns_weixin_icon_p = 2130838664;
    public static final int sns_weixin_icon_share = 2130838665;
    public static final int sns_weixin_timeline_icon = 2130838666;
    public static final int sns_weixin_timeline_icon_n = 2130838667;
    public static final int sns_weixin_timeline_icon_p = 2130838668;
    public static final int sns_weixin_timeline_icon_share = 2130838669;
    public static final int sns_ydnote_icon = 2130838670;
    public static final int sold_out_icon = 2130838671;
    /**
     * The twelve special_ pairs take 24 adjacent values, from 2130838672 to 695. Each _die is base
     * + 1, so the k-th pair (from 0) starts at 2130838672 + 2k. special_yishu is at k = 11, which
     * gives 694.
     */
    public static final int special_haosheng = 2130838672;
    public static final int special_haosheng_die = 2130838673;
    public static final int special_iamerica = 2130838674;
    public static final int special_iamerica_die = 2130838675;
    public static final int special_ibrazil = 2130838676;
    public static final int special_ibrazil_die = 2130838677;
    public static final int special_imanaus = 2130838678;
    public static final int special_imanaus_die = 2130838679;
    public static final int special_inewyork = 2130838680;
    public static final int special_inewyork_die = 2130838681;
    public static final int special_ipattaya = 2130838682;
    public static final int special_ipattaya_die = 2130838683;
    public static final int special_qiye = 2130838684;
    public static final int special_qiye_die = 2130838685;
    public static final int special_shangwu = 2130838686;
    public static final int special_shangwu_die = 2130838687;
    public static final int special_shiji = 2130838688;
    public static final int special_shiji_die = 2130838689;
    public static final int special_tailing = 2130838690;
    public static final int special_tailing_die = 2130838691;
    public static final int special_touzhi = 2130838692;
    public static final int special_touzhi_die = 2130838693;
    public static final int special_yishu = 2130838694;
    public static final int special_yishu_die = 2130838695;
    /**
     * The spinner entries run from spinner_bg at 2130838696 to spinnerselect at 708.
     * spinner_select (704) and spinnerselect (708) are separate constants four apart.
     */
    public static final int spinner_bg = 2130838696;
    public static final int spinner_btn = 2130838697;
    public static final int spinner_btn_bg = 2130838698;
    public static final int spinner_btn_p = 2130838699;
    public static final int spinner_coupon_bg = 2130838700;
    public static final int spinner_n = 2130838701;
    public static final int spinner_p = 2130838702;
    public static final int spinner_question = 2130838703;
    public static final int spinner_select = 2130838704;
    public static final int spinner_selectbg = 2130838705;
    public static final int spinner_selector = 2130838706;
    public static final int spinner_unselectbg = 2130838707;
    public static final int spinnerselect = 2130838708;
    public static final int split_line = 2130838709;
    public static final int sport = 2130838710;
    public static final int sport_bg = 2130838711;
    public static final int sport_p = 2130838712;
    public static final int sport_top100 = 2130838713;
    /**
     * The seven ssdk_ entries run from 2130838714 to 720. ssdk_auth_title_back (714) is a
     * different constant from auth_title_back (2130837622).
     */
    public static final int ssdk_auth_title_back = 2130838714;
    public static final int ssdk_back_arr = 2130838715;
    public static final int ssdk_logo = 2130838716;
    public static final int ssdk_oks_ptr_ptr = 2130838717;
    public static final int ssdk_oks_shake_to_share_back = 2130838718;
    public static final int ssdk_oks_yaoyiyao = 2130838719;
    public static final int ssdk_title_div = 2130838720;
    /**
     * The star_ entries are 2130838721 to 725. _act, _def and _dis sort alphabetically and are
     * followed by star_metro_orang and star_metro_orang2.
     */
    public static final int star_act = 2130838721;
    public static final int star_def = 2130838722;
    public static final int star_dis = 2130838723;
    public static final int star_metro_orang = 2130838724;
    public static final int star_metro_orang2 = 2130838725;
    public static final int store_name_bg = 2130838726;
    public static final int sub_icon = 2130838727;
    public static final int subclass = 2130838728;
    public static final int subclass_bg = 2130838729;
    public static final int subclass_p = 2130838730;
    public static final int submit = 2130838731;
    public static final int submit_select = 2130838732;
    public static final int sucess_icon = 2130838733;
    public static final int sun = 2130838734;
    public static final int sweat = 2130838735;
    /**
     * The tab_ entries form an unbroken run of 24 values, from tab_bar_bg at 2130838736 to
     * tab_user_p at 759. tab_brand, tab_home, tab_shoppingcar, tab_top_home and tab_user each use
     * the _bg, _n, _p order.
     */
    public static final int tab_bar_bg = 2130838736;
    public static final int tab_brand_bg = 2130838737;
    public static final int tab_brand_n = 2130838738;
    public static final int tab_brand_p = 2130838739;
    public static final int tab_home_bg = 2130838740;
    public static final int tab_home_n = 2130838741;
    public static final int tab_home_p = 2130838742;
    public static final int tab_main_cartbutton_normal = 2130838743;
    public static final int tab_main_cartbutton_normal2 = 2130838744;
    public static final int tab_main_homebutton_normal = 2130838745;
    public static final int tab_main_homebutton_press = 2130838746;
    public static final int tab_main_mystorebutton_normal = 2130838747;
    public static final int tab_main_mystorebutton_press = 2130838748;
    public static final int tab_main_typebutton_normal = 2130838749;
    public static final int tab_main_typebutton_press = 2130838750;
    public static final int tab_shoppingcar_bg = 2130838751;
    public static final int tab_shoppingcar_n = 2130838752;
    public static final int tab_shoppingcar_p = 2130838753;
    public static final int tab_top_home_bg = 2130838754;
    public static final int tab_top_home_n = 2130838755;
    public static final int tab_top_home_p = 2130838756;
    public static final int tab_user_bg = 2130838757;
    public static final int tab_user_n = 2130838758;
    public static final int tab_user_p = 2130838759;
    public static final int tb_bg_login_input_hl = 2130838760;
    /**
     * tenpay_bg, tenpay_n and tenpay_p (2130838761 to 763) have the same shape as the alipay_
     * group. They start at _bg, so tenpay_bg + 1 is tenpay_n.
     */
    public static final int tenpay_bg = 2130838761;
    public static final int tenpay_n = 2130838762;
    public static final int tenpay_p = 2130838763;
    public static final int test_photo07 = 2130838764;
    public static final int text_border = 2130838765;
    public static final int text_border_normal = 2130838766;
    public static final int text_border_select = 2130838767;
    public static final int three = 2130838768;
    public static final int time_bg = 2130838769;
    public static final int time_end = 2130838770;
    public static final int title_back = 2130838771;
    public static final int title_shadow = 2130838772;
    public static final int titlebar_back_btn = 2130838773;
    public static final int titlebar_back_btn_bg = 2130838774;
    public static final int titlebar_back_btn_p = 2130838775;
    public static final int titlebar_bg_img = 2130838776;
    public static final int titter = 2130838777;
    public static final int toastbackground = 2130838778;
    public static final int tongue = 2130838779;
    public static final int top_back = 2130838780;
    public static final int top_bg = 2130838781;
    public static final int top_right_bg = 2130838782;
    public static final int travel = 2130838783;
    public static final int travel_bg = 2130838784;
    public static final int travel_p = 2130838785;
    /**
     * tui_huo_select (2130838786) and tuihuo_select (788) are different constants. tuihuo_border
     * (787) sits between them, and tuihuo_unselect follows at 789.
     */
    public static final int tui_huo_select = 2130838786;
    public static final int tuihuo_border = 2130838787;
    public static final int tuihuo_select = 2130838788;
    public static final int tuihuo_unselect = 2130838789;
    public static final int tuku = 2130838790;
    public static final int two = 2130838791;
    public static final int type_icon = 2130838792;
    public static final int type_second_gray_point = 2130838793;
    public static final int un_deliver_icon = 2130838794;
    public static final int un_judge_icon = 2130838795;
    public static final int un_pay_icon = 2130838796;
    public static final int un_receive_icon = 2130838797;
    public static final int un_search_button = 2130838798;
    public static final int un_submit = 2130838799;
    public static final int underline = 2130838800;
    public static final int understand = 2130838801;
    public static final int understand_bg = 2130838802;
    public static final int understand_p = 2130838803;
    public static final int unselect_search_record_clear = 2130838804;
    public static final int unset_alter = 2130838805;
    public static final int up = 2130838806;
    /**
     * update_button_bg, _n and _p are 2130838809 to 811, and user_settings, _bg and _p are 814 to
     * 816. user_avatar and user_avatar_bg (812 and 813) lie between them.
     */
    public static final int update_avater_btn = 2130838807;
    public static final int update_bg = 2130838808;
    public static final int update_button_bg = 2130838809;
    public static final int update_button_n = 2130838810;
    public static final int update_button_p = 2130838811;
    public static final int user_avatar = 2130838812;
    public static final int user_avatar_bg = 2130838813;
    public static final int user_settings = 2130838814;
    public static final int user_settings_bg = 2130838815;
    public static final int user_settings_p = 2130838816;
    public static final int victory = 2130838817;
    /**
     * voucher is 2130838818 and voucher_p is 823. voucher_bg, _bg_1, _bg_2 and voucher_divider
     * take 819 to 822, so voucher + 1 is voucher_bg, not voucher_p.
     */
    public static final int voucher = 2130838818;
    public static final int voucher_bg = 2130838819;
    public static final int voucher_bg_1 = 2130838820;
    public static final int voucher_bg_2 = 2130838821;
    public static final int voucher_divider = 2130838822;
    public static final int voucher_p = 2130838823;
    /**
     * The web_ entries run from 2130838824 to 830. web_back and web_back_dis are 824 and 825, and
     * web_forward and web_forward_dis are 827 and 828, with web_close between the two pairs.
     */
    public static final int web_back = 2130838824;
    public static final int web_back_dis = 2130838825;
    public static final int web_close = 2130838826;
    public static final int web_forward = 2130838827;
    public static final int web_forward_dis = 2130838828;
    public static final int web_reload = 2130838829;
    public static final int web_stop = 2130838830;
    public static final int weibo_background = 2130838831;
    public static final int weibo_image = 2130838832;
    public static final int weibo_left_bg = 2130838833;
    public static final int weibo_right_bg = 2130838834;
    public static final int wheel_bg = 2130838835;
    public static final int wheel_val = 2130838836;
    public static final int widget_gap_line = 2130838837;
    public static final int xian = 2130838838;
    public static final int xianshi_icon = 2130838839;
    public static final int yan_bao_content_btn_divicer = 2130838840;
    public static final int yellow_color = 2130838841;
    public static final int yellow_color_bg = 2130838842;
    public static final int yellow_color_p = 2130838843;
    /**
     * zero has the highest value of the number words, at 2130838844, because it sorts last
     * alphabetically.
     */
    public static final int zero = 2130838844;
    public static final int zhifubao_appicon = 2130838845;
    public static final int zoom = 2130838846;
    /**
     * zuan_1, zuan_2 and zuan_3 are 2130838847 to 849. zuan_3 is the last and largest value in the
     * table. Integer.MAX_VALUE is 2147483647, so 16644798 values remain above it before an int
     * would overflow.
     */
    public static final int zuan_1 = 2130838847;
    public static final int zuan_2 = 2130838848;
    public static final int zuan_3 = 2130838849;
}
