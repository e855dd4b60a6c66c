/*
 * Drives the material choosing screen and the goods detail screen with the extras of a kitchen
 * tiles row, against a seeded customer account. The first test follows the choices list into the
 * detail screen and checks which extras travel on. The other tests open the detail screen directly
 * for goods 3003 and check its fields, image pager, links, page kept across recreation, and the
 * add and collect actions. Each test logs in first, since the screens read the saved user id and
 * token.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactoryYunApi;
import com.bridalin.community.json.request.YunApiBaseRequest;
import com.bridalin.community.json.response.SelectedMaterialResponse;
import com.bridalin.community.ui.activity.MaterialActivity;
import com.bridalin.community.ui.activity.MaterialInfoActivtiy;
import com.bridalin.community.ui.chat.ShowBigImageContainer;
import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MaterialActivity and MaterialInfoActivtiy, opened from a "选材" row of MaterialFragment (kitchen tiles). */
public class MaterialInfoTest extends AppTestBase {

	/** The extras MaterialAdapter passes for the kitchen's tiles of the customer 13800000002. */
	private static Intent tilesRow() {
		// An empty material_id and material_num "0" describe a row with nothing chosen yet; isYun
		// is put as an int, while every other value is a string.
		return new Intent().putExtra("solution_id", "1").putExtra("roomSize", "8.0").putExtra("roomType", "cf")
				.putExtra("roomType_Index", "0").putExtra("material_id", "").putExtra("material_cate_id", "2")
				.putExtra("isYun", 0).putExtra("material_num", "0");
	}

	@Test
	public void choicesOpenTheDetails() throws Exception {
		login("13800000002", "123456");
		MaterialActivity m = start(MaterialActivity.class, tilesRow());
		ListView list = (ListView) m.findViewById(R.id.material_list);
		// The list fills only after the server answer arrives, so the test polls for its two rows
		// before reading them.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("大自然瓷砖3\n品牌：大自然\n型号：1\n", texts(list.getChildAt(0)));
		// Position 1 is the second choice, and its goods id 3004 must reach the detail screen
		// together with the row's room and category.
		shadowOf(list).performItemClick(1);
		Intent info = waitForStarted(m);
		assertEquals(MaterialInfoActivtiy.class.getName(), info.getComponent().getClassName());
		assertEquals("3004", info.getStringExtra("goods_id"));
		assertEquals("cf", info.getStringExtra("roomType"));
		assertEquals("2", info.getStringExtra("material_cate_id"));
	}

	@Test
	public void detailsPagerAndPages() throws Exception {
		login("13800000002", "123456");
		MaterialInfoActivtiy a = start(MaterialInfoActivtiy.class, tilesRow().putExtra("goods_id", "3003"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.home_viewpager);
		// The pager adapter is set only once the detail answer is in, so every field below is read
		// after that point.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals("￥189.00", text(a, R.id.material_price));
		assertEquals("大自然", text(a, R.id.material_name));
		assertEquals("瓷砖", text(a, R.id.material_flag));
		assertEquals("标准款", text(a, R.id.material_color));
		// Two images give two pages and one indicator dot per page in home_points.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.home_points)).getChildCount());
		// Moving to page 1 makes the pager build its page views, and the viewer must then receive
		// both images in its list extra.
		pager.setCurrentItem(1);
		waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).findViewById(R.id.item_gallery_image).performClick();
		Intent big = waitForStarted(a);
		assertEquals(ShowBigImageContainer.class.getName(), big.getComponent().getClassName());
		assertEquals(2, big.getParcelableArrayListExtra("list").size());

		// The store button and see_info each start WebActivity, with the store's page and the
		// goods page as the url extra.
		a.findViewById(R.id.material_store).performClick();
		Intent store = waitForStarted(a);
		assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("http://www.shop.example/store/51", store.getStringExtra("url"));
		a.findViewById(R.id.see_info).performClick();
		assertEquals("http://www.shop.example/goods/3003", waitForStarted(a).getStringExtra("url"));
	}

	@Test
	public void theSecondImageStaysShownWhenTheScreenTurns() throws Exception {
		login("13800000002", "123456");
		// A controller is used instead of start so that recreate can run the destroy and create
		// cycle of a rotation on the same activity.
		ActivityController<MaterialInfoActivtiy> c = Robolectric.buildActivity(MaterialInfoActivtiy.class,
				tilesRow().putExtra("goods_id", "3003")).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.home_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		pager.setCurrentItem(1);
		c.recreate();
		ViewPager again = (ViewPager) c.get().findViewById(R.id.home_viewpager);
		// The new pager must be waited for again; two children means the restored page and its
		// neighbour exist, and the current item must still be 1.
		waitFor(() -> again.getAdapter() != null && again.getChildCount() == 2);
		assertEquals(1, again.getCurrentItem());
	}

	@Test
	public void addToTheConfigurationAndCollect() throws Exception {
		login("13800000002", "123456");
		MaterialInfoActivtiy a = start(MaterialInfoActivtiy.class, tilesRow().putExtra("goods_id", "3003"));
		// The price is filled from the detail answer, so waiting for it keeps the add click from
		// running before the goods are known.
		waitFor(() -> text(a, R.id.material_price).length() > 0);
		a.findViewById(R.id.add_configuration).performClick();
		assertEquals("添加成功", waitForToast());
		// Reads the selection back through actid 10 with the saved user id and token, so the check
		// rests on server data and not on the toast alone.
		SelectedMaterialResponse selected = (SelectedMaterialResponse) JsonFactoryYunApi.getNewFactory(app()).getData(
				"http://www.service.example/yunapi/?actid=10", new YunApiBaseRequest(
						app().mShareFileUtils.getInt("m_user_id", 0), app().mShareFileUtils.getString("m_user_token", "")), 10);
		// Serializing the details to JSON lets one contains check find the chosen material id
		// anywhere in the nested lists; the JSON is also the failure message.
		String kitchen = new com.google.gson.Gson().toJson(selected.my_selected_list_details);
		assertEquals(kitchen, true, kitchen.contains("\"material_id\":\"3003\""));

		// A second collect of the same goods must be refused, so the two asserts have to run in
		// this order.
		assertEquals("收藏成功！", clickForToast(a, R.id.collect));
		assertEquals("收藏失败！", clickForToast(a, R.id.collect));
	}
}
