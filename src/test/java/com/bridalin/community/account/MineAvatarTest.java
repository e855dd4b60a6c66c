/*
 * Uploads an avatar through MineTest.uploadAvatar, then starts MainActivity again for the same
 * account and checks that the profile image shows what was uploaded.
 */
package com.bridalin.community.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** MineFragment loads the avatar (19) that the upload (18) stored, from the server. */
public class MineAvatarTest extends AppTestBase {

	@Test
	public void theUploadedAvatarShowsOnTheNextVisit() throws Exception {
		MainActivity first = startLoggedIn("13800000005");
		MineTest.uploadAvatar(first);

		MainActivity next = startLoggedIn("13800000005");
		ImageView avatar = (ImageView) next.findViewById(R.id.img_photo_info);
		// Waits until the image view holds a bitmap 120 pixels wide, the size uploaded. (60, 60)
		// is the centre of that 120x120 square, which the upload filled with blue.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 120);
		Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(60, 60));
	}
}
