// Stand-in for Naver Login's NidOAuthLoginState: where the login stands.
package com.navercorp.nid.oauth;

public enum NidOAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
