package com.bridalin.community.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridalin.zhihuiguanjia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图: shows the image of the extra "file" (a URL or a local path). A tap closes it.
 */
public class ShowBigImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_show_big_image);
		ImageView image = (ImageView) findViewById(R.id.chat_big_image);
		String file = getIntent().getStringExtra("file");
		if (file != null && file.startsWith("/")) {
			file = "file://" + file;
		}
		ImageLoader.getInstance().displayImage(file, image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
