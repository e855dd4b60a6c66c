// Stand-in for the Ezviz open SDK's player (com.videogo.openapi.EZPlayer), which is not available
// here. There is no video stream: startRealPlay() draws the camera's live picture, a frame with
// the camera's name (upside down when the camera is flipped), on the SurfaceHolder given by
// setSurfaceHold(); it plays only an online camera of the account. stopRealPlay() blanks it.
package com.videogo.openapi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.google.gson.JsonObject;
import com.videogo.exception.BaseException;

public class EZPlayer {
	private final EZOpenSDK sdk;
	private final String deviceSerial;
	private final int cameraNo;
	private SurfaceHolder holder;
	private boolean playing;

	EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
		this.sdk = sdk;
		this.deviceSerial = deviceSerial;
		this.cameraNo = cameraNo;
	}

	public boolean setSurfaceHold(SurfaceHolder holder) {
		this.holder = holder;
		return true;
	}

	/** Starts the live view; false when the camera is not found or its device is offline. */
	public boolean startRealPlay() {
		JsonObject camera;
		try {
			camera = sdk.find(deviceSerial, cameraNo);
		} catch (BaseException e) {
			return false;
		}
		playing = true;
		draw(camera.get("cameraName").getAsString(), EZOpenSDK.flipped(camera));
		return true;
	}

	public boolean stopRealPlay() {
		if (!playing) return false;
		playing = false;
		draw(null, false);
		return true;
	}

	public void release() {
		playing = false;
		holder = null;
	}

	private void draw(String cameraName, boolean flipped) {
		if (holder == null) return;
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) return;
		try {
			canvas.drawColor(cameraName == null ? Color.BLACK : Color.rgb(40, 60, 70));
			if (cameraName != null) {
				if (flipped) canvas.rotate(180, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(canvas.getHeight() / 10f);
				canvas.drawText(cameraName, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
				paint.setColor(Color.RED);
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText("● LIVE", canvas.getWidth() / 20f, canvas.getHeight() / 8f, paint);
			}
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
