package com.stone.fenghuo.event;

/**
 * 重新登录的全局接口
 */

public class LoginOutEvent {
}
