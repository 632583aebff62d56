package com.seldedex.ma2.stamp_ui;

public final class R {
    private R() {}

    public static final class color {
        public static int colorButtonBackgroundDisable = 2131099706;
        public static int colorButtonUseBackground = 2131099707;
        public static int colorButtonUseText = 2131099708;
        public static int nautilus_stamp_card_color_state_use = 2131100265;
        private color() {}
    }

    public static final class drawable {
        public static int before_stamp = 2131230812;
        public static int ma_stampcard_detail_checkin_button_active = 2131230972;
        public static int ma_stampcard_detail_checkin_button_disable = 2131230973;
        public static int ma_stampcard_detail_close_button = 2131230974;
        public static int ma_stampcard_detail_collected_stamp_last = 2131230975;
        public static int ma_stampcard_detail_collected_stamp_normal = 2131230976;
        public static int ma_stampcard_detail_complete_dialog_close_button = 2131230977;
        public static int ma_stampcard_detail_description_dialog_close_button = 2131230978;
        public static int ma_stampcard_detail_no_header_image = 2131230979;
        public static int ma_stampcard_detail_no_prize_image = 2131230980;
        public static int ma_stampcard_detail_non_collected_stamp_last = 2131230981;
        public static int ma_stampcard_detail_non_collected_stamp_normal = 2131230982;
        public static int ma_stampcard_detail_show_description_button = 2131230983;
        public static int ma_stampcard_detail_stamp_prize_auto_exchanged_dialog_close_button = 2131230984;
        public static int ma_stampcard_detail_stamp_prize_auto_exchanged_dialog_no_prize_image = 2131230985;
        public static int ma_stampcard_exchange_prize_success_dialog_close_button = 2131230986;
        public static int ma_stampcard_list_cell_no_image = 2131230987;
        public static int ma_stampcard_list_cell_overlay_icon_stampcard_new = 2131230988;
        private drawable() {}
    }

    public static final class id {
        public static int button_check_in = 2131296387;
        public static int button_exchange = 2131296390;
        public static int card_view_stamp = 2131296407;
        public static int compose_exchange_limit_datetime = 2131296441;
        public static int compose_stamp = 2131296442;
        public static int constraint = 2131296447;
        public static int container = 2131296449;
        public static int container_prize_exchange_enable = 2131296457;
        public static int image_button_close = 2131296612;
        public static int image_view_complete = 2131296617;
        public static int image_view_header = 2131296622;
        public static int image_view_header_overlay = 2131296623;
        public static int image_view_information = 2131296625;
        public static int image_view_prize = 2131296629;
        public static int list_state_view = 2131296666;
        public static int recycler = 2131296820;
        public static int recycler_prize = 2131296822;
        public static int recycler_stamp = 2131296824;
        public static int scroll_view = 2131296853;
        public static int stamp_card_detail_container = 2131296935;
        public static int stamp_card_list_container = 2131296936;
        public static int swipe_refresh = 2131296953;
        public static int text_view_description = 2131297002;
        public static int text_view_exchange_limit_datetime = 2131297005;
        public static int text_view_exchange_notice = 2131297006;
        public static int text_view_message = 2131297009;
        public static int text_view_period = 2131297011;
        public static int text_view_prize = 2131297014;
        public static int text_view_prize_exchange_enable = 2131297015;
        public static int text_view_prize_header = 2131297016;
        public static int text_view_remaining_exchange_count = 2131297021;
        public static int text_view_remaining_exchange_count_alt = 2131297022;
        public static int text_view_stamp_num = 2131297027;
        public static int text_view_title = 2131297033;
        public static int toolbar = 2131297053;
        public static int view_button_shadow = 2131297079;
        public static int view_buttons = 2131297080;
        public static int view_stamp_container = 2131297096;
        private id() {}
    }

    public static final class layout {
        public static int activity_stamp_card_detail = 2131492914;
        public static int activity_stamp_card_list = 2131492915;
        public static int fragment_stamp_card_check_in_prize = 2131492982;
        public static int fragment_stamp_card_complete = 2131492983;
        public static int fragment_stamp_card_container = 2131492984;
        public static int fragment_stamp_card_description = 2131492985;
        public static int fragment_stamp_card_detail = 2131492986;
        public static int fragment_stamp_card_list = 2131492987;
        public static int view_stamp_card_item = 2131493119;
        public static int view_stamp_card_prize_item = 2131493120;
        public static int view_stamp_check_in_prize_item = 2131493121;
        public static int view_stamp_item = 2131493122;
        private layout() {}
    }

    public static final class style {
        public static int NautilusRoundButton_CheckIn = 2131951918;
        private style() {}
    }
}
