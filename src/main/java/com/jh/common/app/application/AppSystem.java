package com.jh.common.app.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest: keeps itself for getInstance and loads the
 * service addresses from ipfile.xml.
 */
public class AppSystem extends Application {
	private static AppSystem instance;

	public static AppSystem getInstance() {
		return instance;
	}

	public Context getContext() {
		return this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AddressConfig.getInstance().init(this);
	}
}
