package com.zoho.zohopulse.main.sidemenu

import androidx.lifecycle.ViewModel

/** The side menu's view model, kept by SideNavigation for the life of its fragment. */
class SideNavigationViewModel : ViewModel()
