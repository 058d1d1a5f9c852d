package com.stone.fenghuo.server;

class PkApi {
    static void register(ApiService api) {
    }
}
