/*
 * Lazily creates one process-wide Volley RequestQueue and a MyImageLoader built on it with
 * BitmapLruCache, and hands both out through getInstance. release drops all three references, so
 * the next getInstance builds fresh ones.
 */
package com.bridalin.community.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * volley工具包的初始化
 */
public class MyVoolleyTool {
	
	private static MyVoolleyTool mInstance;
	private RequestQueue mRequestQueue;
	private MyImageLoader mImageLoader;
	
	private MyVoolleyTool(Context context){
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new MyImageLoader(mRequestQueue, BitmapLruCache.getInstance(context));
	}
	
	public static MyVoolleyTool getInstance(Context context){
		
		// Only the context from the first call is used; later contexts are ignored until release.
		if(mInstance == null){
			
			mInstance = new MyVoolleyTool(context);
		}
		return mInstance;
	}
	
	public RequestQueue getmRequestQueue(){
		return mRequestQueue;
	}
	
	public MyImageLoader getmImageLoader(){
		return mImageLoader;
	}
	
	public void release(){
		
		mImageLoader = null;
		mRequestQueue = null;
		mInstance = null;
	}
	
}
