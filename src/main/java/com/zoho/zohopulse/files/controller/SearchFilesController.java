package com.zoho.zohopulse.files.controller;

/**
 * The list of the files matching a search, kept for the files screen.
 */
public class SearchFilesController extends FilesListController {
    private static final SearchFilesController instance = new SearchFilesController();

    public static SearchFilesController getInstance() {
        return instance;
    }
}
