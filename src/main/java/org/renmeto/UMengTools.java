/*
 * Static helpers that forward game analytics calls to the UMeng UMGameAgent SDK. setContext must
 * run first: it stores the Activity that the event and error methods pass along, and it starts the
 * agent. The bonus, buy, pay, level and use methods forward their arguments without the stored
 * Activity.
 */
package org.renmeto;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * 统计分析sdk
 */
public class UMengTools {
    /**
     * Shared by every event and error call; it stays null until setContext is called.
     */
    private static Activity context;
    /**
     * 初始化并开启统计sdk
     */
    public static void setContext(Activity activity)
    {
        context = activity;
        UMGameAgent.setDebugMode(false);//模式设置，true为调试模式
        // The game scenario type is set before UMGameAgent.init runs.
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
        Log.d("cocos2d-x debug info", "UMGameAgent.init");
        UMGameAgent.init(context);
    }
    public static void clickAgentOnEvent(String eventId)
    {
        UMGameAgent.onEvent(context, eventId);
    }
    public static void clickAgentOnError(String error)
    {
        UMGameAgent.reportError(context, error);
    }
    public static void clickAgentOnEvent(String eventId , String label)
    {
        UMGameAgent.onEvent(context, eventId , label);
    }
    /**
     * The caller's map is changed in place, and any existing "__ct__" entry is replaced by the
     * count.
     */
    public static void clickAgentOnEvent(String eventId , HashMap<String, String> attributes , int count)
    {
        // 计数值通过"__ct__"字段上报
        attributes.put("__ct__", String.valueOf(count));
        UMGameAgent.onEvent(context, eventId , attributes);
    }
    public static void clickAgentOnEvent(String eventId , String label, int count)
    {
        // The same event is sent once per loop pass, so a count of 3 sends three identical events,
        // and zero or a negative count sends none.
        for(int i = 0; i < count; i++)
        {
            UMGameAgent.onEvent(context, eventId , label);
        }
    }

    public static void UMbonus(int coinNumber, int provider)
    {
        UMGameAgent.bonus(coinNumber, provider);
    }

    public static void UMbonus(String item, int itemnum,int coinNumber, int provider){
        UMGameAgent.bonus(item, itemnum, coinNumber, provider);
    }

    public static void UMbuy(String item, int amount, int price){
        UMGameAgent.buy(item, amount, price);
    }

    public static void UMfailLevel(String level){
        UMGameAgent.failLevel(level);
    }

    public static void UMfinishLevel(String level){
        UMGameAgent.finishLevel(level);
    }

    public static void UMpay(int money, int coin, int source){
        source = 5;
        UMGameAgent.pay(money, coin, source);
    }

    public static void UMpay(int money, String item, int itemnum, int coin, int source){
        source = 5;
        UMGameAgent.pay(money, item, itemnum, coin, source);
    }

    /**
     * startLevel, finishLevel and failLevel take the same level string to pair up one level's
     * start and its outcome.
     */
    public static void UMstartLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public static void UMuse(String item, int amount, int price) {
        UMGameAgent.use(item, amount, price);
    }
}
