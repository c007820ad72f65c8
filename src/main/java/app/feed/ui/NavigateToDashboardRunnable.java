/*
 * Runnable that leaves the splash screen: it starts DashBoard and then finishes the splash screen,
 * so pressing back on the dashboard does not return to it.
 */
package app.feed.ui;

import android.content.Intent;

import com.dorviria.rocks.ui.DashBoard;
import com.dorviria.rocks.ui.SplashScreen;

public final class NavigateToDashboardRunnable implements Runnable {
    public final SplashScreen splashScreen;

    public NavigateToDashboardRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.splashScreen, DashBoard.class);
        this.splashScreen.startActivity(intent);
        this.splashScreen.finish();
    }
}
