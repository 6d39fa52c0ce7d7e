package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served here): it sends nothing and
 * keeps the scenario type it is told, for tests to read.
 */
public class MobclickAgent {
	public enum EScenarioType {
		E_UM_GAME
	}

	public static EScenarioType scenarioType;

	public static void setScenarioType(Context context, EScenarioType type) {
		scenarioType = type;
	}
}
