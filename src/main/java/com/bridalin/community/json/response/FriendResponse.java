/*
 * Holds FriendModel entries in list, without BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.FriendModel;

import java.util.List;

public class FriendResponse {


    public List<FriendModel> list;
}
