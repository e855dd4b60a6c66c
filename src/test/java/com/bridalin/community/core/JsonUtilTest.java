/*
 * Covers JsonUtil in two roles: reading single values out of a JSON reply, and building the
 * request envelope for the camera cloud's method calls. The envelope tests supply the app key and
 * secret through JVM system properties. The key and signature are then checked against a
 * hand-built MD5 of the parameters, method, time and secret.
 */
package com.bridalin.community.core;

import com.bridalin.community.json.JsonUtil;

import org.junit.After;
import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Reading a reply's values, and the camera cloud's /api/method envelope. */
public class JsonUtilTest {

    /**
     * System properties are shared by the whole JVM, so they are cleared after each test to keep
     * the key and secret out of the tests that run later.
     */
    @After
    public void clear() {
        System.clearProperty(JsonUtil.APP_KEY_PROPERTY);
        System.clearProperty(JsonUtil.APP_SECRET_PROPERTY);
    }

    @Test
    public void readsValuesOfOneReply() {
        // The reply carries an int, a boolean and a string, so one reply shows how each kind of
        // JSON value is read back.
        JsonUtil json = JsonUtil.newJsonUtil("{\"error_code\":8,\"success\":true,\"msg\":\"x\"}");
        assertEquals(8, json.getInt("error_code"));
        // A JSON boolean read with getString comes back as its text, "true".
        assertEquals("true", json.getString("success"));
        assertEquals("x", json.getString("msg"));
        assertNull(json.getString("absent"));
        // A missing int key reads as 0, while a missing string key reads as null.
        assertEquals(0, JsonUtil.newJsonUtil("{\"list\":[]}").getInt("error_code"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void envelopeCarriesMethodParamsAndSignedKey() throws Exception {
        System.setProperty(JsonUtil.APP_KEY_PROPERTY, "key1");
        System.setProperty(JsonUtil.APP_SECRET_PROPERTY, "sec1");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", "13800000001");
        params.put("smsCode", "1234");

        // The method name and params map are passed straight through, along with the two numeric
        // arguments, 78 and 0.
        Map<String, Object> body = JsonUtil.paramsInit("user/server/openYSService", params, 78, 0);

        assertEquals("user/server/openYSService", body.get("method"));
        assertEquals(params, body.get("params"));
        Map<String, Object> system = (Map<String, Object>) body.get("system");
        assertEquals("key1", system.get("key"));
        // The expected plain text lists the params as key:value pairs, then method, then the time
        // the envelope carries, then the secret, all joined by commas.
        String plain = "phone:13800000001,smsCode:1234,method:user/server/openYSService,time:"
                + system.get("time") + ",secret:sec1";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
        // %032x on a positive BigInteger keeps leading zeros, giving the 32-digit lowercase hex
        // form the sign must equal.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), system.get("sign"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noKeyIsMadeUpWithoutTheSetting() {
        // No key or secret property is set here, since clear() removed them after the previous
        // test.
        Map<String, Object> body = JsonUtil.paramsInit("token/getAccessToken", new HashMap<String, Object>(), 72, 0);
        // With no setting, the key in the system block comes out as an empty string rather than a
        // default value.
        assertEquals("", ((Map<String, Object>) body.get("system")).get("key"));
    }
}
