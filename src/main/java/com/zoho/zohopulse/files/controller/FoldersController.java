package com.zoho.zohopulse.files.controller;

/**
 * The list of the folders of the network or a group, kept for the files screen.
 */
public class FoldersController extends FilesListController {
    private static final FoldersController instance = new FoldersController();

    public static FoldersController getInstance() {
        return instance;
    }
}
