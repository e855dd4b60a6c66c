/*
 * Checks that AlipayEntity.pay hands its result back through the caller's Handler. The pay helper
 * builds an activity and calls pay with fixed order fields. It then polls up to 200 times,
 * sleeping 10 ms and idling the main looper each time, so it gives up after about 2 s. It requires
 * exactly one message with what 1 and parses its obj as a PayResult. Each test sets the result
 * string PayTask returns before paying, and reset clears it afterwards.
 */
package com.bridalin.community.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.bridalin.community.alipay.AlipayEntity;
import com.bridalin.community.alipay.PayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order goes to the Alipay stand-in, and what=1 brings its result string back. */
@RunWith(RobolectricTestRunner.class)
public class AlipayEntityTest {

    @After
    public void reset() {
        // Clears the canned result so it cannot leak into other tests.
        PayTask.setResultForTest(null);
    }

    private PayResult pay() throws Exception {
        final List<Message> got = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new AlipayEntity().pay(activity, handler, "body", "subject", "1.00", "T100", "http://127.0.0.1/notify");
        // Sleeping lets work off the main thread post its message, and idling delivers it; the
        // loop stops as soon as one arrives.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one message is allowed, so pay reporting twice would fail here.
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).what);
        return new PayResult((String) got.get(0).obj);
    }

    @Test
    public void paidResultIsRead() throws Exception {
        // The string follows the resultStatus={…};memo={…};result={…} form, from which PayResult
        // takes each brace's contents.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={out_trade_no=\"T100\"&success=\"true\"}");
        PayResult result = pay();
        assertEquals("9000", result.getResultStatus());
        // The result keeps its inner quotes exactly as given.
        assertEquals("out_trade_no=\"T100\"&success=\"true\"", result.getResult());
    }
}
