/*
 * Holds the parsed answer, whose outer object carries the call's result fields from ResultModel
 * and, under the same key, the list of boards.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.BoardModel;

import java.util.ArrayList;

/**
 * One page of the boards shared with the user.
 */
public class SharedBoardsParser {
    private SharedBoards sharedBoards;

    public SharedBoards getSharedBoards() {
        return sharedBoards;
    }

    /**
     * Inherits result, reason and error code, so success and the boards arrive together.
     */
    public static class SharedBoards extends ResultModel {
        private ArrayList<BoardModel> sharedBoards;

        public ArrayList<BoardModel> getSharedBoards() {
            return sharedBoards;
        }
    }
}
