/*
 * Stand-in for the outside update service's answer: the download url and the tips to show.
 */
package net.youmi.android.dev;

public class AppUpdateInfo {
	private final String url;
	private final String updateTips;

	public AppUpdateInfo(String url, String updateTips) {
		this.url = url;
		this.updateTips = updateTips;
	}

	public String getUrl() {
		return url;
	}

	public String getUpdateTips() {
		return updateTips;
	}
}
