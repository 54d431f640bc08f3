package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

/**
 * The list of the closed surveys, kept for the surveys screen.
 */
public class ClosedSurveyListController extends SurveyListController {
    private static ClosedSurveyListController instance;

    private ClosedSurveyListController(Context context) {
        super(context);
    }

    public static synchronized ClosedSurveyListController getInstance(Context context) {
        if (instance == null) {
            instance = new ClosedSurveyListController(context);
        }
        return instance;
    }
}
