package com.stone.fenghuo.tools.net;

/**
 * 网络状态改变通知回调接口
 *
 */
public interface NetChangeObserver {
    /**
     * 网络连接连接时调用
     */
    public void onConnect(NetWorkUtil.NetType type);

    /**
     * 当前没有网络连接
     */
    public void onDisConnect();
}
