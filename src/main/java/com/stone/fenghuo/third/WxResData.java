package com.stone.fenghuo.third;

/**
 * 描述:		{"code": "CODE",
 * 					"state": "wxLogin", "callBack":false}
 *
 {
 "access_token":"ACCESS_TOKEN",
 "expires_in":7200,
 "refresh_token":"REFRESH_TOKEN",
 "openid":"OPENID",
 "scope":"snsapi_userinfo",
 "unionid":"UNIONID"
 }

access_token	接口调用凭证
expires_in	access_token接口调用凭证超时时间，单位（秒）
refresh_token	用户刷新access_token
*/
public class WxResData {
}
