/*
 * Builds both web screens straight from Intents, with no server fixture. The URLs point at
 * loopback, so only what the activity sets up from its extras is checked, not the page content.
 */
package com.bridalin.community.screens;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridalin.community.ui.activity.WebActivity;
import com.bridalin.community.ui.activity.WebNewsActivity;
import com.bridalin.zhihuiguanjia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void webActivityWithoutShareImageHasNoShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        // A "HG" link type with no share image extra.
        intent.putExtra("link_type", "HG");
        intent.putExtra("url", "http://127.0.0.1:9/");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // isShown is false when the view or any ancestor is not visible, so this covers hiding at
        // any level.
        assertTrue(!activity.findViewById(R.id.web_page_share).isShown());
    }

    @Test
    public void webNewsActivityLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebNewsActivity.class);
        intent.putExtra("url", "http://127.0.0.1:9/info/2.html");
        intent.putExtra("title", "停水通知");
        WebNewsActivity activity = Robolectric.buildActivity(WebNewsActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_news_view);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so this proves the
        // extra reached the WebView.
        assertEquals("http://127.0.0.1:9/info/2.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("停水通知", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }
}
