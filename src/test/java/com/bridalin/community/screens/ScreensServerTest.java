/*
 * Covers the screens that call the server fixture: withdrawing cash, the service message channel,
 * the service centre page and the offer tab of CloudfitManagerActivity. Each test logs in a
 * fixture user, opens the screen, acts on it and polls until the asynchronous reply shows. The
 * fixture's account state can be read back, so the withdrawal test checks that a refusal leaves
 * the balance untouched.
 */
package com.bridalin.community.screens;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.ui.activity.CloudfitManagerActivity;
import com.bridalin.community.ui.activity.ServiceCenterActivity;
import com.bridalin.community.ui.activity.TalkSetActivity;
import com.bridalin.community.ui.activity.WithdrawCashActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new screens that talk to the server: withdraw, the service channel, the service centre, the offer. */
public class ScreensServerTest extends AppTestBase {

    @Test
    public void withdrawCashRefusesMoreThanTheBalance() throws Exception {
        login("13800000005", "123456");
        // The balance is read as a decimal string and passed to the screen as its "change" extra.
        String before = server.balance("13800000005");
        WithdrawCashActivity activity = start(WithdrawCashActivity.class, new Intent().putExtra("change", before));
        ((EditText) activity.findViewById(R.id.withdraw_money))
                .setText(new java.math.BigDecimal(before).add(java.math.BigDecimal.TEN).toPlainString());
        ((EditText) activity.findViewById(R.id.withdraw_alipay_account)).setText("a@alipay.example");
        ((EditText) activity.findViewById(R.id.withdraw_alipay_name)).setText("周五");
        activity.findViewById(R.id.withdraw_apply).performClick();
        assertEquals("零钱余额不足", waitForToast());
        // The refused request must leave the stored balance as it was.
        assertEquals(before, server.balance("13800000005"));
    }

    @Test
    public void talkSetSendsToTheServiceAndListsIt() throws Exception {
        login("13800000002", "123456");
        TalkSetActivity activity = start(TalkSetActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.talk_set_list);
        ((EditText) activity.findViewById(R.id.talk_set_edit)).setText("楼道灯不亮了");
        activity.findViewById(R.id.talk_set_send).performClick();
        // Every adapter row is built and searched because the new message may be at any position
        // and rows are not laid out in the test.
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains("楼道灯不亮了")) {
                    return true;
                }
            }
            return false;
        });
        // A sent message clears the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.talk_set_edit)).getText().toString());
    }

    @Test
    public void serviceCenterShowsTheCommunitysPage() throws Exception {
        login("13800000001", "123456");
        ServiceCenterActivity activity = start(ServiceCenterActivity.class, new Intent());
        WebView web = (WebView) activity.findViewById(R.id.service_center_web);
        // The page address comes from the server, so the test waits until the WebView has loaded
        // something.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://www.service.example/center/1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.service_center_no_data).getVisibility());
    }

    @Test
    public void offerTabLeadsToTheMaterials() throws Exception {
        login("13800000002", "123456");
        CloudfitManagerActivity activity = start(CloudfitManagerActivity.class, new Intent());
        activity.findViewById(R.id.my_offer).performClick();
        // The offer page is inflated only after the tab click, so its views are null until then.
        waitFor(() -> activity.findViewById(R.id.plan_total_price) != null);
        TextView price = (TextView) activity.findViewById(R.id.plan_total_price);
        waitFor(() -> price.getText().toString().startsWith("报价：￥"));

        activity.findViewById(R.id.plan_to_material).performClick();
        // Runs the work the click posted to the main looper before the visibility check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!activity.findViewById(R.id.plan_to_material).isShown());
        waitFor(() -> activity.findViewById(R.id.btn_budget) != null && activity.findViewById(R.id.btn_budget).isShown());
    }

    @Test
    public void offerTabListsThePlansAndARowShowsItsPrice() throws Exception {
        login("13800000002", "123456");
        CloudfitManagerActivity activity = start(CloudfitManagerActivity.class, new Intent());
        activity.findViewById(R.id.my_offer).performClick();
        waitFor(() -> activity.findViewById(R.id.plan_solution_list) != null);
        ListView plans = (ListView) activity.findViewById(R.id.plan_solution_list);
        TextView price = (TextView) activity.findViewById(R.id.plan_total_price);
        // Both plans and the first price must be in place before a row is clicked, so the clicked
        // row's price is the one shown.
        waitFor(() -> plans.getAdapter().getCount() == 2 && price.getText().toString().startsWith("报价：￥"));
        clickRow(plans, 1);
        TextView detail = (TextView) activity.findViewById(R.id.plan_price_detail);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        // 74㎡ at 899.00 plus the chosen goods 6048.00, then 5% management and 3.48% tax
        assertEquals("方案：新中式套餐", ((TextView) activity.findViewById(R.id.plan_programme_name)).getText().toString());
        // The direct cost is 74 × 899.00 = 66526.00, plus 6048.00 gives 72574.00, and 5% of that
        // is 3628.70.
        assertEquals("报价：￥78854.55", price.getText().toString());
        // The tax is 3.48% of 72574.00 + 3628.70 = 76202.70, which is 2651.85396 shown as 2651.85;
        // the three parts sum to 78854.55.
        assertEquals("直接费：￥72574.00  管理费：￥3628.70  税金：￥2651.85", detail.getText().toString());
    }
}
