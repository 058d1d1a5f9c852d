package com.stone.fenghuo.server;

class ActivityApi {
    static void register(ApiService api) {
    }
}
