package com.bridalin.community.json;

/**
 * The one place that reads the system property "community.server" (for example
 * http://127.0.0.1:8080). When it is set, a request URL keeps its path and query but takes the
 * scheme, host and port of that server. When it is unset, the URL is returned unchanged.
 */
public class ServerSetting {

	public static final String PROPERTY = "community.server";

	public static String url(String original) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || original == null) {
			return original;
		}
		int authority = original.indexOf("://");
		if (authority < 0) {
			return original;
		}
		int rest = original.length();
		for (int i = authority + 3; i < original.length(); i++) {
			char c = original.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				rest = i;
				break;
			}
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + original.substring(rest);
	}
}
