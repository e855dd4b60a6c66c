package com.bridalin.community.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an order to Alipay and posts the outcome to the caller's handler.
 */
public class AlipayEntity {

	/** what of the message that carries the result string */
	public static final int SDK_PAY_FLAG = 1;

	/**
	 * Builds the order from the server's order fields and pays it on a worker thread. The handler
	 * then gets what=1 with the result string as obj, which PayResult reads.
	 */
	public void pay(final Activity activity, final Handler handler, String body, String subject,
			String total_fee, String out_trade_no, String notify_url) {
		final String orderInfo = getOrderInfo(body, subject, total_fee, out_trade_no, notify_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The order string: each field as key="value", joined by "&".
	 */
	private String getOrderInfo(String body, String subject, String total_fee, String out_trade_no,
			String notify_url) {
		return "out_trade_no=\"" + out_trade_no + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + total_fee + "\""
				+ "&notify_url=\"" + notify_url + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}
}
