package com.stone.fenghuo.server;

class UserApi {
    static void register(ApiService api) {
    }
}
