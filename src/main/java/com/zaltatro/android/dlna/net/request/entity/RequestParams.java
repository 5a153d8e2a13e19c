/*
 * Immutable report type and local flag; the test sends (3, false) and expects stype=3 and
 * islocal=0.
 */
package com.zaltatro.android.dlna.net.request.entity;

public class RequestParams {
	private int reportType;
	private boolean isLocal;

	public RequestParams(int reportType, boolean isLocal) {
		this.reportType = reportType;
		this.isLocal = isLocal;
	}

	public int getReportType() {
		return reportType;
	}

	public boolean isLocal() {
		return isLocal;
	}
}
