/*
 * Click listener that hands a click on its view to the details screen's back handling, the same
 * path the system back button takes.
 */
package app.feed.ui;

import android.view.View;

import com.dorviria.rocks.ui.DetailsScreen;

public final class BackButtonListener implements View.OnClickListener {
    public final DetailsScreen screen;

    public BackButtonListener(DetailsScreen detailsScreen) {
        this.screen = detailsScreen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.onBackPressed();
    }
}
