/*
 * Splash screen on a white background that, when the SDK's splash ends, opens
 * PocketMUCrossPlatform and finishes itself so Back doesn't return here.
 */
package com.sydelia.p2617;

import android.content.Intent;
import android.graphics.Color;

import com.xinmei365.game.proxy.XMSplashActivity;

public class SplashActivity extends XMSplashActivity{
	@Override
	public void onSplashStop() {
		// 闪屏停止后执行的操作,即闪屏界面消失时执行的代码逻辑
		// 例如启动某Activity等
		Intent intent = new Intent(this, PocketMUCrossPlatform.class);
		startActivity(intent);
		finish();
	}

	@Override
	public int getBackgroundColor() {
		// 返回 闪屏界面背景颜色
		return Color.WHITE;
	}
}
