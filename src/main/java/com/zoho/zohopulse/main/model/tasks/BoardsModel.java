package com.zoho.zohopulse.main.model.tasks;

import com.zoho.zohopulse.main.model.BoardModel;

/**
 * A board in the filter list: the same board as BoardModel.
 */
public class BoardsModel extends BoardModel {
}
