package com.stone.fenghuo.server;

class SocialApi {
    static void register(ApiService api) {
    }
}
