package com.zoho.zohopulse.files.controller;

/**
 * The list of recent files of the network or a group, kept for the files screen.
 */
public class RecentFilesController extends FilesListController {
    private static final RecentFilesController instance = new RecentFilesController();

    public static RecentFilesController getInstance() {
        return instance;
    }
}
