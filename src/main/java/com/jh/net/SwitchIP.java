/*
 * Fetches the switched domain for one biz code over HTTP and records it in the switch table under
 * the last user id, where SwitchIpDBHelper lookups find it later. Any IOException goes to the
 * caller.
 */
package com.jh.net;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.net.db.SwitchIpDBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Asks the switch service for a biz code's new domain and stores it for the last user. */
public class SwitchIP {
	private final Context context;

	public SwitchIP(Context context) {
		this.context = context;
	}

	public void saveToByCode(int code) throws IOException {
		URL url = new URL(AddressConfig.getInstance().getSwitchIPAddress() + "?code=" + code);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
			// Only the first line of the body is taken as the domain.
			String domain = reader.readLine();
			// An empty body leaves readLine null, so nothing is written and any earlier row stays.
			if (!TextUtils.isEmpty(domain)) {
				SwitchIpDBHelper.getInstance(context).saveDomain(String.valueOf(code),
						ILoginService.getIntance().getLastUserId(), domain);
			}
		} finally {
			// Runs even when reading throws.
			connection.disconnect();
		}
	}
}
