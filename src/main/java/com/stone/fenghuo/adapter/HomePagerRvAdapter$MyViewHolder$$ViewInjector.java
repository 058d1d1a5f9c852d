/*
 * Binds and unbinds the seven views of a HomePagerRvAdapter.MyViewHolder. inject looks up each id
 * in the source through the finder and assigns the cast view to the matching field. reset sets the
 * same fields back to null. The string passed with each lookup names the field, so a failed lookup
 * reports which field had no view.
 */
package com.stone.fenghuo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.stone.fenghuo.R;

public class HomePagerRvAdapter$MyViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final HomePagerRvAdapter.MyViewHolder target, Object source) {
        // findRequiredView throws when the id is absent instead of returning null. Every field set
        // here is therefore non-null once inject completes.
        View actImageMainView = finder.findRequiredView(source, R.id.act_image_main, "field 'actImageMain'");
        target.actImageMain = (ImageView) actImageMainView;
        View actTitleMainView = finder.findRequiredView(source, R.id.act_title_main, "field 'actTitleMain'");
        target.actTitleMain = (TextView) actTitleMainView;
        View addressMerchantView = finder.findRequiredView(source, R.id.address_merchant, "field 'addressMerchant'");
        target.addressMerchant = (TextView) addressMerchantView;
        View actEndTimeView = finder.findRequiredView(source, R.id.act_end_time, "field 'actEndTime'");
        target.actEndTime = (TextView) actEndTimeView;
        View timeSpanView = finder.findRequiredView(source, R.id.time_span, "field 'timeSpan'");
        target.timeSpan = (TextView) timeSpanView;
        View categoryActLLView = finder.findRequiredView(source, R.id.category_act_LL, "field 'categoryActLL'");
        target.categoryActLL = (LinearLayout) categoryActLLView;
        View actItemMainLLView = finder.findRequiredView(source, R.id.act_item_main_LL, "field 'actItemMainLL'");
        target.actItemMainLL = (LinearLayout) actItemMainLLView;
    }

    /**
     * Clears the references so the holder no longer points at the inflated views.
     */
    public static void reset(HomePagerRvAdapter.MyViewHolder target) {
        target.actImageMain = null;
        target.actTitleMain = null;
        target.addressMerchant = null;
        target.actEndTime = null;
        target.timeSpan = null;
        target.categoryActLL = null;
        target.actItemMainLL = null;
    }
}
