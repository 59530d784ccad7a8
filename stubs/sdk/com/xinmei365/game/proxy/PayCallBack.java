// Stand-in for the channel SDK's pay callback.
package com.xinmei365.game.proxy;

public interface PayCallBack {

    void onSuccess(String orderID);

    void onFail(String orderID);
}
