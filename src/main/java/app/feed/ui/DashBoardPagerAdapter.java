/*
 * Supplies one FeedFragment page per category for a ViewPager2. Each page is given the id of the
 * TitleCategoryModel at the same position.
 */
package app.feed.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorviria.rocks.ui.DashBoard;

import java.util.ArrayList;

import app.model.TitleCategoryModel;

public final class DashBoardPagerAdapter extends FragmentStateAdapter {
	public final ArrayList items;

	@Override
	public Fragment createFragment(int position) {
		Fragment fragment = new FeedFragment();
		Bundle bundle = new Bundle(1);
		// The id is stored as text under the key POST.
		bundle.putString("POST", String.valueOf(((TitleCategoryModel) items.get(position)).id));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getItemCount() {
		// The last two items of the list get no page: with five categories, three pages are made,
		// for positions 0 to 2.
		return items.size() - 2;
	}

	public DashBoardPagerAdapter(DashBoard dashBoard, ArrayList items, FragmentActivity fragment) {
		super(fragment.getSupportFragmentManager(), fragment.getLifecycle());
		this.items = items;
	}
}
