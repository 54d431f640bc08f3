/*
 * Gson target for the user's boards answer. A wrapper holds an inner model that adds a board list
 * to ResultModel's result fields.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.BoardModel;

import java.util.ArrayList;

/**
 * The user's boards, board categories holding their boards.
 */
public class MyBoardsParser {
    private MyBoards myBoards;

    public MyBoards getMyBoards() {
        return myBoards;
    }

    public static class MyBoards extends ResultModel {
        /**
         * Null when the key is missing, so check it before iterating.
         */
        private ArrayList<BoardModel> boards;

        public ArrayList<BoardModel> getBoards() {
            return boards;
        }
    }
}
