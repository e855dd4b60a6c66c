/*
 * Shows the big-image container layout and adds nothing beyond BaseActivity's behavior.
 */
package com.bridalin.community.ui.activity;

import android.os.Bundle;

import com.bridalin.zhihuiguanjia.R;

public class ShowBigImageActivity extends BaseActivity {
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_show_big_image_container);
     }
}
