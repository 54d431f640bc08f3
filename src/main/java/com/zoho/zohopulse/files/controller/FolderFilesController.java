package com.zoho.zohopulse.files.controller;

/**
 * The list of the files in a folder, kept for the files screen.
 */
public class FolderFilesController extends FilesListController {
    private static final FolderFilesController instance = new FolderFilesController();

    public static FolderFilesController getInstance() {
        return instance;
    }
}
