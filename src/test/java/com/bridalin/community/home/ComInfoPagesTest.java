package com.bridalin.community.home;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.ComInfoActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ComInfoActivity (10): scrolling to the end of the news loads the next page. */
public class ComInfoPagesTest extends AppTestBase {

	@Test
	public void scrollingToTheEndLoadsPageTwo() throws Exception {
		ComInfoActivity info = start(ComInfoActivity.class, new Intent().putExtra("id", 2));
		ListView list = (ListView) info.findViewById(R.id.info_list);
		waitFor(() -> list.getAdapter().getCount() == 10 + 2);
		assertTrue(CommunityTest.rows(list).contains("电梯年检"));

		CommunityTest.rows(list);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

		waitFor(() -> list.getAdapter().getCount() == 11 + 2);
		assertTrue(CommunityTest.rows(list).contains("社区公告13"));
		// the page ends the load, so the footer goes and the next load can start
		assertFalse(texts(list).contains("正在加载..."));
	}
}
