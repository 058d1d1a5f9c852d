/*
 * Checks that labels ticked on the label screen are saved and shown ticked when it reopens.
 * openLabels builds the screen from an intent and waits until it has one tag per row of the
 * server's categories table, so tags can then be read and clicked by index.
 */
package com.stone.fenghuo.profile;

import android.content.Intent;
import android.widget.TextView;

import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.MyLabelActivity;
import com.stone.fenghuo.view.TagGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyLabelTest extends ProfileTestBase {

    private TagGroup openLabels(Intent intent) {
        MyLabelActivity labels = Robolectric.buildActivity(MyLabelActivity.class, intent).setup().get();
        final TagGroup tags = (TagGroup) labels.findViewById(R.id.tag_mine);
        final int all = server.api.tables.get("categories").size();
        // Tags come from the server, so the count matches only once the list has loaded.
        waitFor(() -> tags.getChildCount() == all);
        return tags;
    }

    @Test
    public void tickTwoLabelsAndTheyAreTickedWhenReopened() {
        loginAs("13800000002");
        MainActivity main = main();
        main.getSupportFragmentManager().findFragmentById(R.id.drawer_content_main).getView()
                .findViewById(R.id.to_all_label_mine_LL).performClick();
        // The intent the drawer row sends is kept and reused, so both visits open the screen the
        // same way.
        Intent toLabels = opened(main, MyLabelActivity.class);
        TagGroup tags = openLabels(toLabels);
        assertEquals(server.api.tables.get("categories").getJSONObject(0).getString("category_name"), ((TextView) tags.getChildAt(0)).getText().toString());
        assertTrue(tags.getCheckedTagsIndexs().isEmpty());
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        final MyLabelActivity labels = (MyLabelActivity) tags.getContext();
        labels.findViewById(R.id.sure_tag_mine).performClick();
        // Saving finishes the screen once the server has answered; reopening then reads the stored
        // choice, which must be exactly indexes 1 and 3 in that order.
        waitFor(labels::isFinishing);

        assertEquals(Arrays.asList(1, 3), openLabels(toLabels).getCheckedTagsIndexs());
    }
}
