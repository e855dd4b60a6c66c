/*
 * Sends a numbered request to a server and turns the JSON reply into a typed response object
 * picked by that number. getData checks the network, builds a parameter map from fixed keys plus
 * the request object's fields (copyParam), and sends it as a file upload or an ordinary request
 * through NetWork. It stores the HTTP status in responseCode and hands the body to analyzingJSON,
 * which records error_code in the shared baseResponse and the static jsonUtil, then deserializes
 * the body with Gson. One instance is shared, so getResponseCode and getBaseResponse describe only
 * the most recent call and should be read right after getData returns.
 */
package com.bridalin.community.json;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bridalin.community.json.request.BaseRequest;
import com.bridalin.community.json.response.AcceptanceResponse;
import com.bridalin.community.json.response.BaseResponse;
import com.bridalin.community.json.response.BaseYunResponse;
import com.bridalin.community.json.response.BudgetInfoResponse;
import com.bridalin.community.json.response.ChangeBaseInfoResponse;
import com.bridalin.community.json.response.ChangeDetailInfoResponse;
import com.bridalin.community.json.response.CheckMaterialResponse;
import com.bridalin.community.json.response.CheckRoomResponse;
import com.bridalin.community.json.response.CityResponse;
import com.bridalin.community.json.response.CloudPhotoResponse;
import com.bridalin.community.json.response.CloudSelectMaterialResponse;
import com.bridalin.community.json.response.ConstrctResponse;
import com.bridalin.community.json.response.ConstructSearchPhotoResponse;
import com.bridalin.community.json.response.CustomerInfoResponse;
import com.bridalin.community.json.response.DataResponse;
import com.bridalin.community.json.response.DeletePhotoResponse;
import com.bridalin.community.json.response.DesignStyleInfoResponse;
import com.bridalin.community.json.response.DesignStyleResponse;
import com.bridalin.community.json.response.DesignerDetailsResponse;
import com.bridalin.community.json.response.DesignerInfoResponse;
import com.bridalin.community.json.response.EnMaterialResponse;
import com.bridalin.community.json.response.ExtensionResponse;
import com.bridalin.community.json.response.GetBudgetResponse;
import com.bridalin.community.json.response.IsBudgetResponse;
import com.bridalin.community.json.response.KgdResponse;
import com.bridalin.community.json.response.ListOfProjectsResponse;
import com.bridalin.community.json.response.ListProjectMapResponse;
import com.bridalin.community.json.response.MaterialInfoResponse;
import com.bridalin.community.json.response.MaterialListResponse;
import com.bridalin.community.json.response.MyOfferResponse;
import com.bridalin.community.json.response.OneToOneReceiveRespone;
import com.bridalin.community.json.response.PayInfoResponse;
import com.bridalin.community.json.response.PaymentDetailsResponse;
import com.bridalin.community.json.response.PersonalCustomCheckResponse;
import com.bridalin.community.json.response.ProgrammeListResponse;
import com.bridalin.community.json.response.ProgrammeReponse;
import com.bridalin.community.json.response.ProgressConfirmResponse;
import com.bridalin.community.json.response.ProgressInfoResponse;
import com.bridalin.community.json.response.ProgressStateResponse;
import com.bridalin.community.json.response.ProjectTypesResponse;
import com.bridalin.community.json.response.QrcodeMaterialInfoResponse;
import com.bridalin.community.json.response.RealPayInfoResponse;
import com.bridalin.community.json.response.SelectedMaterialResponse;
import com.bridalin.community.json.response.SetRoomResponse;
import com.bridalin.community.json.response.UploadPhotoResponse;
import com.bridalin.community.util.NetworkUtil;

import org.apache.http.HttpStatus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-call results live in instance fields that each getData call overwrites, so concurrent
 * callers of the shared instance see each other's values.
 */
public class JsonFactoryYunApi {

	private static final String TAG = "JsonFactory";
	/**
	 * Created on the first getNewFactory call; the context passed that first time is kept for
	 * every later call.
	 */
	private static JsonFactoryYunApi factory;
	private Context context;
	/**
	 * Rebuilt from each reply that passes the JSON check. Null or non-JSON input returns before
	 * this is touched, so it keeps the previous reply's value.
	 */
	public static JsonUtil jsonUtil;
	/**
	 * copyParam drops any field whose string form is "-888", so a request object can set a numeric
	 * field to this value to leave it out of the parameters.
	 */
	private final int FLAG = -888;
	/**
	 * Fixed text returned by getMessage; nothing in this class changes it.
	 */
	private String Message = "服务器忙，请稍后再试...";
	/**
	 * 基础响应信息
	 */
	private BaseResponse baseResponse;
	/**
	 * Holds -1 when no network was found; otherwise it holds the code NetWork reported for the
	 * last request.
	 */
	private int responseCode;

	private JsonFactoryYunApi(Context context) {
		this.context = context;
		baseResponse = new BaseResponse();
	}

	/**
	 * 创建工厂
	 */
	public static JsonFactoryYunApi getNewFactory(Context context) {
		// Later calls return the existing instance and ignore their context argument.
		if (factory == null) {
			factory = new JsonFactoryYunApi(context);
		}
		return factory;
	}

	/**
	 * 取得数据
	 */
	public Object getData(String url, Object data, int interfaceNo) {
		Log.e("request server url ", "URL=" + url);
		if(interfaceNo==18)
		{
			Log.e("request server url ", "URL=" + url);
		}
		// A type of -1 means no connection. The method returns null before building any request,
		// and responseCode -1 lets callers tell this apart from a server-side failure.
		int networkavailable = NetworkUtil.getNetworkType();
		if (networkavailable == -1) {
			responseCode = -1;
			// 如果网络不可用时返回null
			return null;
		}
		String result = null;
		Object jsonobject = null;
		Map<String, String> map = new HashMap<String, String>();
		// Upload interfaces 41 and 59 send no actid/appid. Every other number sends its own value
		// as actid, so interface 3 sends actid=3 and appid=android.
		if (interfaceNo != 41 && interfaceNo != 59) {
			map.put("actid", interfaceNo + "");
			map.put("appid", "android");  
		}

		// Only its getRequestType value is used, as a condition for parsing a 200 reply.
		BaseRequest requestType = new BaseRequest();
		// Fields are copied after the fixed keys, so a request field named actid or appid replaces
		// them.
		if (data != null) {
			copyParam(data, map);
		}

		Log.e("request param list ", getMap(map));
		NetWork work = new NetWork(context);
		// These numbers are sent as uploads through NetWork's static method. analyzingJSON parses
		// each of them as an UploadPhotoResponse.
		if (interfaceNo == 41||interfaceNo == 59||interfaceNo == 61||interfaceNo == 64||interfaceNo == 65||interfaceNo == 67||interfaceNo == 70||interfaceNo == 69) {
			// 上传文件
			result = NetWork.uploadSubmit(url, map, "", interfaceNo);

		} else {
			// Numbers above 10000 pass 0 to requestHTTPClient and all others pass 1; for example,
			// 10001 gives 0 and 75 gives 1.
			if (interfaceNo > 10000) {
				result = work.getString(work.requestHTTPClient(url, map, 0));
			} else {
				result = work.getString(work.requestHTTPClient(url, map, 1));
			}

		}

		responseCode = work.getResponseCode();

		// Only HTTP 200 and 408 lead to parsing, and any other status returns null. A 200 reply
		// also needs a non-null body and request type 0. A 408 reply is parsed as is, and a null
		// body there gives null through the JSON check.
		switch (responseCode) {
		case HttpStatus.SC_OK:
			/* 请求成功 */
			if (result != null && requestType.getRequestType() == 0)
				jsonobject = analyzingJSON(result, interfaceNo);
			break;
		case HttpStatus.SC_REQUEST_TIMEOUT:
			/* 请求超时 */
			jsonobject = analyzingJSON(result, interfaceNo);
			break;
		}

		Log.e("server response", jsonobject == null ? "this is null" : jsonobject
				.toString());
		return jsonobject;
	}

	/**
	 * Returns true when Gson's JsonParser reads the text without throwing. Any exception,
	 * including one from null input, is printed and gives false.
	 */
	private boolean isJson(String value) {
		try {
			new JsonParser().parse(value);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析json
	 */
	private Object analyzingJSON(String jsonString, int interfaceNo) {
		Log.e("-------->json", ("string:" + jsonString));
		boolean flag = isJson(jsonString);
		// Null or unparseable text returns null without updating baseResponse, which therefore
		// keeps the previous call's values.
		if (!flag)
			return null;

		// Stays 0 when no JsonUtil is built, so the reply then goes down the success path.
		int errorCode = 0;
		jsonUtil = null;
		if (jsonString != null) {
			jsonUtil = JsonUtil.newJsonUtil(jsonString);
			errorCode = jsonUtil.getInt("error_code");
		}
		// The same baseResponse object is updated on every parse, so callers holding it see the
		// newest interface number and error code.
		baseResponse.setInterfaceNo(interfaceNo);
		baseResponse.setResponseCode(errorCode);

		Object rseponse = null;

		Gson gson = new Gson();
		// 服务器返回错误码时按基础响应解析
		if (errorCode != 0) {
			rseponse = gson.fromJson(jsonString,
					new TypeToken<BaseResponse>() {
					}.getType());
		} else {
			// Picks the Gson target class by interface number. Numbers with no case (5, 14, 44,
			// 56, 58, anything below 1 or above 75, including the values above 10000) leave the
			// result null even on success.
			switch (interfaceNo) {
			case 1:
				rseponse = (SetRoomResponse) gson.fromJson(jsonString,
						new TypeToken<SetRoomResponse>() {
						}.getType());
				break;
			case 2:
				rseponse = (CheckRoomResponse) gson.fromJson(jsonString,
						new TypeToken<CheckRoomResponse>() {
						}.getType());
				break;
			case 3:
				rseponse = (MyOfferResponse) gson.fromJson(jsonString,
						new TypeToken<MyOfferResponse>() {
						}.getType());
				break;
			case 4:
				rseponse = (ProgrammeListResponse) gson.fromJson(jsonString,
						new TypeToken<ProgrammeListResponse>() {
						}.getType());
				break;
			case 6:
				rseponse = (ProgrammeReponse) gson.fromJson(jsonString,
						new TypeToken<ProgrammeReponse>() {
						}.getType());
				break;
			case 7:
				rseponse = (CityResponse) gson.fromJson(jsonString,
						new TypeToken<CityResponse>() {
						}.getType());
				break;
			case 8:
				// OneToOneReceiveRespone is shared by 8, 11, 12, 17, 23, 27, 30, 46, 47, 49, 50
				// and 75, so changing that class affects all of them.
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 9:
				rseponse = (CheckMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<CheckMaterialResponse>() {
						}.getType());
				break;
			case 10:
				rseponse = (SelectedMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<SelectedMaterialResponse>() {
						}.getType());
				break;
			case 11:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 12:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 13:
				rseponse = (PersonalCustomCheckResponse) gson.fromJson(jsonString,
						new TypeToken<PersonalCustomCheckResponse>() {
						}.getType());
				break;
			case 15:
				rseponse = (MaterialListResponse) gson.fromJson(jsonString,
						new TypeToken<MaterialListResponse>() {
						}.getType());
				break;
			case 16:
				rseponse = (MaterialInfoResponse) gson.fromJson(jsonString,
						new TypeToken<MaterialInfoResponse>() {
						}.getType());
				break;
			case 17:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 18:
				// Returns a String, not a response object. It is "true" whenever the substring
				// true appears anywhere in the body, so a body such as
				// {"error_code":0,"data":true} gives "true".
				if(jsonString.indexOf("true")!=-1)
				{
					rseponse="true";
				}else
				{
					rseponse="false";
				}
				break;
			case 19:
				rseponse = (DesignStyleResponse) gson.fromJson(jsonString,
						new TypeToken<DesignStyleResponse>() {
						}.getType());
				break;
			case 20:
				// Interfaces 20, 21 and 24 all parse into DesignStyleInfoResponse.
				rseponse = (DesignStyleInfoResponse) gson.fromJson(jsonString,
						new TypeToken<DesignStyleInfoResponse>() {
						}.getType());
				break;
			case 21:
				rseponse = (DesignStyleInfoResponse) gson.fromJson(jsonString,
						new TypeToken<DesignStyleInfoResponse>() {
						}.getType());
				break;
			case 22:
				rseponse = (ExtensionResponse) gson.fromJson(jsonString,
						new TypeToken<ExtensionResponse>() {
						}.getType());
				break;
			case 23:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 24:
				rseponse = (DesignStyleInfoResponse) gson.fromJson(jsonString,
						new TypeToken<DesignStyleInfoResponse>() {
						}.getType());
				break;
			case 25:
				rseponse = (DesignerDetailsResponse) gson.fromJson(jsonString,
						new TypeToken<DesignerDetailsResponse>() {
						}.getType());
				break;
			case 26:
				rseponse = (DesignerInfoResponse) gson.fromJson(jsonString,
						new TypeToken<DesignerInfoResponse>() {
						}.getType());
				break;
			case 27:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 28:
				rseponse = (GetBudgetResponse) gson.fromJson(jsonString,
						new TypeToken<GetBudgetResponse>() {
						}.getType());
				break;
			case 29:
				rseponse = (BudgetInfoResponse) gson.fromJson(jsonString,
						new TypeToken<BudgetInfoResponse>() {
						}.getType());
				break;
			case 30:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 31:
				rseponse = (ListOfProjectsResponse) gson.fromJson(jsonString,
						new TypeToken<ListOfProjectsResponse>() {
						}.getType());
				break;
			case 32:
				// Interfaces 31 and 32 share ListOfProjectsResponse.
				rseponse = (ListOfProjectsResponse) gson.fromJson(jsonString,
						new TypeToken<ListOfProjectsResponse>() {
						}.getType());
				break;
			case 33:
				rseponse = (PayInfoResponse) gson.fromJson(jsonString,
						new TypeToken<PayInfoResponse>() {
						}.getType());
				break;
			case 34:
				rseponse = (PaymentDetailsResponse) gson.fromJson(jsonString,
						new TypeToken<PaymentDetailsResponse>() {
						}.getType());
				break;
			case 35:
				rseponse = (CloudSelectMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<CloudSelectMaterialResponse>() {
						}.getType());
				break;
			case 36:
				rseponse = (CloudPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<CloudPhotoResponse>() {
						}.getType());
				break;
			case 37:
				rseponse = (DataResponse) gson.fromJson(jsonString,
						new TypeToken<DataResponse>() {
						}.getType());
				break;
			case 38:
				rseponse = (IsBudgetResponse) gson.fromJson(jsonString,
						new TypeToken<IsBudgetResponse>() {
						}.getType());
				break;
			case 39:
				rseponse = (DeletePhotoResponse) gson.fromJson(jsonString,
						new TypeToken<DeletePhotoResponse>() {
						}.getType());
				break;
			case 40:
				rseponse = (QrcodeMaterialInfoResponse) gson.fromJson(jsonString,
						new TypeToken<QrcodeMaterialInfoResponse>() {
						}.getType());
				break;
			case 41:
				// Upload interfaces 41, 59, 61, 64, 65, 67, 69 and 70 all map here, matching the
				// upload branch in getData.
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 42:
				rseponse = (RealPayInfoResponse) gson.fromJson(jsonString,
						new TypeToken<RealPayInfoResponse>() {
						}.getType());
				break;
			case 43:
				rseponse = (CustomerInfoResponse) gson.fromJson(jsonString,
						new TypeToken<CustomerInfoResponse>() {
						}.getType());
				break;
			case 45:
				// Interfaces 9 and 45 share CheckMaterialResponse, and 10 and 48 share
				// SelectedMaterialResponse.
				rseponse = (CheckMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<CheckMaterialResponse>() {
						}.getType());
				break;
			case 46:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 47:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 48:
				rseponse = (SelectedMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<SelectedMaterialResponse>() {
						}.getType());
				break;
			case 49:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 50:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			case 51:
				rseponse = (ProgressStateResponse) gson.fromJson(jsonString,
						new TypeToken<ProgressStateResponse>() {
						}.getType());
				break;
			case 52:
				rseponse = (ProgressInfoResponse) gson.fromJson(jsonString,
						new TypeToken<ProgressInfoResponse>() {
						}.getType());
				break;
			case 53:
				rseponse = (ProgressConfirmResponse) gson.fromJson(jsonString,
						new TypeToken<ProgressConfirmResponse>() {
						}.getType());
				break;
			case 54:
				rseponse = (ListProjectMapResponse) gson.fromJson(jsonString,
						new TypeToken<ListProjectMapResponse>() {
						}.getType());
				break;
			case 55:
				// Interfaces 40 and 55 both parse into QrcodeMaterialInfoResponse.
				rseponse = (QrcodeMaterialInfoResponse) gson.fromJson(jsonString,
						new TypeToken<QrcodeMaterialInfoResponse>() {
						}.getType());
				break;
			case 57:
				rseponse = (ProjectTypesResponse) gson.fromJson(jsonString,
						new TypeToken<ProjectTypesResponse>() {
						}.getType());
				break;
			case 59:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 60:
				rseponse = (ConstrctResponse) gson.fromJson(jsonString,
						new TypeToken<ConstrctResponse>() {
						}.getType());
				break;
			case 61:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 62:
				rseponse = (ConstructSearchPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<ConstructSearchPhotoResponse>() {
						}.getType());
				break;
			case 63:
				rseponse = (KgdResponse) gson.fromJson(jsonString,
						new TypeToken<KgdResponse>() {
						}.getType());
				break;
			case 64:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 65:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 66:
				rseponse = (AcceptanceResponse) gson.fromJson(jsonString,
						new TypeToken<AcceptanceResponse>() {
						}.getType());
				break;
			case 67:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
			    break;
			case 68:
				rseponse = (ChangeBaseInfoResponse) gson.fromJson(jsonString,
						new TypeToken<ChangeBaseInfoResponse>() {
						}.getType());
			     break;
			case 69:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 70:
				rseponse = (UploadPhotoResponse) gson.fromJson(jsonString,
						new TypeToken<UploadPhotoResponse>() {
						}.getType());
				break;
			case 71:
				// Interfaces 71 and 72 parse into BaseYunResponse.
				rseponse = (BaseYunResponse) gson.fromJson(jsonString,
						new TypeToken<BaseYunResponse>() {
						}.getType());
				break;
			case 72:
				rseponse = (BaseYunResponse) gson.fromJson(jsonString,
						new TypeToken<BaseYunResponse>() {
						}.getType());
				break;
			case 73:
				rseponse = (ChangeDetailInfoResponse) gson.fromJson(jsonString,
						new TypeToken<ChangeDetailInfoResponse>() {
						}.getType());
				break;
			case 74:
				rseponse = (EnMaterialResponse) gson.fromJson(jsonString,
						new TypeToken<EnMaterialResponse>() {
						}.getType());
				break;
			case 75:
				rseponse = (OneToOneReceiveRespone) gson.fromJson(jsonString,
						new TypeToken<OneToOneReceiveRespone>() {
						}.getType());
				break;
			}
		}

		// Null here means an unmatched interface number. The caller cannot tell it apart from a
		// network or HTTP failure except through getResponseCode.
		return rseponse;
	}

	/**
	 * Builds a key=value& string for logging only, with a trailing ampersand and HashMap iteration
	 * order; for example, {actid=3} gives "actid=3&". A null map gives null.
	 */
	private String getMap(Map<String, String> map) {
		if (map != null) {
			StringBuffer temp = new StringBuffer();
			Object[] keys = map.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				Object key = keys[i];
				Object value = map.get(key);
				temp.append(key + "=" + value);
				temp.append("&");
			}
			return temp.toString();
		}
		return null;
	}

	private void copyParam(Object data, Map<String, String> map) {
		// Only fields declared directly on the request's own class are read, not inherited ones,
		// and each field name becomes the parameter key.
		Field[] fields = data.getClass().getDeclaredFields();
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				String key = fields[i].getName();
				String value = null;
				try {
					// If the field cannot be read from here, get throws; the exception is printed,
					// value stays null, and the field is skipped.
					Object object = fields[i].get(data);
					if (object != null)
						value = object.toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// 过滤掉特定的 字段
				if (value != null && !value.equals(String.valueOf(FLAG)))
					map.put(key, value);
			}
		}
	}

	/**
	 * Returns the fixed message text no matter what happened in the last call.
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * Only analyzingJSON updates this object. After no network or a status other than 200/408, it
	 * still holds the previous parse's interface number and error code.
	 */
	public BaseResponse getBaseResponse() {
		return baseResponse;
	}

	/**
	 * Reflects the last getData call only: -1 for no network, otherwise the status read from
	 * NetWork.
	 */
	public int getResponseCode() {
		return responseCode;
	}
}
