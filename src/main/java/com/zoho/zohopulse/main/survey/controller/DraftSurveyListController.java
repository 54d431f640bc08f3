package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

/**
 * The list of the draft surveys, kept for the surveys screen.
 */
public class DraftSurveyListController extends SurveyListController {
    private static DraftSurveyListController instance;

    private DraftSurveyListController(Context context) {
        super(context);
    }

    public static synchronized DraftSurveyListController getInstance(Context context) {
        if (instance == null) {
            instance = new DraftSurveyListController(context);
        }
        return instance;
    }
}
