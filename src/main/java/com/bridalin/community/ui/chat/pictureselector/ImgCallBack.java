/*
 * Passes a bitmap back to the caller together with its target ImageView.
 */
package com.bridalin.community.ui.chat.pictureselector;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 回调接口类
 */
public interface ImgCallBack {
    void resultImgCall(ImageView img, Bitmap bmp);
}
