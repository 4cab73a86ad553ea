package com.lenovo.nova.utils;

public final class R {
    public static final class anim {
        public static int abc_fade_in=0x7f030000;
        public static int abc_fade_out=0x7f030001;
        public static int abc_slide_in_bottom=0x7f030002;
        public static int abc_slide_in_top=0x7f030003;
        public static int abc_slide_out_bottom=0x7f030004;
        public static int abc_slide_out_top=0x7f030005;
    }
    public static final class attr {
    }
    public static final class bool {
        public static int abc_action_bar_embed_tabs_pre_jb=0x7f040000;
        public static int abc_action_bar_expanded_action_views_exclusive=0x7f040001;
        public static int abc_config_actionMenuItemAllCaps=0x7f040005;
        public static int abc_config_allowActionMenuItemTextWithIcon=0x7f040004;
        public static int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f040003;
        public static int abc_split_action_bar_is_narrow=0x7f040002;
    }
    public static final class color {
        public static int abc_search_url_text_holo=0x7f050003;
        public static int abc_search_url_text_normal=0x7f050000;
        public static int abc_search_url_text_pressed=0x7f050002;
        public static int abc_search_url_text_selected=0x7f050001;
    }
    public static final class dimen {
        public static int abc_action_bar_default_height=0x7f060002;
        public static int abc_action_bar_icon_vertical_padding=0x7f060003;
        public static int abc_action_bar_progress_bar_size=0x7f06000a;
        public static int abc_action_bar_stacked_max_height=0x7f060009;
        public static int abc_action_bar_stacked_tab_max_width=0x7f060001;
        public static int abc_action_bar_subtitle_bottom_margin=0x7f060007;
        public static int abc_action_bar_subtitle_text_size=0x7f060005;
        public static int abc_action_bar_subtitle_top_margin=0x7f060006;
        public static int abc_action_bar_title_text_size=0x7f060004;
        public static int abc_action_button_min_width=0x7f060008;
        public static int abc_config_prefDialogWidth=0x7f060000;
        public static int abc_dropdownitem_icon_width=0x7f060010;
        public static int abc_dropdownitem_text_padding_left=0x7f06000e;
        public static int abc_dropdownitem_text_padding_right=0x7f06000f;
        public static int abc_panel_menu_list_width=0x7f06000b;
        public static int abc_search_view_preferred_width=0x7f06000d;
        public static int abc_search_view_text_min_width=0x7f06000c;
    }
    public static final class drawable {
        public static int ic_chooser=0x7f020000;
        public static int ic_file=0x7f020001;
        public static int ic_folder=0x7f020002;
        public static int ic_provider=0x7f020003;
        public static int png_transparent=0x7f020004;
    }
    public static final class integer {
        public static int abc_max_action_buttons=0x7f070000;
    }
    public static final class string {
        public static int abc_action_bar_home_description=0x7f080001;
        public static int abc_action_bar_up_description=0x7f080002;
        public static int abc_action_menu_overflow_description=0x7f080003;
        public static int abc_action_mode_done=0x7f080000;
        public static int abc_activity_chooser_view_see_all=0x7f08000a;
        public static int abc_activitychooserview_choose_application=0x7f080009;
        public static int abc_searchview_description_clear=0x7f080006;
        public static int abc_searchview_description_query=0x7f080005;
        public static int abc_searchview_description_search=0x7f080004;
        public static int abc_searchview_description_submit=0x7f080007;
        public static int abc_searchview_description_voice=0x7f080008;
        public static int abc_shareactionprovider_share_with=0x7f08000c;
        public static int abc_shareactionprovider_share_with_application=0x7f08000b;
    }
    public static final class style {
        public static int scenic_util_base_layout=0x7f090001;
        public static int scenic_util_dialog_theme=0x7f090000;
    }
}
