package com.pelvenex.npi;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_portrait=0x7f020000;
        public static final int header_portrait=0x7f020001;
        public static final int header_portrait_bg=0x7f020002;
        public static final int header_portrait_left=0x7f020003;
        public static final int header_portrait_right=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int ic_menu_back=0x7f020006;
        public static final int ic_menu_info_details=0x7f020007;
        public static final int ic_menu_refresh=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int infoicon=0x7f02000a;
        public static final int layer_footer=0x7f02000b;
        public static final int layer_splash_footer=0x7f02000c;
        public static final int shape_article_list_item=0x7f02000d;
        public static final int shape_course_article_list_item=0x7f02000e;
        public static final int splash_logo=0x7f02000f;
    }
    public static final class id {
        public static final int MidContainer=0x7f050005;
        public static final int article_content=0x7f050016;
        public static final int article_date=0x7f050015;
        public static final int article_footer=0x7f050002;
        public static final int article_holder=0x7f050011;
        public static final int article_image=0x7f050014;
        public static final int article_inner=0x7f050012;
        public static final int article_label=0x7f050013;
        public static final int contentHolder=0x7f050006;
        public static final int feed_gridview=0x7f05000c;
        public static final int feed_listView=0x7f050008;
        public static final int footer_info_button=0x7f050018;
        public static final int header_image=0x7f05000a;
        public static final int header_image_bg=0x7f050019;
        public static final int header_image_left=0x7f05001a;
        public static final int header_image_right=0x7f05001b;
        public static final int header_text=0x7f05000b;
        public static final int menuitem_back=0x7f05001c;
        public static final int menuitem_info=0x7f05001d;
        public static final int menuitem_refresh=0x7f05001e;
        public static final int overview_content_layout=0x7f050004;
        public static final int overview_footer=0x7f050009;
        public static final int overview_footer_layout=0x7f050017;
        public static final int overview_header_layout=0x7f050003;
        public static final int sidebar=0x7f050007;
        public static final int splashScreen=0x7f05000d;
        public static final int splash_footer=0x7f05000f;
        public static final int splash_footer_text=0x7f050010;
        public static final int splash_logo_container=0x7f05000e;
        public static final int tag_image_loader=0x7f050000;
        public static final int webview=0x7f050001;
    }
    public static final class layout {
        public static final int act_feed_article=0x7f030000;
        public static final int act_feed_article_tablet=0x7f030001;
        public static final int act_feed_info=0x7f030002;
        public static final int act_feed_info_tablet=0x7f030003;
        public static final int act_feed_overview=0x7f030004;
        public static final int act_feed_overview_tablet=0x7f030005;
        public static final int act_splash_screen=0x7f030006;
        public static final int article_grid_item=0x7f030007;
        public static final int article_list_item=0x7f030008;
        public static final int article_list_item_tablet=0x7f030009;
        public static final int footer=0x7f03000a;
        public static final int footer_tablet=0x7f03000b;
        public static final int header_tablet=0x7f03000c;
    }
    public static final class menu {
        public static final int detail_menu=0x7f070000;
        public static final int overview_menu=0x7f070001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
}
