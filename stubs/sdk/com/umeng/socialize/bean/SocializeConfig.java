// Stand-in for Umeng social's config.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    // No SSO sign-in is started here, so no handler waits for a request code.
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
