// Stand-in for Umeng social's controller: records and prints each share board that it opens.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    public final List<Activity> shareBoards = new ArrayList<>();
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        shareBoards.add(activity);
        System.out.println("Umeng: share board opened on " + activity.getLocalClassName());
    }
}
