package com.example.broadlinksdkdemo.datahttp;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers of the Broadlink library download.
 */
public class FileUtils {

	/**
	 * The MD5 of the file's content as 32 lower-case hex digits; null when it cannot be read.
	 */
	public static String getMd5ByFile(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			try {
				while ((n = in.read(buffer)) != -1) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			return null;
		}
	}
}
