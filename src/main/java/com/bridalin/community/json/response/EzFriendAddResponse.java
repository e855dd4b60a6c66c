/*
 * Code, msg and data start non-null, as empty strings and a fresh model, so reading them before
 * assignment avoids null.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.db.model.EzFerindDataByEzModel;

public class EzFriendAddResponse {
    public String code = "";
    public String msg = "";
    public EzFerindDataByEzModel data = new EzFerindDataByEzModel();
}
