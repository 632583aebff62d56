package com.seldedex.ma2.stamp_rally_ui;

public final class R {
    private R() {}

    public static final class color {
        public static int colorButtonBackgroundDisable = 2131099706;
        public static int colorButtonUseBackground = 2131099707;
        public static int colorButtonUseText = 2131099708;
        public static int nautilus_round_btn_bg_color_selector_dark = 2131100263;
        public static int nautilus_round_btn_bg_color_selector_light = 2131100264;
        public static int nautilus_stamp_rally_color_state_use = 2131100266;
        private color() {}
    }

    public static final class drawable {
        public static int ma_stamprally_detail_close_button = 2131230989;
        public static int ma_stamprally_detail_complete_dialog_close_button = 2131230990;
        public static int ma_stamprally_detail_no_header_image = 2131230991;
        public static int ma_stamprally_detail_no_prize_image = 2131230992;
        public static int ma_stamprally_detail_stamp_prize_auto_exchanged_dialog_close_button = 2131230993;
        public static int ma_stamprally_detail_stamp_prize_auto_exchanged_dialog_no_prize_image = 2131230994;
        public static int ma_stamprally_list_cell_no_image = 2131230995;
        public static int ma_stamprally_list_cell_overlay_icon_stamprally_new = 2131230996;
        public static int ma_stamprally_spot_list_cell_not_visited_no_image = 2131230997;
        public static int ma_stamprally_spot_list_cell_visited_no_image = 2131230998;
        public static int ma_stamprally_spot_list_information_disclosure_indicator = 2131230999;
        public static int ma_stamprally_spot_list_map_current_location_button = 2131231000;
        public static int ma_stamprally_spot_list_map_handle = 2131231001;
        public static int ma_stamprally_spot_list_marker_not_visited = 2131231002;
        public static int ma_stamprally_spot_list_marker_visited = 2131231003;
        public static int ma_stamprally_spot_list_overlay_visited = 2131231004;
        private drawable() {}
    }

    public static final class id {
        public static int barrier = 2131296365;
        public static int border = 2131296371;
        public static int bottom_sheet = 2131296373;
        public static int button_check_in = 2131296387;
        public static int button_exchange = 2131296390;
        public static int button_show_list = 2131296395;
        public static int button_spot_list = 2131296396;
        public static int compose_exchange_limit_datetime = 2131296441;
        public static int constraint = 2131296447;
        public static int container = 2131296449;
        public static int container_button_check_in = 2131296454;
        public static int container_overlay = 2131296456;
        public static int container_prize_exchange_enable = 2131296457;
        public static int container_stamp_number = 2131296458;
        public static int content_handle = 2131296466;
        public static int dummy_text_button = 2131296515;
        public static int fab = 2131296540;
        public static int frame_dummy_shadow = 2131296570;
        public static int image_button_close = 2131296612;
        public static int image_view_arrow = 2131296615;
        public static int image_view_complete = 2131296617;
        public static int image_view_handle = 2131296621;
        public static int image_view_header = 2131296622;
        public static int image_view_header_overlay = 2131296623;
        public static int image_view_overlay = 2131296627;
        public static int image_view_prize = 2131296629;
        public static int image_view_spot = 2131296632;
        public static int list_state_view = 2131296666;
        public static int map_container = 2131296673;
        public static int recycler = 2131296820;
        public static int recycler_prize = 2131296822;
        public static int recycler_spot_list = 2131296823;
        public static int scroll_view = 2131296853;
        public static int spot_list_container = 2131296927;
        public static int stamp_rally_detail_container = 2131296937;
        public static int stamp_rally_list_container = 2131296938;
        public static int stamp_rally_spot_list_container = 2131296939;
        public static int swipe_refresh = 2131296953;
        public static int text_view_exchange_limit_datetime = 2131297005;
        public static int text_view_information = 2131297007;
        public static int text_view_message = 2131297009;
        public static int text_view_period = 2131297011;
        public static int text_view_prize = 2131297014;
        public static int text_view_prize_exchange_enable = 2131297015;
        public static int text_view_prize_header_text = 2131297017;
        public static int text_view_prize_header_title = 2131297018;
        public static int text_view_stamp_number = 2131297028;
        public static int text_view_stamp_number_base = 2131297029;
        public static int text_view_stamp_number_title = 2131297030;
        public static int text_view_title = 2131297033;
        public static int toolbar = 2131297053;
        public static int view_overlay = 2131297091;
        private id() {}
    }

    public static final class layout {
        public static int activity_stamp_rally_detail = 2131492916;
        public static int activity_stamp_rally_list = 2131492917;
        public static int activity_stamp_rally_spot_list = 2131492918;
        public static int fragment_stamp_rally_check_in_prize = 2131492988;
        public static int fragment_stamp_rally_complete = 2131492989;
        public static int fragment_stamp_rally_container = 2131492990;
        public static int fragment_stamp_rally_detail = 2131492991;
        public static int fragment_stamp_rally_list = 2131492992;
        public static int fragment_stamp_rally_spot_list = 2131492993;
        public static int view_spot_info_window = 2131493118;
        public static int view_stamp_rally_check_in_prize_item = 2131493123;
        public static int view_stamp_rally_item = 2131493124;
        public static int view_stamp_rally_prize_item = 2131493125;
        public static int view_stamp_rally_spot_item = 2131493126;
        private layout() {}
    }

    public static final class style {
        public static int NautilusOutlinedButton_Dark = 2131951915;
        public static int NautilusRoundButton_CheckIn = 2131951918;
        public static int NautilusRoundButton_Prize = 2131951919;
        private style() {}
    }

    public static final class dimen {
        public static int ma_stamprally_spot_info_window_content_width = 2131165517;
        private dimen() {}
    }
}
