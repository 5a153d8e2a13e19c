/*
 * Subclasses supply the URL, method, parameters and result handlers. RequestSender calls canSend
 * on the caller's thread, then initParams, getUrl, getRequestType and doWithResult or onFaile on
 * its worker thread.
 */
package com.zaltatro.common.network;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashMap;

/** A request that RequestSender sends, with mParams in the URL's query. */
public abstract class BaseRequest {
	protected Context mContext;
	/**
	 * Filled by initParams; a null value is sent as the text null.
	 */
	protected HashMap<String, String> mParams = new HashMap<String, String>();

	public BaseRequest(Context context) {
		mContext = context;
	}

	public abstract void doWithResult(byte[] result);

	public abstract String getUrl();

	public abstract String getRequestType();

	public abstract void initParams();

	public abstract void onFaile(String error);

	public abstract boolean canSend();

	/** Names a type that InputMethodUtils.getNetworkType gives. */
	public String getNettype(int type) {
		// E.g. TYPE_WIFI gives wifi; any other connected type, Ethernet too, counts as mobile.
		return type == -1 ? "none" : type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
