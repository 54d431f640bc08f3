package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.ConnectSingleStreamModel;

/**
 * The answer of the server's "singleStream" call: one post, or why it can't be shown.
 */
public class SingleStreamParser {
    private SingleStream singleStream;

    public SingleStream getSingleStream() {
        return singleStream;
    }

    public static class SingleStream extends ResultModel {
        private ConnectSingleStreamModel stream;

        public ConnectSingleStreamModel getStream() {
            return stream;
        }

        public void setStream(ConnectSingleStreamModel stream) {
            this.stream = stream;
        }
    }
}
