// Stand-in for the channel SDK (a sign-in and billing service, not rebuilt): records and prints each call. Sign-in
// answers for `account` (none: failure), pay always unpaid; `channelExiter`: the channel has an exit screen.
package com.xinmei365.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/**
 * Keeps one shared instance whose methods add to calls and print. Login puts a random token under
 * "u_" plus account for the login check server, or reports failure when account is null; pay
 * always calls onFail, and exit picks its callback by channelExiter. setUserListener must come
 * before login or logout.
 */
public class GameProxy {

    private static final GameProxy INSTANCE = new GameProxy();

    public static String account;
    public static boolean channelExiter;
    public static final List<String> calls = new Vector<>();
    // the token issued to each userId
    static final Map<String, String> tokens = new Hashtable<>();

    private XMUserListener listener;

    public static GameProxy getInstance() { return INSTANCE; }

    private void record(String call) {
        calls.add(call);
        System.out.println("SDK: " + call);
    }

    public void applicationInit(Activity activity) { record("applicationInit"); }
    public void onCreate(Activity activity) { record("onCreate"); }
    public void onResume(Activity activity) { record("onResume"); }
    public void onPause(Activity activity) { record("onPause"); }
    public void onStop(Activity activity) { record("onStop"); }
    public void onRestart(Activity activity) { record("onRestart"); }
    public void onDestroy(Activity activity) { record("onDestroy"); }
    public void applicationDestroy(Activity activity) { record("applicationDestroy"); }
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
        String token = UUID.randomUUID().toString();
        tokens.put("u_" + account, token);
        listener.onLoginSuccess(new XMUser("p2617", token, "1", "u_" + account, "xm", account), extra);
    }

    public void logout(Activity activity, Object extra) {
        record("logout");
        listener.onLogout(extra);
    }

    public void pay(Activity activity, int amount, String unitName, int count, String callBackInfo,
            String callBackUrl, PayCallBack callBack) {
        record("pay " + amount + " " + unitName + " " + count + " " + callBackInfo);
        callBack.onFail(UUID.randomUUID().toString());
    }

    public void setExtData(Context context, String data) { record("setExtData " + data); }

    public void exit(Activity activity, XMExitCallback callBack) {
        record("exit");
        if (channelExiter) {
            callBack.onExit();
        } else {
            callBack.onNo3rdExiterProvide();
        }
    }
}
