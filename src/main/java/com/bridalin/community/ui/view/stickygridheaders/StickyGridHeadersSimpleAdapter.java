/*
 * Extends ListAdapter with a header id and a header view, both looked up by item position.
 */
package com.bridalin.community.ui.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
