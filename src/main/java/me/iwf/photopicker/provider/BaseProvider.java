/*
 * Supplies a list of items through one getter that returns a raw-typed List.
 */
package me.iwf.photopicker.provider;

import java.util.List;

public interface BaseProvider {
    List getList();
}
