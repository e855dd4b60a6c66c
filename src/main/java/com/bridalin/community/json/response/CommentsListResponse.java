/*
 * Adds a list of CommentModel entries to the BaseResponse fields.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.CommentModel;

import java.util.List;

public class CommentsListResponse extends BaseResponse {
	 public List<CommentModel> list;
}
