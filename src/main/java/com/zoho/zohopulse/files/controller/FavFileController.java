package com.zoho.zohopulse.files.controller;

/**
 * The list of the user's favourite files, kept for the files screen.
 */
public class FavFileController extends FilesListController {
    private static final FavFileController instance = new FavFileController();

    public static FavFileController getInstance() {
        return instance;
    }
}
