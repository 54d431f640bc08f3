/*
 * Maps view names used by the page screens to Android resource ids, and code finds or compares
 * views by these numbers. Some names also appear in the kanban package's id class with identical
 * values. networkerrorlayout, relativelayout_progressbar and toolBarStartScreen are examples, so
 * both packages refer to one shared resource under each of those names.
 */
package com.zoho.creator.ui.page;

public final class R$id {
    public static final int ar_fragment_place = 2131427784;
    public static final int backCancelActionLayout = 2131427907;
    public static final int back_to_top_layout = 2131427914;
    /**
     * The embed_component ids ascend in the names' text order rather than by their trailing
     * number. embed_component_1 is 2131429195, embed_component_10 is 2131429196, and
     * embed_component_2 only comes at 2131429202. Code that picks the id for slot n therefore
     * needs an explicit mapping, since adding n to the first id would land on the wrong view.
     */
    public static final int embed_component_1 = 2131429195;
    public static final int embed_component_10 = 2131429196;
    public static final int embed_component_11 = 2131429197;
    public static final int embed_component_12 = 2131429198;
    public static final int embed_component_13 = 2131429199;
    public static final int embed_component_14 = 2131429200;
    public static final int embed_component_15 = 2131429201;
    public static final int embed_component_2 = 2131429202;
    public static final int embed_component_3 = 2131429203;
    public static final int embed_component_4 = 2131429204;
    public static final int embed_component_5 = 2131429205;
    public static final int embed_component_6 = 2131429206;
    public static final int embed_component_7 = 2131429207;
    public static final int embed_component_8 = 2131429208;
    public static final int embed_component_9 = 2131429209;
    public static final int embed_container_id = 2131429210;
    public static final int environment_configure_layout = 2131429255;
    public static final int error_textview = 2131429281;
    public static final int fontScaleHelper = 2131429673;
    public static final int fragment_container = 2131429731;
    public static final int fragment_place = 2131429738;
    public static final int individual_view_title_layout = 2131430138;
    public static final int individual_view_title_textview = 2131430139;
    public static final int inline_linearlayout = 2131430150;
    public static final int inline_scrollview = 2131430151;
    public static final int loader_textview = 2131430546;
    /**
     * Has the same value, 2131430984, as networkerrorlayout in the kanban id class, so a view
     * found by either constant is the same resource.
     */
    public static final int networkerrorlayout = 2131430984;
    public static final int pageRootView = 2131431228;
    public static final int page_activity_container = 2131431229;
    public static final int relativelayout_progressbar = 2131431798;
    public static final int scan_btn = 2131431963;
    public static final int swipeRefreshLayout = 2131432608;
    public static final int target_fragment_place = 2131432702;
    public static final int toolBarStartScreen = 2131432950;
    public static final int webview = 2131433349;
    public static final int zmlLayoutContainer = 2131433438;
    public static final int zml_page_pdf = 2131433439;
    public static final int zml_page_print = 2131433440;
    public static final int zml_page_single_snippet_container = 2131433441;
}
