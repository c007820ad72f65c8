package app.feed.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.model.TitleCategoryModel;

/**
 * Keeps the list it was created with.
 */
public final class ItemsHolder implements TabLayoutMediator.TabConfigurationStrategy {
	public final ArrayList items;

	public ItemsHolder(ArrayList items) {
		this.items = items;
	}

	/**
	 * Each tab takes the name of the category at its position.
	 */
	@Override
	public void onConfigureTab(TabLayout.Tab tab, int position) {
		tab.setText(((TitleCategoryModel) items.get(position)).category);
	}
}
