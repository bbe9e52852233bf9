// Stand-in written for this project for the Umeng social sharing library (com.umeng.socialize),
// with only the members the app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
