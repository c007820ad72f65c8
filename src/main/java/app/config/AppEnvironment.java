/*
 * Holds an Android Context in a final field set at construction.
 */
package app.config;

import android.content.Context;

public final class AppEnvironment {
    public final Context context;

    public AppEnvironment(Context context) {
        super();
        this.context = context;
    }
}
