package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

/**
 * The list of all the surveys, kept for the surveys screen.
 */
public class AllSurveyListController extends SurveyListController {
    private static AllSurveyListController instance;

    private AllSurveyListController(Context context) {
        super(context);
    }

    public static synchronized AllSurveyListController getInstance(Context context) {
        if (instance == null) {
            instance = new AllSurveyListController(context);
        }
        return instance;
    }
}
