/*
 * Extends ListAdapter with section data for a grid: how many headers there are, how many items
 * each header holds, and a view for each header.
 */
package com.bridalin.community.ui.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    /**
     * HeaderView的种类数
     */
    public int getNumHeaders();
    
    /**
     * 每个headerView中包含的item个数
     */
    public int getCountForHeader(int header);
    
    public View getHeaderView(int position, View convertView, ViewGroup parent);
}
