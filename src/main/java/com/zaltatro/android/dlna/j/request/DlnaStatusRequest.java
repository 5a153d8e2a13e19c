/*
 * Builds a GET status report to the address stored under the DLNA report config key. It fills
 * query parameters from app and device info, plus the report fields of a RequestParams. The
 * response body and any failure are ignored, and canSend always allows sending. startSearch runs a
 * device search on a separate thread and sends one report only when that search finds at least one
 * device.
 */
package com.zaltatro.android.dlna.j.request;

import android.content.Context;

import com.zaltatro.android.dlna.DeviceSearchThread;
import com.zaltatro.android.dlna.net.request.entity.RequestParams;
import com.zaltatro.android.dlna.upnp.model.DlnaDevice;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.entity.SoftInfo;
import com.zaltatro.common.network.BaseRequest;
import com.zaltatro.common.network.RequestSender;
import com.zaltatro.common.user.UserInfo;
import com.zaltatro.common.utils.InputMethodUtils;
import com.zaltatro.common.utils.DeviceIdUtils;

import java.util.List;

public class DlnaStatusRequest extends BaseRequest {

	private RequestParams params;

	public DlnaStatusRequest(Context context, RequestParams entity) {
		super(context);
		params = entity;
	}

	@Override
	public void doWithResult(byte[] result) {

	}

	@Override
	public String getUrl() {
		return ConfigManager.getInstance().getConfig(ConfigKey.DLNA_REPORT_URL);
	}

	@Override
	public String getRequestType() {
		return "GET";
	}

	@Override
	public void initParams() {
		SoftInfo softInfo = InputMethodUtils
				.getSoftInfo(mContext);
		// The device id from SoftInfo is encoded before it goes out as the imei parameter.
		String mid = DeviceIdUtils.encode(softInfo.getImei()).toString();
		String ver = softInfo.getVersion();
		String plat = softInfo.getPlatformId();
		String apiver = String.valueOf(softInfo.getApiVersion());
		mParams.put("type", "11");
		mParams.put("platid", plat);
		mParams.put("imei", mid);
		mParams.put("cid", InputMethodUtils.getChannelId(mContext));
		mParams.put("apiver", apiver);
		mParams.put("ver", ver);
		mParams.put("nettype",
				getNettype(InputMethodUtils.getNetworkType(mContext)));
		mParams.put("user_vt", String.valueOf(UserInfo.getUserVt()));
		// Sent as 1 or 0. This and stype are the only parameters taken from the RequestParams
		// passed in; the rest come from the context, user and app info.
		mParams.put("islocal",
				params.isLocal() ? String.valueOf(1) : String.valueOf(0));
		mParams.put("stype", String.valueOf(params.getReportType()));
	}

	@Override
	public void onFaile(String error) {
	}

	@Override
	public boolean canSend() {
		return true;
	}

	public static void startSearch() {
		DeviceSearchThread dlnaSearchThread = new DeviceSearchThread(
				new DeviceSearchThread.SearchCallback() {
					@Override
					public void onSearchFinished(List<DlnaDevice> mSearchResult) {
						if (mSearchResult != null && !mSearchResult.isEmpty()) { // 如果搜索到设备则上报服务器
							RequestSender.send(new DlnaStatusRequest(KGCommonApplication
									.getContext(), new RequestParams(2, true)));
						}
					}
				});
		dlnaSearchThread.start();
	}

}
