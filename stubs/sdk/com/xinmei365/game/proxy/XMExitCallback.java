// Stand-in for the channel SDK's exit callback.
package com.xinmei365.game.proxy;

public interface XMExitCallback {

    void onNo3rdExiterProvide();

    void onExit();
}
