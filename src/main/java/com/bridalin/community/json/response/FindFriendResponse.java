package com.bridalin.community.json.response;

import com.bridalin.community.model.FindFriendModel;

import java.util.List;

public class FindFriendResponse{



   /**
    * Does not extend BaseResponse; the state codes listed above apply to each element.
    */
   public List<FindFriendModel> list;//list_text_state 1 同意 2 等待 3 取消 4 不同意
}
