// Stand-in for the channel SDK (a sign-in and billing service, not rebuilt). Each call is recorded and printed.
// Sign-in answers for `account` (none: failure); pay answers unpaid unless a test sets `paid`; `channelExiter`
// chooses whether the channel has an exit screen of its own.
package com.xinmei365.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameProxy {

    private static final GameProxy INSTANCE = new GameProxy();

    public static String account;
    public static boolean paid;
    public static boolean channelExiter;
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    // userId -> the token issued to it, for the login check server
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private XMUserListener listener;

    public static GameProxy getInstance() {
        return INSTANCE;
    }

    private void record(String call) {
        calls.add(call);
        System.out.println("SDK: " + call);
    }

    public void applicationInit(Activity activity) {
        record("applicationInit");
    }

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onPause(Activity activity) {
        record("onPause");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onRestart(Activity activity) {
        record("onRestart");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public void applicationDestroy(Activity activity) {
        record("applicationDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    public void setUserListener(Activity activity, XMUserListener listener) {
        this.listener = listener;
        record("setUserListener");
    }

    public void login(Activity activity, Object extra) {
        record("login " + account);
        if (account == null) {
            listener.onLoginFailed("no account", extra);
            return;
        }
        String userId = "u" + Integer.toHexString(account.hashCode());
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        listener.onLoginSuccess(new XMUser("p2617", token, "1", userId, "xm", account), extra);
    }

    public void logout(Activity activity, Object extra) {
        record("logout");
        listener.onLogout(extra);
    }

    public void pay(Activity activity, int amount, String unitName, int count, String callBackInfo,
            String callBackUrl, PayCallBack callBack) {
        String orderId = UUID.randomUUID().toString();
        record("pay " + amount + " " + unitName + " " + count + " " + callBackInfo);
        if (paid) {
            callBack.onSuccess(orderId);
        } else {
            callBack.onFail(orderId);
        }
    }

    public void setExtData(Context context, String data) {
        record("setExtData " + data);
    }

    public void exit(Activity activity, XMExitCallback callBack) {
        record("exit");
        if (channelExiter) {
            callBack.onExit();
        } else {
            callBack.onNo3rdExiterProvide();
        }
    }
}
