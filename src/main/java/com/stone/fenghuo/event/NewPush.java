package com.stone.fenghuo.event;

/**
 * 最新推送消息
 */

public class NewPush {
}
