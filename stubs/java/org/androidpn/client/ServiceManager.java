// Stand-in for the Androidpn push client (org.androidpn.client): it never connects anywhere.
package org.androidpn.client;

import android.content.Context;

/**
 * Holds the push server's address and the notification icon; no connection is made.
 */
public class ServiceManager {

	private Context context;

	private String xmppHost;

	private String xmppPort;

	private int notificationIcon;

	public ServiceManager(Context context, String xmppHost, String xmppPort) {
		this.context = context;
		this.xmppHost = xmppHost;
		this.xmppPort = xmppPort;
	}

	public void setNotificationIcon(int iconId) {
		this.notificationIcon = iconId;
	}
}
