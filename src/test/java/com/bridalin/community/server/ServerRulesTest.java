package com.bridalin.community.server;

import com.bridalin.community.AppTestBase;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.request.GroupRedSendRequest;
import com.bridalin.community.json.request.OneToOneReceiveRequest;
import com.bridalin.community.json.request.RegisterAuthRequest;
import com.bridalin.community.json.request.VerificationCodeRequest;
import com.bridalin.community.json.response.AuthResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.GroupRedSendResponse;
import com.bridalin.community.json.response.LoginResponse;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The server's rules that the jobs rest on and that no job test checks yet, through the app's own JsonFactory:
 * the image code is checked before an SMS goes out, and a packet gives each user one share only.
 * (Wrong password: account/LoginTest; error 8: account/AccountScreensTest; beyond the balance: wallet/RedPacketTest.)
 */
public class ServerRulesTest extends AppTestBase {

	private static final String API = "http://www.community-host.example/api/?actid=";

	@Test
	public void smsCodeGoesOutOnlyForTheDrawnImageCode() throws Exception {
		String phone = "13900000088";
		JsonFactory api = JsonFactory.getNewFactory(app());
		api.getData(API + 1003, new VerificationCodeRequest(phone), 1003);
		String drawn = server.imageCode(phone);
		assertNotNull(drawn);

		Object wrong = api.getData(API + 37, new RegisterAuthRequest(phone, "abcd"), 37);
		assertFalse(wrong instanceof AuthResponse);
		assertEquals("图片验证码错误", ((BaseResponse) wrong).error_msg);
		assertNull(server.lastSmsCode(phone));

		assertTrue(api.getData(API + 37, new RegisterAuthRequest(phone, drawn), 37) instanceof AuthResponse);
		assertNotNull(server.lastSmsCode(phone));
	}

	@Test
	public void aPacketIsGrabbedOncePerUser() throws Exception {
		JsonFactory api = JsonFactory.getNewFactory(app());
		LoginResponse sender = login("13800000001", "123456");
		String hbId = ((GroupRedSendResponse) api.getData(API + 60,
				new GroupRedSendRequest(sender.user_id, sender.token, "g1", "家人群", "2.00", "2"), 60)).hb_id;
		LoginResponse me = login("13800000005", "123456");
		BigDecimal before = new BigDecimal(server.balance("13800000005"));

		BaseResponse first = (BaseResponse) api.getData(API + 61, new OneToOneReceiveRequest(me.user_id, me.token, hbId), 61);
		assertEquals(0, first.error_code);
		BigDecimal once = new BigDecimal(server.balance("13800000005"));
		assertTrue(once.compareTo(before) > 0);

		BaseResponse second = (BaseResponse) api.getData(API + 61, new OneToOneReceiveRequest(me.user_id, me.token, hbId), 61);
		assertEquals("已领取过此红包", second.error_msg);
		assertEquals(once, new BigDecimal(server.balance("13800000005")));
	}
}
