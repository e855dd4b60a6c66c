/*
 * Holds redirect, msg, status and a list of image strings; unlike its neighbours it extends no
 * base response type.
 */
package com.bridalin.community.json.response;

import java.util.ArrayList;

/**
 * 上传照片返回的json
 */
public class UploadPhotoResponse {
    public String redirect;
    public String msg;
    public String status;

    public ArrayList<String> imageList;

}
