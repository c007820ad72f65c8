package app.feed.ui;

import android.os.Bundle;

import com.dorviria.rocks.ui.DashBoard;

import java.util.ArrayList;

import app.model.TitleCategoryModel;

/**
 * Builds one FeedFragment per page from items.
 */
public final class DashBoardPagerAdapter extends a.z.a.d_2 {
	public final ArrayList items;

	@Override
	public a.m.a.h_2 c(int position) {
		a.m.a.h_2 fragment = new FeedFragment();
		Bundle bundle = new Bundle(1);
		// The page's category id is passed as a String under the key "POST".
		bundle.putString("POST", String.valueOf(((TitleCategoryModel) items.get(position)).id));
		fragment.e(bundle);
		return fragment;
	}

	@Override
	public int d() {
		// The page count is two less than items. For example, 5 items give 3 pages, so the last
		// two entries never get a page.
		return items.size() - 2;
	}

	public DashBoardPagerAdapter(DashBoard dashBoard, ArrayList items, a.m.a.j_2 fragment) {
		super(fragment.g(), fragment.a());
		this.items = items;
	}
}
