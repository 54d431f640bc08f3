package com.zoho.zohopulse.main.profile;

/**
 * The user's own anonymous posts, a profile tab opened with "type" anonymousPosts.
 */
public class AnonymousPostListActivityFragment extends ProfileListActivityFragment {
}
