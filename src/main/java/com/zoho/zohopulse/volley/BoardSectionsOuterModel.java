package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel;

/**
 * The answer of the server's "boardSections" call.
 */
public class BoardSectionsOuterModel {
    private BoardSectionsModel boardSections;

    public BoardSectionsModel getBoardSections() {
        return boardSections;
    }
}
