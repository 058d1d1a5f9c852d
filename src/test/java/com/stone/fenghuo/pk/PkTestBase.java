package com.stone.fenghuo.pk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.AppTestBase;

import java.util.ArrayList;
import java.util.List;


/** Helpers of the PK tests: the seed's rows, list rows by their text, the next screen. */
abstract class PkTestBase extends AppTestBase {

    JSONObject entry(int joinId) {
        return server.api.find("entries", "join_id", joinId);
    }

    /** The row of a list showing the text, once laid out; null when there is none. */
    static View row(RecyclerView list, String text) {
        idleFor(100);
        return AppTestBase.row(list, text);
    }

    /** The views of the given class under root, in order. */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

}
