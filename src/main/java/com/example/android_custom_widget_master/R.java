package com.example.android_custom_widget_master;

public final class R {
	public static final class anim {
		public static final int expand_tab_pophidden_anim = 0x7f040002;
		public static final int expand_tab_popshow_anim = 0x7f040003;
		public static final int pull_arrow_down = 0x7f040006;
		public static final int pull_arrow_up = 0x7f040007;
		public static final int run_man_anim = 0x7f04000c;
		public static final int update_loading_progressbar_anim = 0x7f040012;
	}
	public static final class attr {
		/** 边框宽度
         */
        public static final int border_thickness = 0x7f010000;
        /**
         * 内边框颜色
         */
        public static final int border_inside_color = 0x7f010001;
        /**
         * 外边框颜色
         */
        public static final int border_outside_color = 0x7f010002;
		public static final int horizontalSpacing = 0x7f010003;
		public static final int verticalSpacing = 0x7f010004;
		public static final int orientation = 0x7f010005;
		public static final int debugDraw = 0x7f010006;
		public static final int layout_newLine = 0x7f010007;
		public static final int layout_horizontalSpacing = 0x7f010008;
		public static final int layout_verticalSpacing = 0x7f010009;
	}
	public static final class color {
		public static final int app_background_color = 0x7f070005;
		public static final int black = 0x7f070008;
		public static final int choose_eara_item_press_color = 0x7f070001;
		public static final int expandtab_menu_background = 0x7f070000;
		public static final int gray = 0x7f07000a;
		public static final int list_item_click_color = 0x7f07000c;
		public static final int mycoupons_item_line = 0x7f070004;
		public static final int mycoupons_item_name = 0x7f070002;
		public static final int no_color = 0x7f070003;
		public static final int popup_main_background = 0x7f07000b;
		public static final int red = 0x7f070009;
		public static final int tab_menu_select_color = 0x7f07000d;
		public static final int tab_menu_select_no_color = 0x7f07000e;
		public static final int tab_menu_son_select_color = 0x7f07000f;
		public static final int transparent = 0x7f070006;
		public static final int white = 0x7f070007;
	}
	public static final class dimen {
		public static final int pciture_view_pager_margin = 0x7f080000;
		public static final int picture_action_bar_button_margin = 0x7f080001;
		public static final int picture_action_bar_height = 0x7f080002;
		public static final int picture_action_bar_page_index_text_size = 0x7f08000c;
		public static final int picture_album_column_margin = 0x7f080009;
		public static final int picture_album_item_title_height = 0x7f08000b;
		public static final int picture_album_text_margin = 0x7f080008;
		public static final int picture_album_title_text_size = 0x7f080004;
		public static final int picture_album_top_margin = 0x7f08000a;
		public static final int picture_album_view_margin = 0x7f080006;
		public static final int picture_album_view_margin_bottom = 0x7f080007;
		public static final int picture_count_text_size = 0x7f080005;
		public static final int picture_loading_text_top_margin = 0x7f08000e;
		public static final int picture_pull_to_refresh_footer_height = 0x7f080012;
		public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f080010;
		public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f080011;
		public static final int picture_pull_to_refresh_loading_text_size = 0x7f08000f;
		public static final int picture_reload_text_size = 0x7f080003;
		public static final int picture_user_guide_margin = 0x7f08000d;
	}
	public static final class drawable {
		public static final int advert_indicator_circle_no = 0x7f020017;
		public static final int advert_indicator_circle_sel = 0x7f020018;
		public static final int advert_indicator_light_off = 0x7f020019;
		public static final int advert_indicator_light_on = 0x7f02001a;
		public static final int default_ptr_rotate = 0x7f020066;
		public static final int expand_tab_choose_item = 0x7f020071;
		public static final int expand_tab_group_classify_no = 0x7f020072;
		public static final int expand_tab_group_classify_sel = 0x7f020073;
		public static final int expand_tab_group_img = 0x7f020074;
		public static final int expand_tab_group_unfold = 0x7f020075;
		public static final int expand_tab_store_classify_no = 0x7f020076;
		public static final int expand_tab_store_classify_sel = 0x7f020077;
		public static final int group_unfold = 0x7f02007d;
		public static final int ic_launcher = 0x7f020085;
		public static final int ic_pulltorefresh_arrow = 0x7f020086;
		public static final int ic_pulltorefresh_arrow_up = 0x7f020087;
		public static final int item_widget_spinner_popup = 0x7f0200a8;
		public static final int layer_border = 0x7f0200b0;
		public static final int layer_border_lack_top = 0x7f0200b1;
		public static final int layer_border_lack_top_select = 0x7f0200b2;
		public static final int layer_border_select = 0x7f0200b3;
		public static final int layer_brow_view_pager_indicator = 0x7f0200b4;
		public static final int layer_brow_view_pager_indicator_select = 0x7f0200b5;
		public static final int layer_fillet_border = 0x7f0200b6;
		public static final int layer_fillet_border_lack_bottom = 0x7f0200b7;
		public static final int layer_fillet_border_lack_bottom_select = 0x7f0200b8;
		public static final int layer_fillet_border_lack_top = 0x7f0200b9;
		public static final int layer_fillet_border_lack_top_select = 0x7f0200ba;
		public static final int layer_fillet_border_partly_top = 0x7f0200bb;
		public static final int layer_fillet_border_partly_top_select = 0x7f0200bc;
		public static final int layer_fillet_border_select = 0x7f0200bd;
		public static final int layer_gray_fillet_border_partly_bottom = 0x7f0200be;
		public static final int layer_gray_fillet_border_select = 0x7f0200bf;
		public static final int layer_recourder_loosen = 0x7f0200c0;
		public static final int layer_top_menu_bg = 0x7f0200c1;
		public static final int layer_yellow_fillet_border_partly_bottom = 0x7f0200c2;
		public static final int list_view_header_arrow = 0x7f0200c8;
		public static final int music_icon = 0x7f0200ec;
		public static final int new_pic = 0x7f0200f0;
		public static final int news_black_bg = 0x7f0200f1;
		public static final int popupwindow_spinner_bg = 0x7f0200fc;
		public static final int progress_loading_image_01 = 0x7f0200ff;
		public static final int progress_loading_image_02 = 0x7f020100;
		public static final int recorder_status_cancel = 0x7f02010d;
		public static final int recorder_status_record = 0x7f02010e;
		public static final int recorder_volume_1 = 0x7f02010f;
		public static final int recorder_volume_2 = 0x7f020110;
		public static final int recorder_volume_3 = 0x7f020111;
		public static final int recorder_volume_4 = 0x7f020112;
		public static final int recorder_volume_5 = 0x7f020113;
		public static final int recorder_volume_6 = 0x7f020114;
		public static final int recorder_volume_7 = 0x7f020115;
		public static final int recorder_volume_8 = 0x7f020116;
		public static final int selector_brow_view_pager_indicator = 0x7f02013d;
		public static final int selector_fillet_border = 0x7f02013e;
		public static final int shape_border = 0x7f02013f;
		public static final int spinner_dropdown_background_down = 0x7f020154;
		public static final int text_color = 0x7f0201f5;
		public static final int top_expand_tab_text_color = 0x7f0201fa;
		public static final int top_menu_bg = 0x7f0201fb;
		public static final int wheel_bg = 0x7f020206;
		public static final int wheel_val = 0x7f020207;
		public static final int widget_spinner_bottom = 0x7f020208;
		public static final int widget_spinner_popup_bottom = 0x7f020209;
		public static final int widget_spinner_popup_top = 0x7f02020a;
		public static final int widget_spinner_top = 0x7f02020b;
		public static final int window_header_spinner = 0x7f02020c;
		public static final int xsearch_loading = 0x7f020211;
		public static final int xsearch_msg_pull_arrow_down = 0x7f020212;
	}
	public static final class id {
		public static final int adapter_img = 0x7f06023e;
		public static final int adapter_item = 0x7f06023d;
		public static final int adapter_item_backgroud = 0x7f06023c;
		public static final int adapter_item_right_linearLayout = 0x7f06023f;
		public static final int advert_indicator_light = 0x7f060380;
		public static final int advert_round_indicator_light = 0x7f060383;
		public static final int advert_round_view_pager = 0x7f060381;
		public static final int advert_title = 0x7f060382;
		public static final int advert_view_pager = 0x7f06037f;
		public static final int brow_view_pager_indicator = 0x7f0601a3;
		public static final int brow_view_pager_pager = 0x7f0601a2;
		public static final int chat_brow = 0x7f0601a6;
		public static final int chat_expand = 0x7f0601a8;
		public static final int chat_expand_album = 0x7f0601ab;
		public static final int chat_expand_brow = 0x7f0601ad;
		public static final int chat_expand_camera = 0x7f0601ac;
		public static final int chat_expand_more = 0x7f0601aa;
		public static final int chat_expand_tape = 0x7f0601a9;
		public static final int chat_more_send = 0x7f0601a7;
		public static final int chat_text = 0x7f0601a5;
		public static final int chat_written_voice = 0x7f0601a4;
		public static final int check = 0x7f060386;
		public static final int contacts_list_view = 0x7f0601af;
		public static final int contacts_side_bar = 0x7f0601b0;
		public static final int contacts_text = 0x7f0601b1;
		public static final int horizontal = 0x7f060000;
		public static final int last_music = 0x7f0601c1;
		public static final int listView = 0x7f060384;
		public static final int listView2 = 0x7f060385;
		public static final int list_view_footer_content = 0x7f0601b7;
		public static final int list_view_footer_hint_textview = 0x7f0601b9;
		public static final int list_view_footer_progressbar = 0x7f0601b8;
		public static final int list_view_header_arrow = 0x7f0601be;
		public static final int list_view_header_content = 0x7f0601ba;
		public static final int list_view_header_progressbar = 0x7f0601bf;
		public static final int list_view_header_text = 0x7f0601bb;
		public static final int loadingIv = 0x7f0602cb;
		public static final int loadingTv = 0x7f0602cc;
		public static final int new_pic_iv = 0x7f06035f;
		public static final int next_music = 0x7f0601c3;
		public static final int nine_house_grid_view = 0x7f06029a;
		public static final int paly_pause_music = 0x7f0601c2;
		public static final int photograph_grid_view = 0x7f06018b;
		public static final int pull_to_load_footer_content = 0x7f0602a4;
		public static final int pull_to_load_footer_hint_textview = 0x7f0602a6;
		public static final int pull_to_load_footer_progressbar = 0x7f0602a5;
		public static final int pull_to_load_image = 0x7f0602c4;
		public static final int pull_to_load_progress = 0x7f0602c3;
		public static final int pull_to_load_text = 0x7f0602c5;
		public static final int pull_to_refresh_header = 0x7f0602c2;
		public static final int pull_to_refresh_header_arrow = 0x7f0602ac;
		public static final int pull_to_refresh_header_content = 0x7f0602a7;
		public static final int pull_to_refresh_header_hint_textview = 0x7f0602a9;
		public static final int pull_to_refresh_header_progressbar = 0x7f0602ad;
		public static final int pull_to_refresh_header_text = 0x7f0602a8;
		public static final int pull_to_refresh_header_time = 0x7f0602ab;
		public static final int pull_to_refresh_image = 0x7f0602af;
		public static final int pull_to_refresh_last_update_time_text = 0x7f0602aa;
		public static final int pull_to_refresh_progress = 0x7f0602b0;
		public static final int pull_to_refresh_text = 0x7f0602b1;
		public static final int pull_to_refresh_updated_at = 0x7f0602c6;
		public static final int recorder_hint = 0x7f0601a1;
		public static final int recorder_status = 0x7f06019f;
		public static final int recorder_volume = 0x7f0601a0;
		public static final int sex_dialog_radio_group = 0x7f0602b3;
		public static final int songer_pic = 0x7f0601c0;
		public static final int spinner_listview = 0x7f0602d4;
		public static final int tab_bar_indicator = 0x7f06035c;
		public static final int tab_bar_item_text = 0x7f06035e;
		public static final int tab_bar_layout = 0x7f06035d;
		public static final int toggle_button_image = 0x7f060387;
		public static final int vertical = 0x7f060001;
		public static final int widget_progress_bar = 0x7f0601c4;
		public static final int widget_progress_bar_message = 0x7f0601c5;
		public static final int widget_progress_bar_refurbish = 0x7f0601c6;
		public static final int widget_progress_bar_small = 0x7f0601c7;
		public static final int widget_progress_bar_small_message = 0x7f0601c8;
		public static final int xlistview_header_hint_textview = 0x7f0601bc;
		public static final int xlistview_header_time = 0x7f0601bd;
	}
	public static final class layout {
		public static final int album_horizontal = 0x7f030048;
		public static final int album_vertical = 0x7f030049;
		public static final int amr_recorder = 0x7f03004d;
		public static final int brow_view_pager = 0x7f03004e;
		public static final int chat = 0x7f03004f;
		public static final int contacts = 0x7f030051;
		public static final int custom_list_view_footer = 0x7f030053;
		public static final int custom_list_view_header = 0x7f030054;
		public static final int custom_notification = 0x7f030055;
		public static final int custom_progress_bar = 0x7f030056;
		public static final int custom_progress_bar_small = 0x7f030057;
		public static final int item_expand_left_adapter = 0x7f030065;
		public static final int item_expand_right_adapter = 0x7f030066;
		public static final int nine_house = 0x7f03007f;
		public static final int pull_to_load_footer = 0x7f030085;
		public static final int pull_to_refresh_header = 0x7f030086;
		public static final int pull_to_refresh_header2 = 0x7f030087;
		public static final int radio_group_dialog = 0x7f03008a;
		public static final int radio_group_dialog_item = 0x7f03008b;
		public static final int recorder = 0x7f03008c;
		public static final int refresh_footer = 0x7f03008f;
		public static final int refresh_header = 0x7f030090;
		public static final int run_man_progress_dialog = 0x7f030093;
		public static final int spinner_popupwindow_listview = 0x7f030095;
		public static final int tab_bar = 0x7f0300b2;
		public static final int tab_bar_item = 0x7f0300b3;
		public static final int widget_advert = 0x7f0300c1;
		public static final int widget_advert_roundness = 0x7f0300c2;
		public static final int widget_expand_pop_double = 0x7f0300c3;
		public static final int widget_expand_pop_only = 0x7f0300c4;
		public static final int widget_expand_tab = 0x7f0300c5;
	}
	public static final class string {
		public static final int app_name = 0x7f090012;
		public static final int pull_to_refresh_footer_pull_label = 0x7f090020;
		public static final int pull_to_refresh_footer_refreshing_label = 0x7f090021;
		public static final int pull_to_refresh_footer_release_label = 0x7f09001f;
		public static final int pull_to_refresh_footer_hint_ready = 0x7f09000e;
		public static final int pull_to_refresh_pull_label = 0x7f09001c;
		public static final int pull_to_refresh_refreshing_label = 0x7f09000f;
		public static final int pull_to_refresh_release_label = 0x7f09001d;
		public static final int pull_to_refresh_refreshing_labe = 0x7f09001e;
		public static final int pull_to_refresh_header_hint_normal = 0x7f090009;
		public static final int pull_to_refresh_header_hint_normal2 = 0x7f09000a;
		public static final int pull_to_refresh_header_hint_ready = 0x7f09000b;
		public static final int pull_to_refresh_header_last_time = 0x7f09000d;
		public static final int pull_to_refresh_header_hint_loading = 0x7f09000c;
		public static final int list_view_header_hint_normal = 0x7f090016;
		public static final int list_view_footer_hint_ready = 0x7f09001b;
		public static final int list_view_header_hint_ready = 0x7f090017;
		public static final int list_view_header_hint_loading = 0x7f090018;
		public static final int list_view_header_last_time = 0x7f090019;
		public static final int list_view_footer_hint_normal = 0x7f09001a;
		public static final int pull_to_refresh_no_more_data = 0x7f090010;
		public static final int pull_to_refresh_network_error = 0x7f090011;
		public static final int pushmsg_center_no_more_msg = 0x7f090000;
		public static final int pushmsg_center_pull_up_text = 0x7f090001;
		public static final int pushmsg_center_pull_down_text = 0x7f090002;
		public static final int pushmsg_center_pull_release_text = 0x7f090003;
		public static final int pushmsg_center_pull_down_update_time = 0x7f090004;
		public static final int pushmsg_center_load_more_ongoing_text = 0x7f090005;
		public static final int xsearch_loading = 0x7f090006;
		public static final int recorder_upglide = 0x7f090013;
		public static final int recorder_begining = 0x7f090014;
		public static final int recorder_loosen = 0x7f090015;
		public static final int picture_load_image_failed = 0x7f090007;
		public static final int picture_image_loading = 0x7f090008;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0001;
		public static final int PopupWindowAnimation = 0x7f0a0000;
	}
	public static final class styleable {
		public static final int[] FlowLayout = { 0x7f010003, 0x7f010004,
			0x7f010005, 0x7f010006 };
		public static final int[] FlowLayout_LayoutParams = { 0x7f010007,
			0x7f010008, 0x7f010009 };
		public static final int FlowLayout_horizontalSpacing = 0;
		public static final int FlowLayout_verticalSpacing = 1;
		public static final int FlowLayout_orientation = 2;
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_LayoutParams_layout_newLine = 0;
		public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
		public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
		public static final int[] roundedimageview = { 0x7f010000, 0x7f010001,
				0x7f010002 };
		public static final int roundedimageview_border_thickness = 0;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
	}
}
