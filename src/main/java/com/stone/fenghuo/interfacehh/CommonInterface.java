/*
 * Declares two no-argument callbacks, initView and setListener, for implementers to supply.
 */
package com.stone.fenghuo.interfacehh;

public interface CommonInterface {

    public abstract void initView();

    public abstract void setListener();
}
