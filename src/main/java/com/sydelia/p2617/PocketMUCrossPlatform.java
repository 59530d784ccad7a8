/*
 * Cocos2d-x activity that loads the native Lua library and bridges game code to the GameProxy
 * channel SDK and to Umeng analytics and sharing. onCreate stores this instance and a main-looper
 * Handler in static fields, which the static entry points login, buy, loginGameRole and
 * openShareBoard read, so those must run after onCreate. Login goes from login() to the SDK, then
 * into mUserListener, which copies the user's credentials into JniHelper statics and starts a
 * thread running checkLoginRun. That thread verifies the token over HTTP and reports the result
 * through JniHelper.loginReturn. Lifecycle callbacks are forwarded to the SDK.
 */
package com.sydelia.p2617;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.phonepadgames.org.JniHelper;
import com.phonepadgames.org.um.UMPlatForm;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.PayCallBack;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class PocketMUCrossPlatform extends Cocos2dxActivity {

    public static String mPlatform = JniHelper.P_Defalut;
    /**
     * mIndex and mExtInfo keep the arguments of the most recent buy() call.
     */
    private static int mIndex = 0;
    private static String mExtInfo = "";

    /**
     * Bound to the main looper in onCreate; static methods post through it so SDK and share calls
     * run on the UI thread.
     */
    private static Handler mHandler = null;
    private static Activity mActivity = null;

    /**
     * Set only by onLoginSuccess; stays null until the first successful login.
     */
    private XMUser mUser;

    static {
        // Runs once when the class loads, before any instance exists, so native code is available
        // to onCreate.
        System.loadLibrary("cocos2dlua");
    }

    /**
     * Returns null until the first onCreate has assigned mActivity.
     */
    public static PocketMUCrossPlatform getInstance() {
        return (PocketMUCrossPlatform) mActivity;
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng is given the result only if it registered a handler for this requestCode;
        // GameProxy receives every result either way.
        UMSsoHandler ssoHandler = UMPlatForm.getInstance().getController().getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Returning the custom view routes the Back key into LuaGLSurfaceView's exit flow.
        return new LuaGLSurfaceView(this);
    }

    public void onResume() {
        super.onResume();
        // Umeng session tracking depends on onResume and onPause being called in matching pairs.
        MobclickAgent.onResume(this);

        GameProxy.getInstance().onResume(this);
    }

    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        // SDK调用onPause方法
        GameProxy.getInstance().onPause(this);
    }

    public void onStop() {
        super.onStop();

        // SDK调用onStop方法
        GameProxy.getInstance().onStop(this);
    }

    public void onRestart() {
        super.onRestart();

        // SDK调用onRestart方法
        GameProxy.getInstance().onRestart(this);
    }

    protected void onDestroy() {
        super.onDestroy();

        // SDK调用onDestroy方法
        GameProxy.getInstance().onDestroy(this);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before the SDK is initialised, so any SDK callback or static method reading
        // mActivity or getInstance() sees this activity.
        mActivity = this;
        mHandler = new Handler(Looper.getMainLooper());
        // SDK调用applicationInit方法
        GameProxy.getInstance().applicationInit(this);
        // SDK调用onCreate方法
        GameProxy.getInstance().onCreate(this);
        // SDK设置登录回调接口
        GameProxy.getInstance().setUserListener(this, mUserListener);
    }

    public static void login() {
        // With no network it returns silently and never calls JniHelper.loginReturn.
        if(JniHelper.checkNetwork(getContext()) == false) {
            return;
        }
        // Posting to the main looper with a 100 ms delay runs the SDK login on the UI thread,
        // whichever thread called login(); the null check skips it if no activity is set.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (null != mActivity) {
                    GameProxy.getInstance().login(mActivity, "login");
                }
            }
        }, 100);
    }

    public static void doMyThing() {
        // Clears the game-side login with an empty id before asking the SDK to log out.
        JniHelper.loginReturn("");
        GameProxy.getInstance().logout(mActivity, "logout");
    }

    public static void buy(int index, String extInfo) {
        mIndex = index;
        mExtInfo = extInfo;
        int paymoney = 0;
        int count = 0;
        // Index 1 to 7 selects a price and diamond count; for example, index 4 gives paymoney 68
        // and count 680, so pay() receives 6800. Any other index leaves both at 0.
        switch (mIndex) {
            case 1:
                paymoney = 30;
                count = 1;
                break;
            case 2:
                paymoney = 6;
                count = 60;
                break;
            case 3:
                paymoney = 30;
                count = 300;
                break;
            case 4:
                paymoney = 68;
                count = 680;
                break;
            case 5:
                paymoney = 198;
                count = 1980;
                break;
            case 6:
                paymoney = 328;
                count = 3280;
                break;
            case 7:
                paymoney = 648;
                count = 6480;
                break;
        }
        // 调用SDK支付接口
        GameProxy.getInstance().pay(mActivity, paymoney * 100, "钻石", count, mExtInfo,
                "http://203.0.113.10/pay/pay.php", new PayCallBack() {
                    // Both callbacks only print; the game is not told the payment outcome here.
                    @Override
                    public void onSuccess(String orderID) {
                        System.out.println("success");
                    }

                    @Override
                    public void onFail(String orderID) {
                        System.out.println("fail");
                    }
                });
    }

    public static void notifyZone(String msg) {
    }

    /**
     * Expects msg as roleId|roleName|roleLevel|zoneId|zoneName|balance|vip. For example,
     * "7|Hero|10|2|Zone2|0|3" splits into seven fields. Fields beyond the seventh are ignored.
     * With fewer than seven, nothing is sent, and since split drops trailing empty strings, empty
     * trailing fields also count as missing.
     */
    public static void loginGameRole(String msg) {
        // The pipe is escaped because split takes a regular expression.
        String[] params = msg.split("\\|");
        if (params.length >= 7) {
            String roleId = params[0];
            String roleName = params[1];
            String roleLevel = params[2];
            String zoneId = params[3];
            String zoneName = params[4];
            String balance = params[5];
            String vip = params[6];
            System.out.println("roleId:" + roleId + "roleName:" + roleName + "roleLevel:" + roleLevel
                    + "zoneId:" + zoneId + "zoneName:" + zoneName + "balance:" + balance + "vip:"
                    + vip);
            Map<String, String> datas = new HashMap<String, String>();
            // "_id" names the event type the SDK records for this data.
            datas.put("_id", "enterServer");
            datas.put("roleId", roleId);
            datas.put("roleName", roleName);
            datas.put("roleLevel", roleLevel);
            datas.put("zoneId", zoneId);
            datas.put("zoneName", zoneName);
            datas.put("balance", balance);
            datas.put("vip", vip);
            datas.put("partyName", "无帮派");
            JSONObject obj = new JSONObject(datas);
            // 上传角色信息和扩展信息
            GameProxy.getInstance().setExtData(mActivity, obj.toString());
        }
    }

    public static void openShareBoard() {
        // Same 100 ms main-looper posting as login(), so the share board opens on the UI thread.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (null != mActivity) {
                    UMPlatForm.getInstance().openShareBoard();
                }
            }
        }, 100);
    }

    /**
     * Runs on the worker thread started in onLoginSuccess, and reads the JniHelper fields set
     * there just before. Only a response exactly equal to "true" counts as success; any other
     * reply, or an exception, falls through to loginReturn("").
     */
    Runnable checkLoginRun = new Runnable() {
        public void run() {
            String url ="http://gameproxy.xinmei365.com/game_agent/checkLogin?productCode="+JniHelper.ProdcutCode+
                    "&token="+JniHelper.Token+"&channel="+JniHelper.ChannelID+"&userId="+JniHelper.UserID;
            try {
                String result = WebUtil.postData(url, 5000);
                System.err.println("SDK_lj:result = "+result);
                if(result.equals("true")){
                    System.out.println("id = "+JniHelper.id);
                    JniHelper.loginReturn(JniHelper.id);
                    JniHelper.returnPlateForm(JniHelper.ChannelLabel);
                    System.out.println("登录成功!");
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(PocketMUCrossPlatform.this, "登陆成功", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Returning here skips the empty loginReturn that reports failure below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JniHelper.loginReturn("");
        }
    };

    // SDK登陆回调
    private XMUserListener mUserListener = new XMUserListener() {
        @Override
        public void onLoginSuccess(XMUser user, Object extra) {
            // The credentials are copied into JniHelper before the thread starts, so checkLoginRun
            // builds its URL from this user's values.
            mUser = user;

            JniHelper.ProdcutCode = mUser.getProdcutCode();
            JniHelper.Token = mUser.getToken();
            JniHelper.ChannelID = mUser.getChannelID();
            JniHelper.UserID = mUser.getUserID();

            System.out.println("ChannelLabel:"+user.getChannelLabel()+"  ChannelID:"+ user.getChannelID());
            // The game id joins channel label and channel user id with an underscore; for example,
            // label "ch" and user "42" give "ch_42".
            JniHelper.id = user.getChannelLabel() + "_" + user.getChannelUserId();
            JniHelper.ChannelLabel = user.getChannelLabel();
            // The verification runs off the UI thread because it performs a blocking network call.
            new Thread(checkLoginRun).start();

            // The levelUp and createRole records are sent with fixed role data straight away,
            // without waiting for checkLoginRun's result.
            Map<String, String> datalevel = new HashMap<String, String>();
            datalevel.put("_id", "levelUp");
            datalevel.put("roleId", "13524696");
            datalevel.put("roleName", "露娜物语");
            datalevel.put("roleLevel", "1");
            datalevel.put("zoneId", "1");
            datalevel.put("zoneName", "露娜物语1区");
            datalevel.put("balance", "0");
            datalevel.put("vip", "1");
            datalevel.put("partyName", "无帮派");
            JSONObject objlevel = new JSONObject(datalevel);
            // 上传角色信息和扩展信息
            GameProxy.getInstance().setExtData(PocketMUCrossPlatform.this, objlevel.toString());

            Map<String, String> datacreate = new HashMap<String, String>();
            datacreate.put("_id", "createRole");
            datacreate.put("roleId", "13524696");
            datacreate.put("roleName", "露娜物语");
            datacreate.put("roleLevel", "1");
            datacreate.put("zoneId", "1");
            datacreate.put("zoneName", "露娜物语1区");
            datacreate.put("balance", "0");
            datacreate.put("vip", "1");
            datacreate.put("partyName", "无帮派");
            JSONObject objcreate = new JSONObject(datacreate);
            // 上传角色信息和扩展信息
            GameProxy.getInstance().setExtData(PocketMUCrossPlatform.this, objcreate.toString());
        }

        @Override
        public void onLoginFailed(String message, Object extra) {
            // Login failure only shows a toast and logs; it does not call JniHelper.loginReturn.
            Toast.makeText(PocketMUCrossPlatform.this, "登陆失败", Toast.LENGTH_LONG).show();
            System.out.println("登录失败：" + message + "," + extra);
        }

        @Override
        public void onLogout(Object extra) {
            // An SDK logout is reported to the game as an empty login id.
            JniHelper.loginReturn("");
        }
    };

}
