/*
 * Lazily created singleton that owns one Umeng social controller, built for the descriptor
 * "com.umeng.share" together with the instance. It opens that controller's share board on the
 * Cocos2d-x activity context.
 */
package com.phonepadgames.org.um;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UMPlatForm {

    private static UMPlatForm mInstance = null;

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * The method is synchronized so that concurrent first calls still create a single instance and
     * a single controller.
     */
    public static synchronized UMPlatForm getInstance() {
        if (mInstance == null) {
            mInstance = new UMPlatForm();
        }
        return mInstance;
    }

    public UMSocialService getController() {
        return mController;
    }

    public void openShareBoard() {
        mController.openShare((Activity) Cocos2dxActivity.getContext(), false);
    }
}
