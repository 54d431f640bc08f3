/*
 * Keeps one shared PublishedSurveyListController per process, so the published list and its paging
 * state outlive each screen.
 */
package com.zoho.zohopulse.main.survey.controller;

import android.content.Context;

/**
 * The list of the published surveys, kept for the surveys screen.
 */
public class PublishedSurveyListController extends SurveyListController {
    private static PublishedSurveyListController instance;

    private PublishedSurveyListController(Context context) {
        super(context);
    }

    /**
     * synchronized, so two threads cannot create two instances; later contexts are ignored.
     */
    public static synchronized PublishedSurveyListController getInstance(Context context) {
        if (instance == null) {
            instance = new PublishedSurveyListController(context);
        }
        return instance;
    }
}
