/*
 * Loads the Montserrat light and medium typefaces from app assets and shares them through one
 * lazily created instance. Both typefaces are read once, when the instance is created.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FontProvider {

    @Nullable
    public static FontProvider instance;

    public final Typeface regularFont;
    public final Typeface mediumFont;


    private FontProvider(Context context) {
        regularFont = Typeface.createFromAsset(context.getAssets(), "Montserrat-Light.ttf");
        mediumFont = Typeface.createFromAsset(context.getAssets(), "Montserrat-Medium.ttf");

    }

    /**
     * Only the context from the first call is used to read the assets. Later calls return the
     * existing instance and ignore their argument.
     */
    @NonNull
    public static FontProvider getInstance(
            @NonNull Context appContext
    ) {
        if (instance == null) {
            instance = new FontProvider(appContext);
        }

        return instance;
    }



}
