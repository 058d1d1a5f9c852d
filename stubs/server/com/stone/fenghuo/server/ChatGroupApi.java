package com.stone.fenghuo.server;

class ChatGroupApi {
    static void register(ApiService api) {
    }
}
