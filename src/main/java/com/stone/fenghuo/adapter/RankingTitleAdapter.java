/*
 * Lists challenges as ranking_pager_title_item rows, each with an image, name, category and
 * participant count. showViewHolder fetches the Challenge at getRealPosition(holder) and fills the
 * MyViewHolder from createViewHoldeHolder. A tap on the image passes the clicked view, that index
 * and the entry to itemClickListener, if a listener was set before binding.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class RankingTitleAdapter extends BaseRecyclerAdapter<Challenge> {


	public RankingTitleAdapter(Context mContext,
			List<Challenge> mData) {
		super(mContext, mData);
	}

	@Override
	public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(mInflater.inflate(
				R.layout.ranking_pager_title_item, parent, false));
	}

	@Override
	public void showViewHolder(BaseRecyclerHolder holder, final int position) {
		final int pos = getRealPosition(holder);
		MyViewHolder viewHolder = (MyViewHolder) holder;
		final Challenge challenge = mData.get(pos);
		ImageLoader.displayImg(mContext,
				challenge.getChallenge_image_url(),
				viewHolder.imageTitleRanking);
		viewHolder.titleTitleRanking.setText(challenge.getChallenge_name());
        viewHolder.categoryTitleRanking.setText(challenge.getCategory_name());
		// The join count is followed by a fixed suffix label. Concatenation makes it a String, so
		// setText does not treat the number as a resource id.
		viewHolder.descriptionTitleRanking.setText(challenge.getJoin_count()+"人挑战");

		if (itemClickListener != null) {
			viewHolder.imageTitleRanking.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// v is the clicked image view; pos and challenge are the values
							// captured when the row was bound, not recomputed at click time.
							itemClickListener.onItemClick(v, pos, challenge);
						}
					});
		}
	}

	class MyViewHolder extends BaseRecyclerHolder {
		ImageView imageTitleRanking;
		TextView descriptionTitleRanking;
		TextView titleTitleRanking;
		TextView categoryTitleRanking;
		View rootView;

		public MyViewHolder(View view) {
			super(view);
			// 如果是mHeaderView或者mFooterView,直接返回  
			if (view == mHeaderView || view == mFooterView) {
				return;
			}
			// Only data rows get here; header and footer holders keep null fields and a null getV.
			rootView = view;
			imageTitleRanking = (ImageView) rootView.findViewById(R.id.image_title_ranking);
			descriptionTitleRanking = (TextView) rootView.findViewById(R.id.description_title_ranking);
			titleTitleRanking = (TextView) rootView.findViewById(R.id.title_title_ranking);
            categoryTitleRanking = (TextView) rootView.findViewById(R.id.category_title_ranking);
		}

		public View getV() {
			return rootView;
		}
	}
}
