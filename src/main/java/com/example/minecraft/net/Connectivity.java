/*
 * Reports whether the device has a usable connection, names the mobile network subtype, and keeps
 * the latest GSM signal strength, all through one lazily created shared instance. Callers get it
 * with getInstance and must call init (or setContext) before isConnected or getNetworkType,
 * because both read system services from the stored context and would throw a NullPointerException
 * while it is null. init also registers the instance as a phone-state listener, so
 * onSignalStrengthsChanged keeps signalStrength updated as the telephony service reports changes.
 */
package com.example.minecraft.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class Connectivity extends PhoneStateListener{

	/**
	 * Subtype codes that getNetworkType matches against NetworkInfo.getSubtype, alongside the
	 * TelephonyManager constants.
	 */
	public static final int NETWORK_TYPE_IDEN = 11;
	public static final int NETWORK_TYPE_EVDO_B = 12;
	public static final int NETWORK_TYPE_LTE = 13;
	public static final int NETWORK_TYPE_EHRPD = 14;
	public static final int NETWORK_TYPE_HSPAP = 15;
	private static Connectivity instance = null;

	private android.content.Context context = null;
	/**
	 * Holds the last reported GSM strength as text, and stays empty until the first callback after
	 * init.
	 */
	private String signalStrength = "";

	private Connectivity() {}

	public android.content.Context getContext() {
		return context;
	}

	public void setContext(android.content.Context context) {
		this.context = context;
	}

	public String getSignalStrength() {
		return signalStrength;
	}

	public void setSignalStrength(String signalStrength) {
		this.signalStrength = signalStrength;
	}

	/**
	 * Stores the context first so later queries can reach system services, then subscribes this
	 * listener to signal-strength events only.
	 */
	public void init (Context context){
		setContext(context);
		//Do listening for signal strength
		TelephonyManager telephonyManager;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	
	/**
	 * Synchronized so that two concurrent first calls cannot create two instances; a new instance
	 * starts with a null context.
	 */
	public static synchronized Connectivity getInstance() {
		if(instance==null) instance = new Connectivity();
		return instance;
	}

	/**
	 * Wi-Fi counts when its active network reports connected. Mobile counts only when the subtype
	 * is UMTS and the device is not roaming. For example, an HSDPA or LTE link, a roaming UMTS
	 * link, or any other network type all give false.
	 */
	public boolean isConnected(){
		boolean isConnected = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
		TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		//Skip if no connection, or background data disabled
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// Having no active network and having background data turned off both mean not connected.
		if (info == null || !mConnectivity.getBackgroundDataSetting()) {
			isConnected = false;
		} else {
			int netType = info.getType();
			int netSubtype = info.getSubtype();

			if (netType == ConnectivityManager.TYPE_WIFI) {
				isConnected = info.isConnected();
			}

			else if (netType == ConnectivityManager.TYPE_MOBILE
					&& netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
					&& !mTelephony.isNetworkRoaming()) {
				isConnected = info.isConnected();
			}
		}

		return isConnected;
	}

	/**
	 * Maps the active network to a label: WIFI for Wi-Fi and a subtype name for mobile. It returns
	 * an empty string when there is no active network, background data is off, the type is neither
	 * Wi-Fi nor mobile, or the subtype is not listed.
	 */
	public String getNetworkType(){

		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

		String networkType = "";

		NetworkInfo info = mConnectivity.getActiveNetworkInfo();

		// No network type if no connection, or background data disabled
		if (info != null && mConnectivity.getBackgroundDataSetting()) {
			int netType = info.getType();
			int subType = info.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				networkType = "WIFI";
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					networkType = "1xRTT";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkType = "CDMA";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					networkType = "EDGE";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					networkType = "EVDO_0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					networkType = "EVDO_A";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					networkType = "GPRS";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkType = "HSDPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					networkType = "HSPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					networkType = "HSUPA";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkType = "UMTS";
					break;
				case Connectivity.NETWORK_TYPE_EHRPD:
					networkType = "EHRPD";
					break;
				case Connectivity.NETWORK_TYPE_EVDO_B:
					networkType = "EVDO_B";
					break;
				case Connectivity.NETWORK_TYPE_HSPAP:
					networkType = "HSPAP";
					break;
				case Connectivity.NETWORK_TYPE_IDEN:
					networkType = "IDEN";
					break;
				case Connectivity.NETWORK_TYPE_LTE:
					networkType = "LTE";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					networkType = "UNKNOWN";
					break;
				default:
					networkType = "";
					break;
				}
			}

		}
		return networkType;

	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		// Keeps only the GSM strength, converted to a string, and replaces the previous value.
		this.signalStrength = String.valueOf(signalStrength.getGsmSignalStrength());
	}

}
