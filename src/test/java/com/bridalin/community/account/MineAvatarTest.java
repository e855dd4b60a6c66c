package com.bridalin.community.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MineFragment loads the avatar (19) that the upload (18) stored, from the server. */
public class MineAvatarTest extends AppTestBase {

	@Test
	public void theUploadedAvatarShowsOnTheNextVisit() throws Exception {
		MainActivity first = startLoggedIn("13800000005");
		first.findViewById(R.id.img_photo_info).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
		Bitmap picked = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(MineFragment.mProfile)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(first).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		waitFor(() -> ShadowToast.showedToast("提交成功"));

		MainActivity next = startLoggedIn("13800000005");
		ImageView avatar = (ImageView) next.findViewById(R.id.img_photo_info);
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 120);
		Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		assertEquals(Color.BLUE, shown.getPixel(60, 60));
	}
}
