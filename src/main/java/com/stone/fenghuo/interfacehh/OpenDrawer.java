/*
 * Single-method callback through which a holder asks an implementer to run openDrawer.
 */
package com.stone.fenghuo.interfacehh;

public interface OpenDrawer {
    public abstract void openDrawer();
}
