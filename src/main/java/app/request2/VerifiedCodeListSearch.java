/*
 * Requests one page of verified codes for the session's merchant. The page position and page size
 * come from setPaging, while the sort settings and the single query setting are fixed. Each
 * getBody call builds the body fresh.
 */
package app.request2;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.listener.RequestListener;
import app.user.UserSession;

public class VerifiedCodeListSearch extends ApiRequest {

	/**
	 * Both default to 0 until setPaging is called.
	 */
	private int index;
	private int size;

	public VerifiedCodeListSearch(RequestListener listener){
		super(listener);
	}

	@Override
	public String getFileName() {
		return "AppVerifiedCodeListSearch.json";
	}

	public void setPaging(int index,int size){
		this.index = index;
		this.size = size;
	}
	@Override
	public ServiceCode getServiceCode() {
		return ServiceCode.eCTServiceCodeVerifiedCodeListSearch;
	}

	@Override
	public List getUrlParams() {
		return null;
	}

	@Override
	public List getFormParams() {
		return null;
	}

	@Override
	public JSONObject getBody() {
		JSONObject body = new JSONObject();
		try {
			JSONObject pagingInfoObj = new JSONObject();
			// Only Index and Size vary between calls; Direction, OrderBy and the query setting
			// below are constant values.
			pagingInfoObj.put("Direction",1);
			pagingInfoObj.put("OrderBy",0);
			pagingInfoObj.put("Index",index);
			pagingInfoObj.put("Size",size);

			JSONArray querySettingListArr = new JSONArray();
			JSONObject todayObj = new JSONObject();
			todayObj.put("Key",0);
			todayObj.put("Value","today");
			querySettingListArr.put(todayObj);

			// The cast to Integer selects put(String, Object), so a missing merchant id does not
			// throw: org.json drops the key and the body goes out without MerchantId.
			body.put("MerchantId", (Integer) UserSession.getInstance().getValue(ApplicationCacheEnum.merchantId));
			body.put("PagingInfo",pagingInfoObj);
			body.put("QuerySettingList",querySettingListArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
}
