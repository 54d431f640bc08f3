package com.zoho.zohopulse.main.sidemenu

/** An expandable section of the side menu: its name and whether it is collapsed. */
class SideMenuModel {
    var name: String? = null
    var isCollapsed: Boolean? = null
}
