package com.zenvivel.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Holds the application context, set once by AppBootstrap.initialize. The two names AppBootstrap
 * passes along are not kept: nothing reads them.
 */
public final class AppContext {

	private static Application application;

	public static void init(Application app, String appName, String mainProcessName) {
		AppContext.application = app;
	}

	public static Context get() {
		return application;
	}

	public static Resources getResources() {
		return application.getResources();
	}

	public static Configuration getConfiguration() {
		return application.getResources().getConfiguration();
	}
}
