/*
 * Serializable base for a list of image resources read by index. size and get tolerate an unset
 * list, subclasses supply displayImage, and releaseImage clears an ImageView.
 */
package com.bridalin.community.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

public abstract class BaseImageResource<T> implements Serializable{

	private static final long serialVersionUID = -1225656737147469204L;
	protected List<T> mResources;
	
	public int size(){
		return mResources != null ? mResources.size() : 0;
	}
	
	public T get(int index){
		
		// Returns null when the list is unset, but an out-of-range index still throws.
		return mResources != null ? mResources.get(index) : null;
	}
	
	public void releaseImage(ImageView imageView){
		Drawable bm = imageView.getDrawable();
		if(bm != null && bm instanceof BitmapDrawable){
			((BitmapDrawable) bm).getBitmap();
		}
		imageView.setImageBitmap(null);
	}
	
	public abstract void displayImage(Context context, ImageView imageView, int index);
	
}
