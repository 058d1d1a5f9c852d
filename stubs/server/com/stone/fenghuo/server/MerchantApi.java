package com.stone.fenghuo.server;

class MerchantApi {
    static void register(ApiService api) {
    }
}
