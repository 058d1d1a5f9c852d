package com.stone.fenghuo.third;

/**
 * 描述: 回调
 */
public class QqResData {
}
