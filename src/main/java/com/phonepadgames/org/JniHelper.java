/*
 * Static helpers between Android and the Lua game. checkNetwork reports whether the device has a
 * connected active network. loginReturn and returnPlateForm each pass one string to the Lua global
 * function of the same name. The public static fields hold channel sign-in values that any class
 * in the process can read or set.
 */
package com.phonepadgames.org;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class JniHelper {

    public static final String P_Defalut = "default";

    // 渠道登录信息
    public static String ProdcutCode, Token, ChannelID, UserID, id, ChannelLabel;

    /**
     * Returns false in two cases: getActiveNetworkInfo gives null because there is no active
     * network, or the active network exists but is not connected. Reading this state needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void loginReturn(String id) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("loginReturn", id);
    }

    public static void returnPlateForm(String label) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnPlateForm", label);
    }
}
