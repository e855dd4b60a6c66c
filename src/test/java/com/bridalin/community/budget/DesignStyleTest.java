/*
 * Tests the design-style screens. The style grid opens a style's cases or a search by name. A
 * style's case list filters by the typed word and opens a case or its designer. The global search
 * lists matching cases or an empty message, and the case and designer screens show the server's
 * text. Every screen loads from the server after it starts, so the tests wait for list children or
 * text before asserting.
 */
package com.bridalin.community.budget;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.DesignStyleActivity;
import com.bridalin.community.ui.activity.DesignStyleInfoActivity;
import com.bridalin.community.ui.activity.DesignerDetialsActivity;
import com.bridalin.community.ui.activity.DesignerInfoActivity;
import com.bridalin.community.ui.activity.GlobalSearchActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The design styles that MaterialFragment's btn_check_design_style opens, and the case screens after them. */
public class DesignStyleTest extends AppTestBase {

	@Test
	public void stylesOpenAStyleAndTheSearch() throws Exception {
		login("13800000002", "123456");
		DesignStyleActivity d = start(DesignStyleActivity.class, new Intent());
		GridView grid = (GridView) d.findViewById(R.id.design_style);
		// Three styles come from the server; item 1 is the second, 新中式, whose id is "2".
		waitFor(() -> grid.getChildCount() == 3);
		assertTrue(texts(grid), texts(grid).contains("现代简约\n新中式\n北欧"));
		shadowOf(grid).performItemClick(1);
		Intent style = waitForStarted(d);
		assertEquals(DesignStyleInfoActivity.class.getName(), style.getComponent().getClassName());
		assertEquals("2", style.getStringExtra("casestyle_id"));
		assertEquals("新中式", style.getStringExtra("casestyle_name"));

		((EditText) d.findViewById(R.id.desgin_search)).setText("北欧");
		// The typed word is passed on as goodsName.
		d.findViewById(R.id.desgin_true).performClick();
		Intent search = waitForStarted(d);
		assertEquals(GlobalSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("北欧", search.getStringExtra("goodsName"));
	}

	@Test
	public void styleCasesSearchAndOpenCaseOrDesigner() throws Exception {
		login("13800000002", "123456");
		DesignStyleInfoActivity i = start(DesignStyleInfoActivity.class,
				new Intent().putExtra("casestyle_id", "1").putExtra("casestyle_name", "现代简约"));
		ListView list = (ListView) i.findViewById(R.id.design_list);
		// Both the adapter and the drawn rows are awaited, since rows are laid out only after the
		// reply.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		assertTrue(texts(list), texts(list).startsWith("阳光花园三居室\n"));

		((EditText) i.findViewById(R.id.desgin_search)).setText("两居");
		i.findViewById(R.id.desgin_true).performClick();
		// Filtering cuts the adapter to one case. The drawn child count is awaited too, so texts
		// reads the new row.
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertTrue(texts(list), texts(list).startsWith("幸福小区两居室\n"));

		// Tapping the row and tapping the designer button inside it both pass goods_id 7002, each
		// to a different screen.
		shadowOf(list).performItemClick(0);
		Intent details = waitForStarted(i);
		assertEquals(DesignerDetialsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("7002", details.getStringExtra("goods_id"));
		list.getChildAt(0).findViewById(R.id.designer).performClick();
		Intent designer = waitForStarted(i);
		assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
		assertEquals("7002", designer.getStringExtra("goods_id"));
	}

	@Test
	public void globalSearchFindsCasesOrSaysNone() throws Exception {
		login("13800000002", "123456");
		GlobalSearchActivity g = start(GlobalSearchActivity.class, new Intent().putExtra("goodsName", "北欧"));
		ListView list = (ListView) g.findViewById(R.id.selected_material_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
		assertTrue(texts(list), texts(list).startsWith("北欧风小户型\n"));

		// A word with no matching case shows the empty message instead of rows.
		GlobalSearchActivity none = start(GlobalSearchActivity.class, new Intent().putExtra("goodsName", "城堡"));
		waitFor(() -> ((TextView) none.findViewById(R.id.tv_empty)).getText().toString().equals("方案为空！"));
	}

	@Test
	public void caseDetailsAndDesigner() throws Exception {
		login("13800000002", "123456");
		DesignerDetialsActivity c = start(DesignerDetialsActivity.class, new Intent().putExtra("goods_id", "7003"));
		WebView web = (WebView) c.findViewById(R.id.tv_info_designer);
		// The case text reaches the WebView through loadDataWithBaseURL, so the data recorded for
		// that call is checked.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("别墅新中式设计。"));

		DesignerInfoActivity d = start(DesignerInfoActivity.class, new Intent().putExtra("goods_id", "7003"));
		ListView cases = (ListView) d.findViewById(R.id.lv_detial);
		// Waits for two cases, then checks the name label, the description and the first case
		// title.
		waitFor(() -> cases.getAdapter() != null && cases.getChildCount() == 2);
		assertEquals("设计师名称：林设计师", ((TextView) d.findViewById(R.id.designer_name)).getText().toString());
		assertEquals("擅长新中式与北欧风格。", ((TextView) d.findViewById(R.id.designer_description)).getText().toString());
		assertTrue(texts(cases), texts(cases).startsWith("碧水湾新中式别墅\n"));
	}
}
