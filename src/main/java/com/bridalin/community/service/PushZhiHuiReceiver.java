package com.bridalin.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 推送消息接收器: collects the payloads of the pushes it receives, one per line, in payloadData.
 * MainActivity empties it when it is destroyed.
 */
public class PushZhiHuiReceiver extends BroadcastReceiver {

	private static final String TAG = "PushZhiHuiReceiver";

	/** The payloads received so far. */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		byte[] payload = bundle.getByteArray("payload");
		if (payload != null) {
			String data = new String(payload);
			Log.d(TAG, "receiver payload : " + data);
			payloadData.append(data);
			payloadData.append("\n");
		}
	}
}
