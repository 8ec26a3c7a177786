package com.example.minecraft.utils;

import android.content.Context;

import java.util.Hashtable;

/**
 * Process-wide singleton. The property table is only read here, so getValue returns null for any
 * key not present.
 */
public class Configuration {
	private Hashtable propertyTable = new Hashtable();

	private Context context = null;

	public static boolean isDebugEnabled() {
		return true;
	}

	/**
	 * The system property "server", e.g. http://127.0.0.1:8080, that LinkRequest sends every feed
	 * to; null when unset, as on a phone.
	 */
	public static String getServer() {
		return System.getProperty("server");
	}

	public static int getProfileDimension() {
		return 80;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private static Configuration mInstance = null;

	/**
	 * Synchronized so two threads cannot each create an instance on first use.
	 */
	public static synchronized Configuration getInstance() {
		if (mInstance == null) {
			mInstance = new Configuration();
		}
		return mInstance;
	}

	public static String getValue(String key) {
		return (String) Configuration.getInstance().propertyTable.get(key);
	}
}
