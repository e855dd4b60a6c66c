package com.bridalin.community.screens;

import android.os.Looper;

import com.bridalin.community.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the screen tests: the stand-in server, a login, and waiting for replies. */
final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("community.server", server.baseUrl());
        return server;
    }

    static void stopServer(StandInServer server) {
        System.clearProperty("community.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Posts to the server's api as the app would, and returns the reply. */
    static JsonObject post(StandInServer server, String path, int actid, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("appid=android&actid=" + actid);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(server.baseUrl() + path + "?actid=" + actid)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Logs the user in (api 14) and saves user_id and token in the app's prefs, as LoginActivity does. */
    static JsonObject login(StandInServer server, String phone, String password) throws Exception {
        JsonObject reply = post(server, "/api/", 14, "name", phone, "password", password);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.mShareFileUtils.setInt("m_user_id", reply.get("user_id").getAsInt());
        app.mShareFileUtils.setString("m_user_token", reply.get("token").getAsString());
        return reply;
    }

    /** Runs the main looper until the condition holds (replies come back on AsyncTask threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
