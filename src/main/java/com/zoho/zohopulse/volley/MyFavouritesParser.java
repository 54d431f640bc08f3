/*
 * Gson target for the favourites answer. One wrapper holds an inner model whose single list holds
 * all kinds of favourites as one partition type.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * The user's favourite groups, boards or manuals.
 */
public class MyFavouritesParser {
    private MyFavourites myFavourites;

    public MyFavourites getMyFavourites() {
        return myFavourites;
    }

    public static class MyFavourites extends ResultModel {
        /**
         * A single list type for every favourite, so callers tell the kinds apart from each entry;
         * null when absent.
         */
        private ArrayList<PartitionMainModel> favourites;

        public ArrayList<PartitionMainModel> getFavourites() {
            return favourites;
        }
    }
}
