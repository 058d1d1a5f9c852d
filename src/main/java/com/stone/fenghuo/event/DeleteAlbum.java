package com.stone.fenghuo.event;

/**
 * 专辑删除事件
 */

public class DeleteAlbum {
}
