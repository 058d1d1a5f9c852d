package com.stone.fenghuo.third;

/**
 * 描述:
 * oauth2授权成功后获取响应 响应格式 json
 *  {"access_token":"ACCESS_TOKEN",
 *  "remind_in":"REMIND_IN","expires_in":EXPIRES_IN,"uid":"UID",
 *  "id_str":"UID"}
 *  其中 access_token: 用户授权时生成的access_token。
 *  remind_in: access_token的生命周期（该参数即将废弃，开发者请使用expires_in）。
 *  expires_in: access_token的生命周期，单位是秒数。
 *  uid: 授权用户的UID。
 */
public class WeiboResData {
}
