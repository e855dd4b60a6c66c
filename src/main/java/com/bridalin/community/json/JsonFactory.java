/*
 * Turns API calls into typed Gson response objects: a caller passes a URL and an API code, plus
 * either a parameter map or a request object. The class builds string parameters, sends them
 * through NetWork and maps the returned JSON to a response class chosen by the code. One shared
 * instance from getNewFactory keeps the Context of its first call. It also holds the last
 * responseCode and, in baseResponse, the interface number and error code of the last reply that
 * passed the JSON check, so the getters reflect only the most recent request. When the network
 * type is -1, both getData overloads set responseCode to -1 and return null without sending
 * anything.
 */
package com.bridalin.community.json;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridalin.community.json.request.BaseRequest;
import com.bridalin.community.json.response.AccessTokenGetResponse;
import com.bridalin.community.json.response.ActiveResponse;
import com.bridalin.community.json.response.AmendResponse;
import com.bridalin.community.json.response.AskResponse;
import com.bridalin.community.json.response.AuthResponse;
import com.bridalin.community.json.response.BannerResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.BussResponse;
import com.bridalin.community.json.response.BussSortResponse;
import com.bridalin.community.json.response.CodeResponse;
import com.bridalin.community.json.response.CollectDelResponse;
import com.bridalin.community.json.response.CollectListResponse;
import com.bridalin.community.json.response.CollectResponse;
import com.bridalin.community.json.response.CommentResponse;
import com.bridalin.community.json.response.CommentsListResponse;
import com.bridalin.community.json.response.CommonResponse;
import com.bridalin.community.json.response.CommunityHomeResponse;
import com.bridalin.community.json.response.CommunityListResponse;
import com.bridalin.community.json.response.CommunityNewsListResponse;
import com.bridalin.community.json.response.CommunityServiceResponse;
import com.bridalin.community.json.response.ContactsListResponse;
import com.bridalin.community.json.response.DepartmentInfoResponse;
import com.bridalin.community.json.response.EzFriendAddResponse;
import com.bridalin.community.json.response.EzFriendInfosResponse;
import com.bridalin.community.json.response.FeedBackListResponse;
import com.bridalin.community.json.response.FeedbackResponse;
import com.bridalin.community.json.response.FindFriendResponse;
import com.bridalin.community.json.response.FriendResponse;
import com.bridalin.community.json.response.GetEzCameraUsersResponse;
import com.bridalin.community.json.response.GetEzFerindListResponse;
import com.bridalin.community.json.response.GetEzShareidResponse;
import com.bridalin.community.json.response.GroupRedSendResponse;
import com.bridalin.community.json.response.IdeaResponse;
import com.bridalin.community.json.response.InitRedResponse;
import com.bridalin.community.json.response.InviteCanelResponse;
import com.bridalin.community.json.response.InviteInfosResponse;
import com.bridalin.community.json.response.InviteQuitResponse;
import com.bridalin.community.json.response.InviteResponse;
import com.bridalin.community.json.response.LoginResponse;
import com.bridalin.community.json.response.MadeResponse;
import com.bridalin.community.json.response.MyChangeInfoResponse;
import com.bridalin.community.json.response.MyChangeResponse;
import com.bridalin.community.json.response.MyFavorListResponse;
import com.bridalin.community.json.response.MyRewardResponse;
import com.bridalin.community.json.response.MySendRedRecordResponse;
import com.bridalin.community.json.response.NewsResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.OneToOneSendPayResponse;
import com.bridalin.community.json.response.RedInfoResponse;
import com.bridalin.community.json.response.RedResultResponse;
import com.bridalin.community.json.response.RegisterResponse;
import com.bridalin.community.json.response.SearchResponse;
import com.bridalin.community.json.response.ShakeInfoResponse;
import com.bridalin.community.json.response.ShakeResponse;
import com.bridalin.community.json.response.UpdateUserInfoResponse;
import com.bridalin.community.json.response.UserInfoResponse;
import com.bridalin.community.json.response.VerificaionCodeResponse;
import com.bridalin.community.json.response.WhoToShareResponse;
import com.bridalin.community.json.response.WithdrawCashRecordResponse;
import com.bridalin.community.ui.activity.IssuedActivity;
import com.bridalin.community.ui.fragment.MineFragment;
import com.bridalin.community.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All calls share the mutable fields below without synchronization, so concurrent getData calls
 * overwrite each other's responseCode and baseResponse.
 */
public class JsonFactory {

	private static final String TAG = "JsonFactory";

	/**
	 * copyParam leaves out any field whose text equals "-888", so setting a request field to -888
	 * keeps it out of the request entirely.
	 */
	private final int FLAG = -888;

	/**
	 * Lazily created single instance; every caller of getNewFactory receives it.
	 */
	private static JsonFactory factory;

	/**
	 * One object reused across calls; analyzingJSON overwrites its interface number and response
	 * code each time it gets valid JSON.
	 */
	private BaseResponse baseResponse;

	private Context context;

	/**
	 * Holds -1 when there is no network; otherwise the object overload stores the status reported
	 * by NetWork, while the map overload never updates it.
	 */
	private int responseCode;

	/**
	 * Fixed text returned by getMessage; nothing in this class assigns it again.
	 */
	private String message = "服务器忙，请稍后再试...";

	private JsonFactory(Context context) {
		this.context = context;
		this.baseResponse = new BaseResponse();
	}

	/**
	 * 获取一个JsonFactory对象
	 * 
	 * @return
	 */
	public static JsonFactory getNewFactory(Context context) {
		// Only the first Context is kept; contexts passed on later calls are ignored because the
		// instance already exists.
		if (factory == null) {
			factory = new JsonFactory(context);
		}
		return factory;
	}

	/**
	 * 目前专门为易视云所封装
	 * 
	 * @param url
	 * @param params
	 * @param apiNum
	 * @param requestWay
	 * @return
	 */
	public Object getData(String url, Map<String, Object> params, int apiNum, int requestWay) {
		Log.e("zsx", " URL=" + url);
		String jsonStr = null;
		NetWork work = null;
		Map<String, String> map = null;
		Object result = null;
		Gson gson = new Gson();

		// 判断当前网络状态
		if (NetworkUtil.getNetworkType() == -1) {
			responseCode = -1;
			return null;
		}

		// Codes 96, 97 and 73–76 send the caller's map as strings with request flag 1, while codes
		// 72, 77 and 78 first pass it through JsonUtil.paramsInit with a service path. Any other
		// code falls through and returns null.
		switch (apiNum) {
		case 96:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			// Every key and value must be non-null, because each one is converted with toString.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			// The reply is mapped directly to the response type, with no error_code check and no
			// isJson check as in analyzingJSON.
			result = gson.fromJson(jsonStr, new TypeToken<EzFriendAddResponse>() {
			}.getType());
			break;
		case 97:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			result = gson.fromJson(jsonStr, new TypeToken<EzFriendInfosResponse>() {
			}.getType());
			break;
		case 72:
			// ez_params is declared in this case but stays visible in cases 77 and 78, because all
			// cases share one switch block; it is reassigned there before use.
			Map<String, Object> ez_params = JsonUtil.paramsInit("token/getAccessToken", params, apiNum, requestWay);
			work = new NetWork(context);
			jsonStr = work.getString(work.requestHTTPClient(url, ez_params));
			result = gson.fromJson(jsonStr, new TypeToken<AccessTokenGetResponse>() {
			}.getType());
			break;
		case 73:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			result = gson.fromJson(jsonStr, new TypeToken<InviteResponse>() {
			}.getType());
			break;
		case 74:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			result = gson.fromJson(jsonStr, new TypeToken<InviteQuitResponse>() {
			}.getType());
			break;
		case 75:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			result = gson.fromJson(jsonStr, new TypeToken<InviteCanelResponse>() {
			}.getType());
			break;
		case 76:
			work = new NetWork(context);
			map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				map.put(entry.getKey().toString(), entry.getValue().toString());
			}
			jsonStr = work.getString(work.requestHTTPClient(url, map, 1));
			result = gson.fromJson(jsonStr, new TypeToken<InviteInfosResponse>() {
			}.getType());
			break;
		case 78:
			// Cases 78 and 77 parse their replies into the same InviteInfosResponse type as case
			// 76.
			ez_params = JsonUtil.paramsInit("user/server/openYSService", params, apiNum, requestWay);
			work = new NetWork(context);
			jsonStr = work.getString(work.requestHTTPClient(url, ez_params));
			result = gson.fromJson(jsonStr, new TypeToken<InviteInfosResponse>() {
			}.getType());
			break;
		case 77:
			ez_params = JsonUtil.paramsInit("msg/server/openYSService/smsCode", params, apiNum, requestWay);
			work = new NetWork(context);
			jsonStr = work.getString(work.requestHTTPClient(url, ez_params));
			result = gson.fromJson(jsonStr, new TypeToken<InviteInfosResponse>() {
			}.getType());
			break;
		}
		// Gson returns null for a null string, so a request that yields no text also gives null
		// here.
		return result;
	}

	/**
	 * Builds a string map that starts with appid=android and actid set to the code, then adds the
	 * fields of param. For example, with apiCode 14 and a request holding name="a" and page=-888,
	 * the map sent is {appid=android, actid=14, name=a}.
	 */
	public Object getData(String url, Object param, int apiCode) {
		Log.e("request server url ", "URL=" + url);
		NetWork work = null;
		Map<String, String> params = null;
		String json = null;
		Object result = null;
		// 判断当前网络状态
		if (NetworkUtil.getNetworkType() == -1) {
			responseCode = -1;
			return null;
		}
		// The fixed entries go in before copyParam, so a request field named appid or actid
		// replaces them.
		params = new HashMap<String, String>();
		params.put("appid", "android");
		params.put("actid", apiCode + "");
		// This fresh BaseRequest is used only for its request type at the 200 check; a reply is
		// parsed only when that type is 0.
		BaseRequest request = new BaseRequest();

		if (null != param) {
			copyParam(param, params);
		}
		// Logs the parameters as key=value& pairs through getMap.
		Log.e("request param list ", getMap(params));
		work = new NetWork(context);
		// 18 和 34 需要上传图片
		if (apiCode == 18 || apiCode == 34) {
			if (apiCode == 18) {
				json = NetWork.uploadSubmit(url, params, MineFragment.getImagePath(), apiCode);
			} else if (apiCode == 34) {
				json = NetWork.uploadSubmit(url, params, IssuedActivity.getImagePath(), apiCode);
			}
		} else if (apiCode > 10000) {
			json = work.getString(work.requestHTTPClient(url, params, 0));
		} else {
			json = work.getString(work.requestHTTPClient(url, params, 1));
		}
		// The status is read from work after every branch, including the upload branches, which
		// call the static uploadSubmit instead.
		responseCode = work.getResponseCode();
		// Only statuses 200 and 408 lead to parsing, and any other status returns null. On 200 the
		// text must be non-null; on 408 it goes straight to analyzingJSON, whose isJson check
		// rejects null.
		switch (responseCode) {
		case 200:
			if (json != null && request.getRequestType() == 0) {
				result = analyzingJSON(json, apiCode);
			}
			break;
		case 408:
			result = analyzingJSON(json, apiCode);
			break;
		}
		Log.e("server response", result == null ? "this is null" : result.toString());
		return result;
	}

	/**
	 * Reports whether Gson's JsonParser accepts the text; any exception, including the one raised
	 * for null input, yields false.
	 */
	private boolean isJson(String str) {
		boolean jsonvalid = false;
		try {
			JsonParser parser = new JsonParser();
			parser.parse(str);
			jsonvalid = true;
		} catch (Exception e) {
		}
		return jsonvalid;
	}

	/**
	 * Checks the text, reads error_code, records apiNum and that code in the shared baseResponse,
	 * then picks the response type. For example, {"error_code":0,...} with apiNum 14 becomes a
	 * LoginResponse, while {"error_code":5} with apiNum 14 becomes a plain BaseResponse.
	 */
	private Object analyzingJSON(String json, int apiNum) {
		int code = 0;
		Object result = null;
		Log.e("-------->json", "string:" + json);
		boolean b = isJson(json);
		if (!b) {
			// Text that is not JSON shows a toast and returns null before baseResponse is touched,
			// so it keeps the values from the previous call.
			Toast.makeText(context, "请求错误！", Toast.LENGTH_SHORT).show();
			return null;
		}
		if (json != null) {
			code = JsonUtil.newJsonUtil(json).getInt("error_code");
		}
		baseResponse.setInterfaceNo(apiNum);
		baseResponse.setResponseCode(code);
		Gson gson = new Gson();
		// A response-specific type is chosen only when error_code is 0.
		if (code == 0) {
			switch (apiNum) {
			case 1:
				result = gson.fromJson(json, new TypeToken<BannerResponse>() {
				}.getType());
				break;
			case 2:
				result = gson.fromJson(json, new TypeToken<SearchResponse>() {
				}.getType());
				break;
			case 3:
				result = gson.fromJson(json, new TypeToken<CommunityServiceResponse>() {
				}.getType());
				break;
			case 4:
				result = gson.fromJson(json, new TypeToken<FeedBackListResponse>() {
				}.getType());
				break;
			case 5:
				result = gson.fromJson(json, new TypeToken<FeedbackResponse>() {
				}.getType());
				break;
			case 6:
				result = gson.fromJson(json, new TypeToken<BussSortResponse>() {
				}.getType());
				break;
			case 7:
				result = gson.fromJson(json, new TypeToken<BussResponse>() {
				}.getType());
				break;
			case 8:
				result = gson.fromJson(json, new TypeToken<CommunityHomeResponse>() {
				}.getType());
				break;
			case 9:
				result = gson.fromJson(json, new TypeToken<DepartmentInfoResponse>() {
				}.getType());
				break;
			case 10:
				result = gson.fromJson(json, new TypeToken<CommunityNewsListResponse>() {
				}.getType());
				break;

			case 12:// 评论
				result = gson.fromJson(json, new TypeToken<CommentResponse>() {
				}.getType());
				break;
			case 13:// 举报
				CommonResponse common = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				// Codes 13, 24, 25, 38, 41 and 48 all yield a CommonResponse, and each stores its
				// own code in id so that callers can tell the results apart.
				common.id = 13;
				result = common;
				break;
			case 14:// 登陆
				result = gson.fromJson(json, new TypeToken<LoginResponse>() {
				}.getType());
				break;
			case 18:
				result = gson.fromJson(json, new TypeToken<UpdateUserInfoResponse>() {
				}.getType());
				break;
			case 19:
				result = gson.fromJson(json, new TypeToken<UserInfoResponse>() {
				}.getType());
				break;
			case 20:// 我的打赏
				result = gson.fromJson(json, new TypeToken<MyRewardResponse>() {
				}.getType());
				break;
			case 21:// 我喜欢的
				result = gson.fromJson(json, new TypeToken<MyFavorListResponse>() {
				}.getType());
				break;
			case 22:// 参与的摇一摇信息
				result = gson.fromJson(json, new TypeToken<ShakeResponse>() {
				}.getType());
				break;
			case 23:
				result = gson.fromJson(json, new TypeToken<CommunityListResponse>() {
				}.getType());
				break;
			case 24:// 收藏
				CommonResponse cr = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				cr.id = 24;
				result = cr;
				break;
			case 25:// 点赞
				cr = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				cr.id = 25;
				result = cr;
				break;
			case 26:// 摇一摇
				result = gson.fromJson(json, new TypeToken<ShakeInfoResponse>() {
				}.getType());
				break;

			case 27:// 添加联系人
				result = gson.fromJson(json, new TypeToken<CollectResponse>() {
				}.getType());
				break;
			case 28:// 查询联系人
				result = gson.fromJson(json, new TypeToken<CollectListResponse>() {
				}.getType());
				break;
			case 29:// 删除联系人
				result = gson.fromJson(json, new TypeToken<CollectDelResponse>() {
				}.getType());
				break;
			case 30:// 建议列表
				result = gson.fromJson(json, new TypeToken<IdeaResponse>() {
				}.getType());
				break;
			case 31:// 服务列表
				result = gson.fromJson(json, new TypeToken<MadeResponse>() {
				}.getType());
				break;
			case 32:// 新闻列表
				result = gson.fromJson(json, new TypeToken<NewsResponse>() {
				}.getType());
				break;
			case 33:// 活动列表
				result = gson.fromJson(json, new TypeToken<ActiveResponse>() {
				}.getType());
				break;
			case 34:// 发布需求
				result = gson.fromJson(json, new TypeToken<AskResponse>() {
				}.getType());
				break;
			case 35: // 朋友圈列表
				result = gson.fromJson(json, new TypeToken<FriendResponse>() {
				}.getType());
				break;
			case 36:// 帐号修改
				result = gson.fromJson(json, new TypeToken<AmendResponse>() {
				}.getType());
				break;
			case 37:
				result = gson.fromJson(json, new TypeToken<AuthResponse>() {
				}.getType());
				break;
			case 38:// 删除朋友圈
				cr = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				cr.id = 38;
				result = cr;
				break;
			case 39:// 查找朋友或周边社区
				result = gson.fromJson(json, new TypeToken<FindFriendResponse>() {
				}.getType());
				break;
			case 41:// 回复吐槽
				CommonResponse commentRepon = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				commentRepon.id = 41;
				result = commentRepon;
				break;
			case 42:// 吐槽列表
				result = gson.fromJson(json, new TypeToken<CommentsListResponse>() {
				}.getType());
				break;
			case 43:// 吐槽联系人列表
				result = gson.fromJson(json, new TypeToken<ContactsListResponse>() {
				}.getType());
				break;
			case 46:// 注册
				result = gson.fromJson(json, new TypeToken<RegisterResponse>() {
				}.getType());
				break;
			case 47:
				result = gson.fromJson(json, new TypeToken<CodeResponse>() {
				}.getType());
				break;
			case 48:
				CommonResponse c = gson.fromJson(json, new TypeToken<CommonResponse>() {
				}.getType());
				c.id = 48;
				result = c;
				break;
			case 54:
				result = gson.fromJson(json, new TypeToken<OneToOneSendPayResponse>() {
				}.getType());
				break;
			// Codes 55, 61, 63 and 67–71 all map to OneToOneReceiveRespone, and 58 and 59 share
			// MySendRedRecordResponse, so the caller must track which code it sent.
			case 55:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 56:
				result = gson.fromJson(json, new TypeToken<MyChangeInfoResponse>() {
				}.getType());
				break;
			case 57:
				result = gson.fromJson(json, new TypeToken<MyChangeResponse>() {
				}.getType());
				break;
			case 58:
				result = gson.fromJson(json, new TypeToken<MySendRedRecordResponse>() {
				}.getType());
				break;
			case 59:
				result = gson.fromJson(json, new TypeToken<MySendRedRecordResponse>() {
				}.getType());
				break;
			case 60:
				result = gson.fromJson(json, new TypeToken<GroupRedSendResponse>() {
				}.getType());
				break;
			case 61:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 62:
				result = gson.fromJson(json, new TypeToken<RedInfoResponse>() {
				}.getType());
				break;
			case 63:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 64:
				result = gson.fromJson(json, new TypeToken<WithdrawCashRecordResponse>() {
				}.getType());
				break;
			case 66:
				result = gson.fromJson(json, new TypeToken<GroupRedSendResponse>() {
				}.getType());
				break;
			case 67:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 68:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 69:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 70:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 71:
				result = gson.fromJson(json, new TypeToken<OneToOneReceiveRespone>() {
				}.getType());
				break;
			case 51:
				result = gson.fromJson(json, new TypeToken<InitRedResponse>() {
				}.getType());
				break;
			case 52:
				result = gson.fromJson(json, new TypeToken<RedResultResponse>() {
				}.getType());
				break;
			case 82:
				result = gson.fromJson(json, new TypeToken<GetEzFerindListResponse>() {
				}.getType());
				break;
			case 84:
				result = gson.fromJson(json, new TypeToken<GetEzShareidResponse>() {
				}.getType());
				break;
			// If code 94's reply cannot be mapped, an empty WhoToShareResponse with an empty list
			// is returned instead, so callers still receive a non-null list.
			case 94:
				try {
					result = gson.fromJson(json, new TypeToken<WhoToShareResponse>() {
					}.getType());
				} catch (Exception e) {
					result = new WhoToShareResponse();
					((WhoToShareResponse) result).list = new ArrayList<>();
				}
				break;
			case 1003:
				result = gson.fromJson(json, new TypeToken<VerificaionCodeResponse>() {
				}.getType());
				break;
			case 1011:
				// If code 1011's reply cannot be mapped, the stack trace is printed and a freshly
				// constructed GetEzCameraUsersResponse is returned.
				try {
					result = gson.fromJson(json, new TypeToken<GetEzCameraUsersResponse>() {
					}.getType());
				} catch (Exception e) {
					e.printStackTrace();
					result = new GetEzCameraUsersResponse();
				}
				break;
			// A code not listed here returns null even when error_code is 0, for example 11 or 15.
			default:
				break;
			}
		}else{
			// A nonzero error_code is parsed as BaseResponse whatever apiNum is, so callers must
			// check the type before casting to a specific response.
			result = gson.fromJson(json, new TypeToken<BaseResponse>() {
			}.getType());
		}
		return result;
	}

	/**
	 * 打印参数
	 * 
	 * @param map
	 * @return
	 */
	private String getMap(Map<String, String> map) {
		// Joins the entries as key=value& in HashMap iteration order, leaving a trailing "&". For
		// example, {appid=android, actid=14} gives "appid=android&actid=14&". A null map gives
		// null.
		String TOKEN = "&";
		String EQUALS = "=";
		String str = null;
		if (map != null) {
			StringBuffer buff = new StringBuffer();
			Object key[] = map.keySet().toArray();
			for (int i = 0; i < key.length; ++i) {
				String param = String.valueOf(key[i]);
				Object values = map.get(key[i]);
				buff.append(param + EQUALS + values).append(TOKEN);
			}
			str = buff.toString();
		}
		return str;

	}

	/**
	 * 通过反射获得参数名跟值
	 * 
	 * @param param
	 */
	private void copyParam(Object param, Map<String, String> params) {
		String key = null;
		String value = null;
		// getDeclaredFields covers only fields declared on param's own class, including static
		// ones, and skips inherited fields. No setAccessible call is made, so a field that cannot
		// be read raises IllegalAccessException, which is printed, and that field is skipped.
		Field[] fields = param.getClass().getDeclaredFields();
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				// The value is reset on each pass so that a failed read cannot reuse the previous
				// field's value.
				value = null;
				key = fields[i].getName();
				try {
					Object o = fields[i].get(param);
					if (o != null) {
						value = o.toString();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Null fields and fields whose text is "-888" are omitted. For example, int page =
				// -888 is left out, while page = 0 is sent as "0".
				if (value != null && !value.equals(String.valueOf(FLAG))) {
					params.put(key, value);
				}
			}
		}
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the shared instance itself, which later analyzingJSON calls keep overwriting.
	 */
	public BaseResponse getBaseResponse() {
		return baseResponse;
	}

	/**
	 * Reflects only the last request: -1 after an offline check, otherwise the status stored by
	 * the object overload.
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
