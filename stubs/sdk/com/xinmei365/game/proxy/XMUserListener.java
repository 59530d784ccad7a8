// Stand-in for the channel SDK's sign-in listener.
package com.xinmei365.game.proxy;

public interface XMUserListener {

    void onLoginSuccess(XMUser user, Object extra);

    void onLoginFailed(String message, Object extra);

    void onLogout(Object extra);
}
