/*
 * Posts and clears one chat notification. init stores the application context and the
 * NotificationManager, and on API 26 and up registers the channel that notifications there need.
 * init must run before onNewMesg or reset, because only init sets the manager. onNewMesg builds
 * its text from the newest message's sender and digest using MyChatFragment's static helpers.
 */
package com.bridalin.community.ui.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bridalin.community.ui.activity.MainActivity;
import com.bridalin.community.ui.fragment.MyChatFragment;
import com.bridalin.zhihuiguanjia.R;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 新消息通知: onNewMesg posts one notification for the newest message (a tap opens MainActivity),
 * reset() clears it.
 */
public class EaseNotifier {

	/**
	 * Used as the notify id, the cancel id and the PendingIntent request code, so each new message
	 * replaces the last notification instead of stacking another.
	 */
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat_message";

	private Context appContext;
	private NotificationManager notificationManager;

	public EaseNotifier init(Context context) {
		// Keeping the application context means the notifier holds on to no activity.
		appContext = context.getApplicationContext();
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Registering a channel that already exists again does not add a duplicate.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return this;
	}

	public synchronized void onNewMesg(List<EMMessage> messages) {
		// An empty batch returns without posting.
		if (messages.isEmpty()) {
			return;
		}
		// Only the last message of the batch is shown.
		EMMessage message = messages.get(messages.size() - 1);
		String text = MyChatFragment.getName(message.getFrom()) + ": " + MyChatFragment.getMessageDigest(message);

		Intent intent = new Intent(appContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT reuses the existing pending intent with this intent's data. Android
		// 12 and up require a mutability flag, here FLAG_IMMUTABLE.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The channel constructor exists only from API 26; older versions use the plain builder.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(appContext, CHANNEL_ID) : new Notification.Builder(appContext);
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(appContext.getString(R.string.app_name))
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		// Replaces any notification already shown under NOTIFY_ID.
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	public void reset() {
		notificationManager.cancel(NOTIFY_ID);
	}
}
