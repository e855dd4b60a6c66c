/*
 * Wraps HTTP traffic to the app's server. It builds GET, form-POST and JSON-POST requests with
 * Apache HttpClient or HttpURLConnection, sends multipart photo uploads, and turns response
 * streams into strings. The request methods pass the URL through ServerSetting.url and use a fixed
 * HTTP proxy when NetworkUtil reports network type 0. Each records the last HTTP status in an
 * instance field, which callers read with getResponseCode after the call. Form POSTs share a
 * session cookie through the static GlobleParamter.cookie, taking one from a response and sending
 * it on later requests. Uploads gather image paths from static getters of several activities and
 * shrink large images with scal into new JPEG files before sending.
 */
package com.bridalin.community.json;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.bridalin.community.GlobleParamter;
import com.bridalin.community.ui.activity.cloudmanager.ChangeBaseInfoCommitActivity;
import com.bridalin.community.ui.activity.cloudmanager.ChangeInfoActivity;
import com.bridalin.community.ui.activity.cloudmanager.ConstructPhotoActivity;
import com.bridalin.community.ui.activity.cloudmanager.EngineeringDataActivity;
import com.bridalin.community.ui.activity.cloudmanager.KgdDelayCommitActivity;
import com.bridalin.community.ui.activity.cloudmanager.PhotoListActivity;
import com.bridalin.community.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

// 网络请求类
public class NetWork {

	/** 网络超时 */
	public static final int REQUEST_TIMEOUT_CODE = 408;
	public static final int REQUEST_SUCCESS = 200;
	private static final String TAG = "NetWork";
	/**
	 * Holds the status of the most recent request on this instance. It starts at 408 and is
	 * overwritten only when a response arrives or certain exceptions are caught, so a failed call
	 * can leave the previous value in place.
	 */
	private int responseCode = 408; // 默认超时
	private Context context;

	public NetWork(Context context) {
		this.context = context;
	}

	/**
	 * 将一个输入流转换成字符串
	 * 
	 * @param in
	 * @return
	 */
	public String getString(InputStream in) {
		// Lines are joined without their line breaks, so "a\nb" becomes "ab". A body starting with
		// "<html>" is discarded and null is returned, as it is for a null stream or any read
		// error.
		String result = null;
		if (in != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in, "utf-8"));
				StringBuffer sb = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
				if (result.startsWith("<html>")) {
					result = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Convert a InputStream to a String instance, used for http or other
	 * method.
	 * 
	 * @param is
	 * @return
	 */
	public String InputStreamTOString(InputStream is) {
		// Reads in 4 KB chunks until read returns -1 and decodes the whole byte array with the
		// platform default charset, unlike getString, which uses UTF-8. A null stream or a read
		// error makes it return null.
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 4];
			int n = 0;
			while (-1 != (n = is.read(buffer, 0, buffer.length))) {
				bout.write(buffer, 0, n); // 将读取的内容写入到输出流中
			}
			return new String(bout.toByteArray()); // 返回字符串
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 转换Map到String
	 * 
	 * @param parames
	 * @return
	 */
	private String getMap(Map<String, String> parames) {
		String params = null;
		if (parames != null) {
			StringBuffer temp = new StringBuffer();
			Object[] key = parames.keySet().toArray(); // 存放键的数组
			for (int i = 0; i < key.length; i++) // 遍历Map,组合请求参数字符串
			{
				Object v = key[i];
				Object value = parames.get(v);
				// Keys and values are URL-encoded as utf-8, and the output ends with "&". For
				// example {a=1, b=2} gives "a=1&b=2&", in keySet order. A null map gives null.
				temp.append(encode(String.valueOf(v)) + "=" + encode(String.valueOf(value)));
				temp.append("&");
			}
			params = temp.toString();
		}
		return params;
	}

	/**
	 * Falls back to the unencoded string if CHARSET is unsupported, so callers never see an
	 * encoding exception.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Holds the parameter map for the JSON POST mode. The two-argument requestHTTPClient sets it,
	 * and mode 3 of the three-argument overload reads it, so calling that overload with mode 3
	 * directly sends whatever map was stored last on this instance.
	 */
	Map<String, Object> map = null;

	/**
	 * HTTP Client Post,获取返回的输入流
	 * 
	 * @return
	 */
	public InputStream requestHTTPClient(String url, Map<String, Object> param) {
		map = param;
		// With an empty String map, the actid check below cannot match, so mode 3 is never turned
		// into a GET.
		return requestHTTPClient(url, new HashMap<String, String>(), 3);
	}

	/**
	 * Sends one request and returns the raw response body stream, or null if the request fails or
	 * the_mehtod is not 0, 1 or 3. Mode 0 is a GET, mode 1 a form-encoded POST carrying parames
	 * and the session cookie, and mode 3 a POST of the map field as JSON. The caller reads the
	 * returned stream, and the status is left in responseCode.
	 */
	public InputStream requestHTTPClient(String url,
			Map<String, String> parames, int the_mehtod) {
		url = ServerSetting.url(url);
		InputStream is = null;
		String tempUrl = null;
		BasicHttpParams param = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(param, 10000);
		// Connection attempts time out after 10 s and reads after 5 s; either timeout surfaces as
		// an IOException and sets responseCode to 5000.
		HttpConnectionParams.setSoTimeout(param, 5000);
		DefaultHttpClient hc = new DefaultHttpClient(param);
		// 判断当前是否为中国移动网
		if (NetworkUtil.getNetworkType() == 0) {
			// 设置代理服务器
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			// Only on network type 0 are requests routed through the fixed HTTP proxy on port 80.
			hc.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		// An actid of "32" forces a GET whatever the_mehtod is, with all parames appended by
		// getMap. For example, a resolved url "s?m=x" with parames {actid=32} gives
		// "s?m=x&actid=32&".
		if (parames.get("actid") != null && parames.get("actid").equals("32")) {
			tempUrl = url + "&" + getMap(parames);
			the_mehtod = 0;
		} else {
			tempUrl = url;
		}
		if (the_mehtod == 0) {
			HttpResponse hr = null;
			try {
				HttpGet gt = new HttpGet(tempUrl);
				gt.setHeader("Charset", "utf-8");
				gt.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				hr = hc.execute(gt);
				is = hr.getEntity().getContent();
				responseCode = hr.getStatusLine().getStatusCode();
				Log.e("response code", hr.getStatusLine().getStatusCode() + "");

			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "111111111111");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				Log.e(TAG, "2222222222222");

				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.e(TAG, "333333333333333");

				e.printStackTrace();
			} catch (IOException e) {
				// ClientProtocolException and UnsupportedEncodingException extend IOException but
				// are caught earlier, so only other I/O failures, such as timeouts, reach here and
				// set 5000.
				responseCode = 5000;
				Log.e(TAG, "44444444444444");
				e.printStackTrace();
			} catch (Exception e) {
				responseCode = 500;
				Log.e(TAG, "555555555");
				e.printStackTrace();
			}
		} else if (the_mehtod == 1) {
			HttpResponse hr = null;
			try {
				HttpPost httppost = new HttpPost(tempUrl);
				// A cookie captured by an earlier POST is sent under the name ECM_ID, whatever the
				// stored cookie's own name is.
				if (GlobleParamter.cookie != null) {
					Log.e(TAG, GlobleParamter.cookie.getName());
					httppost.setHeader("Cookie", "ECM_ID="
							+ GlobleParamter.cookie.getValue());
				}
				httppost.setHeader("Charset", "utf-8");
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				String _type = "0";
				if (parames != null) {
					List<NameValuePair> parm = new ArrayList<NameValuePair>();
					Iterator<String> keys = parames.keySet().iterator();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						String value = parames.get(key);
						if ("type".equals(key)) {
							_type = value;
						}
						Log.e("request param ", key + "=" + value);
						parm.add(new BasicNameValuePair(key, value));
					}
					if (_type.equals("2")) {
					}
					// Pairs are URL-encoded as UTF-8 in the body; an empty map still sets an empty
					// form entity.
					httppost.setEntity(new UrlEncodedFormEntity(parm, "utf-8"));
				}
				hr = hc.execute(httppost);
				// 尚无cookie时记录服务器返回的cookie
				if (GlobleParamter.cookie == null) {
					List<Cookie> cookies = hc.getCookieStore().getCookies();
					if (cookies.isEmpty()) {
						Log.i(TAG, "-------Cookie NONE---------");
					} else {
						for (int i = 0; i < cookies.size(); i++) {
							GlobleParamter.cookie = cookies.get(i);
							Log.d(TAG, cookies.get(i).getName());
						}
					}
				}

				is = hr.getEntity().getContent();
				responseCode = hr.getStatusLine().getStatusCode();
				Log.e("response code", hr.getStatusLine().getStatusCode() + "");
				Header[] heads = hr.getAllHeaders();
				for (int i = 0; i < heads.length; i++) {
					Header head = heads[i];
					Log.e("request heads", head.getName() + "="
							+ head.getValue() + "     ");
				}
			} catch (UnsupportedEncodingException e) {
				// 编码不支持异常
				Log.e(TAG, "111111111111");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// 客服端的协议异常
				Log.e(TAG, "2222222222222");
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.e(TAG, "333333333333333");
				e.printStackTrace();
			} catch (IOException e) {
				responseCode = 5000;
				Log.e(TAG, "44444444444444");
				e.printStackTrace();
			} catch (Exception e) {
				// 其他异常
				responseCode = 500;
				Log.e(TAG, "555555555");
				e.printStackTrace();
			}

		} else if (the_mehtod == 3) {
			HttpResponse hr = null;
			try {
				HttpPost httppost = new HttpPost(tempUrl);
				Gson gs = new Gson();
				// Unlike mode 1, this branch sends neither the session cookie nor parames; the
				// body comes only from the map field.
				String json = gs.toJson(map);
				StringEntity se = new StringEntity(json, "UTF-8");
				se.setContentType("application/json");
				httppost.setEntity(se);

				hr = hc.execute(httppost);
				is = hr.getEntity().getContent();
				responseCode = hr.getStatusLine().getStatusCode();
				Log.e("response code", hr.getStatusLine().getStatusCode() + "");
				Header[] heads = hr.getAllHeaders();
				for (int i = 0; i < heads.length; i++) {
					Header head = heads[i];
					Log.e("request heads", head.getName() + "="
							+ head.getValue() + "     ");
				}
			} catch (UnsupportedEncodingException e) {
				// 编码不支持异常
				Log.e(TAG, "111111111111");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				// 客服端的协议异常
				Log.e(TAG, "2222222222222");
				e.printStackTrace();
			} catch (IllegalStateException e) {
				Log.e(TAG, "333333333333333");
				e.printStackTrace();
			} catch (IOException e) {
				responseCode = 5000;
				Log.e(TAG, "44444444444444");
				e.printStackTrace();
			} catch (Exception e) {
				// 其他异常
				responseCode = 500;
				Log.e(TAG, "555555555");
				e.printStackTrace();
			}

		}

		// Null when the_mehtod matched no branch or an exception occurred before the entity was
		// read.
		return is;
	}

	private static final String CHARSET = "utf-8"; // 设置编码
	/**
	 * These timeouts are used only by requestHTTPURL; requestHTTPClient sets the same values
	 * inline.
	 */
	private static final int REQUEST_TIME_OUT = 10 * 1000; // 超时时间
	private static final int READ_TIME_OUT = 5 * 1000; // 超时时间

	/**
	 * Posts a multipart form and returns the response body as a string, or null on any exception
	 * inside the try block. Ordinary parameters travel in the URL, not the form. The file parts
	 * are one optional fileName plus, for certain codes, every image path from an activity's
	 * static getter, each passed through scal first.
	 */
	public static String uploadSubmit(String surl, Map<String, String> param,
			String fileName, int code) {

		HttpClient hc = new DefaultHttpClient();
		MultipartEntity multiEntity = new MultipartEntity();
		HttpPost httppost = null;
		String result = null;
		surl = ServerSetting.url(surl);
		String formString = "photo";
		// Codes 41, 59, 61, 64, 65, 67, 69 and 70 are exactly the ones that add image lists below,
		// and they name every file part "pic[]"; any other code uses "photo".
		if (code != 41 && code != 59 && code != 61 && code != 64 && code != 65
				&& code != 67 && code != 69 && code != 70) {
			formString = "photo";
		} else {
			formString = "pic[]";
		}
		// Entries are appended URL-encoded as "&key=value", so surl is expected to carry a query
		// part already.
		for (Map.Entry<String, String> entry : param.entrySet()) {
			surl = surl + "&" + encode(entry.getKey()) + "=" + encode(String.valueOf(entry.getValue()));
		}
		try {
			// An empty fileName adds no direct file; when one is given, it is sent unscaled,
			// unlike the listed images.
			if (!fileName.equals("")) {
				File file = new File(fileName);
				FileBody fileBody = new FileBody(file);
				multiEntity.addPart(formString, fileBody);
			}
			if (code == 41) {
				ArrayList<String> imagePath = PhotoListActivity.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			if (code == 59) {
				ArrayList<String> imagePath = EngineeringDataActivity
						.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			if (code == 61) {
				ArrayList<String> imagePath = ConstructPhotoActivity
						.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			// Codes 64, 65 and 67 share the same image list.
			if (code == 64 || code == 65 || code == 67) {
				ArrayList<String> imagePath = KgdDelayCommitActivity
						.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			if (code == 69) {
				ArrayList<String> imagePath = ChangeInfoActivity.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			if (code == 70) {
				ArrayList<String> imagePath = ChangeBaseInfoCommitActivity
						.getImagePath();
				for (int i = 0; i < imagePath.size(); i++) {
					multiEntity.addPart(formString, new FileBody(
							scal(imagePath.get(i))));
				}
			}
			httppost = new HttpPost(surl);
			httppost.setEntity(multiEntity);
			HttpResponse hr = hc.execute(httppost);
			result = EntityUtils.toString(hr.getEntity());
		} catch (Exception e) {
			if (httppost != null) {
				httppost.abort();
			}
			e.printStackTrace();
		}
		// By this point the body has been read into result, so abort only releases the connection;
		// on an exception it has already run once in the catch.
		if (httppost != null) {
			httppost.abort();
		}
		return result;

	}

	/**
	 * Files under 200 KB are returned unchanged. Larger ones are decoded at a reduced sample size
	 * and re-encoded as JPEG at quality 50 into a new file from createImageFile. If decoding
	 * fails, the original file is returned.
	 */
	public static File scal(String fileName) {
		File file = new File(fileName);
		long size = file.length();
		final float maxSize = 200.00f * 1024;
		double scale = 1; // default scale
		Bitmap bitmap = null;
		if (size >= maxSize) // if file bigger to maxSize,it should be
								// compressed and saved to the new file
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			int width = options.outHeight;
			int w = options.outWidth;
			// calulate the scale,becuse the maxSize and size all bigger
			// than 1,if scale still 1,it will not be compressed
			scale = Math.sqrt(size / maxSize);
			options.outHeight = (int) (width / scale); // compressed for height
			options.outWidth = (int) (w / scale); // compressed for width
			// BitmapFactory rounds inSampleSize down to a power of two, so a value of 3 decodes at
			// half size per side.
			options.inSampleSize = (int) (scale + 0.5); // compressed for
														// sampleSize

			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(fileName, options);
			if (bitmap == null) {
				return file;
			}

			// The compressed copy goes to a new temporary JPEG in the public Pictures directory;
			// the source file is not modified.
			file = new File(createImageFile().getPath());

			try {
				FileOutputStream fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// recycle the bitmap, or copy the written file to a new one if
			// it was already recycled
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			} else {
				File newFile = new File(createImageFile().getPath());
				copyFileUsingFileChannels(file, newFile);
				file = newFile;
			}
		}
		return file;
	}

	/**
	 * Creates a unique file named "JPEG_ ", then a yyyyMMdd_HHmmss timestamp, an underscore,
	 * random characters from createTempFile and ".jpg", in the shared Pictures directory. The file
	 * exists on disk when this returns. On IOException, the trace is printed and image stays null.
	 */
	public static Uri createImageFile() {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_ " + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = null;
		try {
			image = File.createTempFile(imageFileName, /* prefix */
			".jpg", /* suffix */
			storageDir /* directory */
			);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(image);
	}

	/**
	 * Using FileChannels to copy files.
	 * 
	 * @param source
	 *            the source file which will be copied from
	 * @param dest
	 *            the desAtion file which will be copied to
	 */
	public static void copyFileUsingFileChannels(File source, File dest) {
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
			inputChannel = new FileInputStream(source).getChannel();
			outputChannel = new FileOutputStream(dest).getChannel();
			// Copies inputChannel.size() bytes into dest from position 0, after FileOutputStream
			// has truncated it; both channels are closed in finally whether or not the copy
			// succeeded.
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputChannel.close();
				outputChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Java URL Post,获取返回的输入流
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public InputStream requestHTTPURL(String url, Map<String, String> parames) {
		URL getURL = null;
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			getURL = new URL(ServerSetting.url(url));
			// 判断当前是否为中国移动网
			if (NetworkUtil.getNetworkType() == 0) {
				// 设置代理服务器
				connection = (HttpURLConnection) getURL
						.openConnection(new Proxy(
								java.net.Proxy.Type.HTTP,
								new InetSocketAddress("10.0.0.172", 80)));
			} else {
				connection = (HttpURLConnection) getURL.openConnection();
			}
			if (connection != null) {
				connection.setReadTimeout(READ_TIME_OUT);
				connection.setConnectTimeout(REQUEST_TIME_OUT);
				connection.setDoInput(true);
				// With output enabled, HttpURLConnection sends a POST once the output stream is
				// requested.
				connection.setDoOutput(true);
				connection.setUseCaches(false);

				// 设置请求头
				connection.setRequestProperty("Charset", CHARSET);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");

				if (parames != null) {
					OutputStream os = connection.getOutputStream(); // 获取输出流

					StringBuffer temp = new StringBuffer();
					Iterator<String> keys = parames.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();

						String value = parames.get(key);
						// The key "pakage" is sent as "package"; other keys pass unchanged.
						if (key.equals("pakage")) {
							key = "package";
						}
						Log.e("request server ", key + "=" + value);
						temp.append(key).append("=").append(value)
								.append("&");
					}
					// The trailing "&" is cut, so {a=1, b=2} is sent as "a=1&b=2" in keySet order,
					// encoded with the platform default charset. An empty map writes no body.
					if (temp.length() > 0) {
						String parameters = temp.toString().substring(0,
								temp.toString().length() - 1);
						// 写入请求的字符串
						os.write(parameters.getBytes());
					}

					os.close();
				}
				is = connection.getInputStream();
				Log.e("response code", connection.getResponseCode() + "");
				responseCode = connection.getResponseCode();
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "111111111111");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "2222222222222222222");
			e.printStackTrace();
		}

		return is;
	}

	/**
	 * Returns the status recorded by the latest request on this instance, so call it after that
	 * request returns.
	 */
	public int getResponseCode() {

		return responseCode;
	}

}
