package app.feed.ui;

import java.util.ArrayList;

/**
 * Keeps the list it was created with.
 */
public final class ItemsHolder implements b.f.b.c.y.g_2.a_2 {
	public final ArrayList items;

	public ItemsHolder(ArrayList items) {
		this.items = items;
	}
}
