/*
 * Records each call in order, with no network traffic, so tests can compare the exact sequence.
 * Unlike Umeng's agent, getConfigParams ignores the context and answers only from configParams,
 * which tests fill themselves, so a key never put gives null.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng game analytics SDK's UMGameAgent (not served here): it sends nothing.
 * Every call is kept in calls as [method name, arguments...] (the context too where one is
 * given); getConfigParams answers from configParams.
 */
public class UMGameAgent {
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();
	public static final Map<String, String> configParams = new HashMap<String, String>();

	private static void keep(Object... call) {
		calls.add(Arrays.asList(call));
	}

	public static void setDebugMode(boolean debug) {
		keep("setDebugMode", debug);
	}

	public static void init(Context context) {
		keep("init", context);
	}

	public static String getConfigParams(Context context, String key) {
		return configParams.get(key);
	}

	public static void onEvent(Context context, String eventId) {
		keep("onEvent", context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		keep("onEvent", context, eventId, label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		keep("onEvent", context, eventId, new HashMap<String, String>(attributes));
	}

	public static void onEventBegin(Context context, String eventId) {
		keep("onEventBegin", context, eventId);
	}

	public static void onEventBegin(Context context, String eventId, String label) {
		keep("onEventBegin", context, eventId, label);
	}

	public static void onEventEnd(Context context, String eventId) {
		keep("onEventEnd", context, eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		keep("onEventEnd", context, eventId, label);
	}

	public static void reportError(Context context, String error) {
		keep("reportError", context, error);
	}

	public static void startLevel(String level) {
		keep("startLevel", level);
	}

	public static void finishLevel(String level) {
		keep("finishLevel", level);
	}

	public static void failLevel(String level) {
		keep("failLevel", level);
	}

	public static void pay(double money, double coin, int source) {
		keep("pay", money, coin, source);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		keep("pay", money, item, number, price, source);
	}

	public static void buy(String item, int number, double price) {
		keep("buy", item, number, price);
	}

	public static void use(String item, int number, double price) {
		keep("use", item, number, price);
	}

	public static void bonus(double coin, int trigger) {
		keep("bonus", coin, trigger);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		keep("bonus", item, number, price, trigger);
	}
}
