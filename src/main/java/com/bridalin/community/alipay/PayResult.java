package com.bridalin.community.alipay;

/**
 * The result string of an Alipay payment, "resultStatus={..};memo={..};result={..}", split into its
 * parts. resultStatus "9000" is paid and "8000" is still being confirmed.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * The text between the braces of key={value}.
	 */
	private String getValue(String content, String key) {
		int end = content.endsWith("}") ? content.length() - 1 : content.length();
		return content.substring(key.length() + 2, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
