package com.lenovo.nova.utils;

public final class R {
    public static final class anim {
        public static int abc_fade_in = 0x7f040000;
        public static int abc_fade_out = 0x7f040001;
        public static int abc_slide_in_bottom = 0x7f040002;
        public static int abc_slide_in_top = 0x7f040003;
        public static int abc_slide_out_bottom = 0x7f040004;
        public static int abc_slide_out_top = 0x7f040005;
    }
    public static final class attr {
        public static int cacheColorHint = 0x7f010007;
        public static int columnWidth = 0x7f01000e;
        public static int drawSelectorOnTop = 0x7f010003;
        public static int gravity = 0x7f010000;
        public static int gridViewStyle = 0x7f010001;
        public static int horizontalSpacing = 0x7f01000b;
        public static int listSelector = 0x7f010002;
        public static int numColumns = 0x7f010010;
        public static int numRows = 0x7f010011;
        public static int rowHeight = 0x7f01000f;
        public static int scrollDirectionLandscape = 0x7f01000a;
        public static int scrollDirectionPortrait = 0x7f010009;
        public static int scrollingCache = 0x7f010005;
        public static int smoothScrollbar = 0x7f010008;
        public static int stackFromBottom = 0x7f010004;
        public static int stretchMode = 0x7f01000d;
        public static int transcriptMode = 0x7f010006;
        public static int verticalSpacing = 0x7f01000c;
    }
    public static final class bool {
        public static int abc_action_bar_embed_tabs_pre_jb = 0x7f050000;
        public static int abc_action_bar_expanded_action_views_exclusive = 0x7f050001;
        public static int abc_config_actionMenuItemAllCaps = 0x7f050005;
        public static int abc_config_allowActionMenuItemTextWithIcon = 0x7f050004;
        public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050003;
        public static int abc_split_action_bar_is_narrow = 0x7f050002;
    }
    public static final class color {
        public static int abc_search_url_text_holo = 0x7f060004;
        public static int abc_search_url_text_normal = 0x7f060000;
        public static int abc_search_url_text_pressed = 0x7f060002;
        public static int abc_search_url_text_selected = 0x7f060001;
        public static int white = 0x7f060003;
    }
    public static final class dimen {
        public static int abc_config_prefDialogWidth = 0x7f070000;
        public static int scenic_util_bigFont = 0x7f070002;
        public static int scenic_util_middleFont = 0x7f070003;
        public static int scenic_util_smallFont = 0x7f070004;
        public static int scenic_util_superBig = 0x7f070001;
    }
    public static final class drawable {
        public static int dialog_loading_img = 0x7f020000;
        public static int ic_chooser = 0x7f020001;
        public static int ic_file = 0x7f020002;
        public static int ic_folder = 0x7f020003;
        public static int ic_provider = 0x7f020004;
        public static int png_arrow_page_down_focus = 0x7f020005;
        public static int png_arrow_page_down_normal = 0x7f020006;
        public static int png_arrow_page_left_focus = 0x7f020007;
        public static int png_arrow_page_left_normal = 0x7f020008;
        public static int png_arrow_page_right_focus = 0x7f020009;
        public static int png_arrow_page_right_normal = 0x7f02000a;
        public static int png_arrow_page_up_focus = 0x7f02000b;
        public static int png_arrow_page_up_normal = 0x7f02000c;
        public static int png_arrow_widget_down_focus = 0x7f02000d;
        public static int png_arrow_widget_down_nomral = 0x7f02000e;
        public static int png_arrow_widget_up_focus = 0x7f02000f;
        public static int png_arrow_widget_up_nomral = 0x7f020010;
        public static int png_dialog_bg = 0x7f020011;
        public static int png_scrollbar_thumb_vertical = 0x7f020012;
        public static int png_scrollbar_track_vertical = 0x7f020013;
        public static int png_transparent = 0x7f020014;
        public static int spinner_black_76 = 0x7f020015;
        public static int xml_arrow_page_down = 0x7f020016;
        public static int xml_arrow_page_left = 0x7f020017;
        public static int xml_arrow_page_right = 0x7f020018;
        public static int xml_arrow_page_up = 0x7f020019;
        public static int xml_arrow_widget_down = 0x7f02001a;
        public static int xml_arrow_widget_up = 0x7f02001b;
        public static int xml_dialog_loading = 0x7f02001c;
    }
    public static final class id {
        public static int alwaysScroll = 0x7f09000c;
        public static int auto_fit = 0x7f090015;
        public static int bottom = 0x7f090000;
        public static int center = 0x7f090001;
        public static int center_horizontal = 0x7f090002;
        public static int center_vertical = 0x7f090003;
        public static int clip_horizontal = 0x7f090004;
        public static int clip_vertical = 0x7f090005;
        public static int columnWidth = 0x7f090011;
        public static int disabled = 0x7f09000d;
        public static int fill = 0x7f090006;
        public static int fill_horizontal = 0x7f090007;
        public static int fill_vertical = 0x7f090008;
        public static int horizontal = 0x7f09000f;
        public static int id_btn_scenic_dialog_btn1 = 0x7f09001b;
        public static int id_btn_scenic_dialog_btn2 = 0x7f09001c;
        public static int id_btn_scenic_dialog_btn3 = 0x7f09001d;
        public static int id_btn_scenic_util_1 = 0x7f090020;
        public static int id_btn_scenic_util_2 = 0x7f090021;
        public static int id_imgview_scenic_util_1 = 0x7f090026;
        public static int id_listview_scenic_util_1 = 0x7f09001e;
        public static int id_llayout_main_container = 0x7f090016;
        public static int id_llayout_option_btn_wrap = 0x7f09001f;
        public static int id_llayout_scenic_util_btn_container = 0x7f09001a;
        public static int id_prgrsbar_waitdialog_1 = 0x7f090022;
        public static int id_prgrsbar_waitdialog_2 = 0x7f090024;
        public static int id_scrollview_scenic_util_container = 0x7f090018;
        public static int id_txview_scenic_util_1 = 0x7f090027;
        public static int id_txview_scenic_util_2 = 0x7f090028;
        public static int id_txview_scenic_util_dialog_msg = 0x7f090019;
        public static int id_txview_scenic_util_dialog_title = 0x7f090017;
        public static int id_txview_waitdialog_1 = 0x7f090023;
        public static int id_txview_waitdialog_2 = 0x7f090025;
        public static int left = 0x7f090009;
        public static int none = 0x7f090012;
        public static int normal = 0x7f09000e;
        public static int right = 0x7f09000a;
        public static int spacingWidth = 0x7f090013;
        public static int spacingWidthUniform = 0x7f090014;
        public static int top = 0x7f09000b;
        public static int vertical = 0x7f090010;
    }
    public static final class layout {
        public static int layout_advance_dialog = 0x7f030000;
        public static int layout_list_fragment = 0x7f030001;
        public static int layout_wait_dialog_style_1 = 0x7f030002;
        public static int layout_wait_dialog_style_2 = 0x7f030003;
        public static int simple_list_item_two_text = 0x7f030004;
    }
    public static final class style {
        public static int scenic_util_base_layout = 0x7f080001;
        public static int scenic_util_dialog_theme = 0x7f080000;
    }
    public static final class styleable {
        public static final int[] TwoWayAbsListView = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a
        };
        public static int TwoWayAbsListView_cacheColorHint = 5;
        public static int TwoWayAbsListView_drawSelectorOnTop = 1;
        public static int TwoWayAbsListView_listSelector = 0;
        public static int TwoWayAbsListView_scrollDirectionLandscape = 8;
        public static int TwoWayAbsListView_scrollDirectionPortrait = 7;
        public static int TwoWayAbsListView_scrollingCache = 3;
        public static int TwoWayAbsListView_smoothScrollbar = 6;
        public static int TwoWayAbsListView_stackFromBottom = 2;
        public static int TwoWayAbsListView_transcriptMode = 4;
        public static final int[] TwoWayGridView = {
            0x7f010000, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static int TwoWayGridView_columnWidth = 4;
        public static int TwoWayGridView_gravity = 0;
        public static int TwoWayGridView_horizontalSpacing = 1;
        public static int TwoWayGridView_numColumns = 6;
        public static int TwoWayGridView_numRows = 7;
        public static int TwoWayGridView_rowHeight = 5;
        public static int TwoWayGridView_stretchMode = 3;
        public static int TwoWayGridView_verticalSpacing = 2;
    }
}
