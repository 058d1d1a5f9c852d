// Stand-in for Umeng Social's SHARE_MEDIA (com.umeng.socialize.bean): the share and login targets the
// app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
