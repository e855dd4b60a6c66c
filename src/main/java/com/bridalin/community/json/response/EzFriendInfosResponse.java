/*
 * Holds code, msg, a Page of counts and friend data, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.db.model.EzFerindDataByEzModel;

import java.util.ArrayList;

public class EzFriendInfosResponse {
    public String code = "";
    public String msg = "";
    public Page page;

    public ArrayList<EzFerindDataByEzModel> data;

    /**
     * Non-static inner class, so each Page needs an enclosing response instance; its counters
     * start at 0.
     */
    public class Page {
        public int total = 0;
        public int page = 0;
        public int size = 0;
    }
}
