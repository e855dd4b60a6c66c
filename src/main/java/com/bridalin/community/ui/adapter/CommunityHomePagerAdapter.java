/*
 * Supplies ViewPager pages, one image page per CommunityHomeImage. The constructor copies every
 * img_url into mUrls and builds an HttpImageResource from that list. instantiateItem lazily
 * inflates one item_gallery view per position, caches it in mViewList, and starts the image load;
 * destroyItem only detaches the view. A page that comes back after being destroyed therefore
 * reuses its cached view while its image is requested again.
 */
package com.bridalin.community.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalin.community.model.CommunityHomeImage;
import com.bridalin.community.util.HttpImageResource;
import com.bridalin.community.util.MyImageLoader;
import com.bridalin.community.util.MyVoolleyTool;
import com.bridalin.zhihuiguanjia.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityHomePagerAdapter extends PagerAdapter{
    
    private Context                  mContext;
    private List<CommunityHomeImage> mImageList;
    private HttpImageResource        mResource;
    /**
     * Page views indexed by position. A slot stays null until that page is first instantiated, and
     * views are never dropped from this list.
     */
    private List<View>               mViewList = new ArrayList<View>();
    /**
     * URLs in the same order as mImageList, filled once in the constructor, so later changes to
     * the image list are not reflected here.
     */
    private List<String>             mUrls     = new ArrayList<String>();
    
    public CommunityHomePagerAdapter(Context context, List<CommunityHomeImage> list) {
        this.mContext = context;
        this.mImageList = list;
        // mImageList must be non-null, and every entry is dereferenced for its URL.
        for (CommunityHomeImage im : mImageList) {
            mUrls.add(im.img_url);
        }
        mResource = new HttpImageResource(mUrls);
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CommunityHomeImage mBasicImage = mImageList.get(position);
        View view;
        // The cache grows only as far as needed. A first request for position 3 on an empty list
        // adds nulls for indexes 0 to 3, then stores the view at index 3; indexes 0 to 2 stay null
        // until they are visited.
        if ((mViewList.size() <= position) || (mViewList.get(position) == null)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery, null);
            while (mViewList.size() <= position) {
                mViewList.add(null);
            }
            mViewList.set(position, view);
        } else {
            view = mViewList.get(position);
        }
        ImageView imgGallery = (ImageView) view.findViewById(R.id.item_gallery_image);
        imgGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUrls.size() == 0) {
                    return;
                }
                
            }
        });
        
        String blururl = mBasicImage.img_url;
        String url = blururl;
        
        MyImageLoader.ImageListener mImageListener = MyImageLoader.getImageListener(imgGallery, R.color.gray, R.color.gray, 0);
        // The cache key is the image URL with slashes replaced by dashes; img_url must be
        // non-null.
        MyVoolleyTool.getInstance(mContext).getmImageLoader().get(url, mImageListener, imgGallery, 0,
                mBasicImage.img_url.replaceAll("/", "-"));
        ((ViewPager) container).addView(mViewList.get(position));
        // Returns the same cached view that was just added, so isViewFromObject matches it later.
        return mViewList.get(position);
    }
    
    /**
     * Detaches the cached view for this position but leaves it in mViewList, so the next
     * instantiateItem for the position reuses it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mViewList.get(position));
    }
}
