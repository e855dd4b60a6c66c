// Stand-in for the Alipay client SDK (com.alipay.sdk.app.PayTask), which is not available here.
// Billing: pay() never charges anything and always answers unpaid (resultStatus 6001, the user
// cancelled). Only a test's own call to setResultForTest() may make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
	private static String resultForTest;

	public PayTask(Activity activity) {
	}

	/** Blocks like the real client; answers the result string of the payment. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		String result = resultForTest;
		return result != null ? result : UNPAID;
	}

	/** For tests only: the answer of the following pay() calls; null restores the unpaid answer. */
	public static void setResultForTest(String result) {
		resultForTest = result;
	}
}
