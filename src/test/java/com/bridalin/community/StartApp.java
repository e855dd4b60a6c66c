package com.bridalin.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bridalin.community.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host (README: the start command). Starts the stand-in server, launches MainActivity as Android
 * would, follows the screens that it opens, then prints the texts of the screen that shows and writes its
 * screenshot to target/screen.png. Not a test: the default test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StandInServer server = StandInServer.start(0);
		System.setProperty("community.server", server.baseUrl());
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity shown = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			while (true) {
				settle();
				Intent next = shadowOf(shown).getNextStartedActivity();
				if (next == null || next.getComponent() == null) {
					break;
				}
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				shown = Robolectric.buildActivity(cls, next).setup().get();
			}
			View root = shown.getWindow().getDecorView();
			System.out.println("Screen: " + shown.getClass().getSimpleName());
			System.out.print(AppTestBase.texts(root));
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			System.clearProperty("community.server");
			server.stop();
		}
	}

	/** Lets replies come back from the server and the main looper run dry. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
