/*
 * Declares one lookup: the swipe layout resource id for the item at a given position.
 */
package com.bridalin.community.ui.view.refreshloadlistview.swipe.interfaces;

/**
 * 侧滑删除和修改适配器的接口
 *
 */
public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);
 
}
