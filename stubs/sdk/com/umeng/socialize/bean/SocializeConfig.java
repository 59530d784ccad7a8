// Stand-in for Umeng social's config.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    // The project sets no SSO handler.
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
