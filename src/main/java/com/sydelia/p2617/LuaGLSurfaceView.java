/*
 * Handles the Back key by running an exit flow through GameProxy's exit call, passing the activity
 * returned by PocketMUCrossPlatform.getInstance(). If the SDK supplies no exit screen of its own,
 * a confirm dialog decides whether to quit. Otherwise the SDK's exit path finishes the activity
 * and kills the process one second later. All other keys go to the Cocos2d-x base view.
 */
package com.sydelia.p2617;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.XMExitCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * Relies on PocketMUCrossPlatform.getInstance() and getContext() returning the live activity
     * set in its onCreate; which callback the SDK invokes picks one of the two shutdown paths
     * below.
     */
    private void doQuit() {
        GameProxy.getInstance().exit(PocketMUCrossPlatform.getInstance(), new XMExitCallback() {

            @Override
            public void onNo3rdExiterProvide() {
                // Used when the SDK has no exit screen; choosing cancel only dismisses the dialog,
                // so the game keeps running.
                new AlertDialog.Builder(PocketMUCrossPlatform.getContext()).setTitle("退出露娜物语-仙境起源")//提示框标题
                .setMessage("是否确定退出?")//提示内容
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // SDK teardown runs first, then the activity's onDestroy, and only then is
                        // the process killed, since nothing after killProcess gets to run.
                        GameProxy.getInstance().applicationDestroy(PocketMUCrossPlatform.getInstance());
                        PocketMUCrossPlatform.getInstance().onDestroy();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).create().show();
            }

            @Override
            public void onExit() {
                Toast.makeText(PocketMUCrossPlatform.getContext(), "由渠道退出界面退出", Toast.LENGTH_LONG).show();
                // The activity is finished here, but the process is killed later by the timer,
                // which lets finish() proceed before the process ends.
                GameProxy.getInstance().applicationDestroy(PocketMUCrossPlatform.getInstance());
                PocketMUCrossPlatform.getInstance().finish();

                // 启动定时器，退出整个程序
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        GameProxy.getInstance().onDestroy(PocketMUCrossPlatform.getInstance());
                        // 杀死进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 1000);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = false;
        switch (keyCode) {
            // Back is consumed by returning true, so the base view never sees it and the only way
            // out is the exit flow.
            case KeyEvent.KEYCODE_BACK:
                doQuit();
                bResult = true;
                break;
            default:
                bResult = super.onKeyDown(keyCode, event);
                break;
        }
        return bResult;
    }
}
