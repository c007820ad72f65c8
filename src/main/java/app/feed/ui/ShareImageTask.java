/*
 * Builds a shareable image in the background and hands it to a share intent. doInBackground stacks
 * a header drawable above the image loaded from imageUrl, saves the result to the media store and
 * returns its URI. onPostExecute runs on the UI thread, dismisses the progress dialog shown by the
 * caller, and then either sends the image or, on failure, shows a toast and an interstitial ad.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dorviria.rocks.ui.DetailsScreen;
import com.quickstatus.buntyfrombengal.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;

public final class ShareImageTask extends AsyncTask<Void, Void, Uri> {
    public final String imageUrl;
    /**
     * Picks the receiving app in onPostExecute: 1 and 2 each pin one fixed package, and any other
     * value leaves the choice to the system.
     */
    public final int shareTarget;
    public final DetailsScreen screen;

    @Override
    public Uri doInBackground(Void... voids) {
        // The varargs array is only checked for null; its contents are never used.
        if (voids != null) {
            Uri uri = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inScaled off, the header keeps its pixel size instead of being scaled to the
            // screen density.
            options.inScaled = false;

            Bitmap header = BitmapFactory.decodeResource(this.screen.getResources(), R.drawable.header_gujju, options);
            try {
                RequestBuilder<Bitmap> request = Glide.with(this.screen).asBitmap();
                request.load(this.imageUrl);
                // submit().get() blocks this background thread until Glide has the bitmap. A load
                // failure throws into the catch below, and the task then returns null.
                Bitmap picture = request.submit().get();
                Intrinsics.checkNotNullExpressionValue(header, "source");
                // header image on top, downloaded image below it
                Bitmap combined = Bitmap.createBitmap(picture.getWidth(), picture.getHeight() + header.getHeight(), picture.getConfig());
                Canvas canvas = new Canvas(combined);
                canvas.drawBitmap(header, new Matrix(), null);
                canvas.drawBitmap(picture, 0.0f, (float) header.getHeight(), null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                combined.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // insertImage returns the new entry's URI as a string. A null return makes
                // Uri.parse throw, which the catch turns into a null result.
                uri = Uri.parse(MediaStore.Images.Media.insertImage(this.screen.getContentResolver(), combined, "Title", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        }
        Intrinsics.checkParameterIsNotNull(voids, "voids");
        throw null;
    }

    @Override
    public final void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        this.screen.getProgressDialog().dismiss();
        // A null URI means the image could not be downloaded, combined or saved.
        if (uri == null) {
            Toast.makeText(this.screen.getApplicationContext(), "Failed to share, Please try again!!", Toast.LENGTH_SHORT).show();
            DetailsScreen.showInterstitialAd(this.screen);
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            int i = this.shareTarget;
            // With the value 3 from the share button, neither branch runs and no package is set.
            if (i != 1) {
                if (i == 2) {
                    intent.setPackage("com.facebook.katana");
                }
            } else {
                intent.setPackage("com.whatsapp");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setDataAndType(uri, this.screen.getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_TEXT, this.screen.getString(R.string.share_image_title));
            intent.putExtra(Intent.EXTRA_SUBJECT, this.screen.getString(R.string.share_image_title));
            this.screen.startActivity(intent);
            // The flag is set to true only once the share activity has started, and the catch sets
            // it to false.
            DetailsScreen.setShowAppTextDialog(this.screen, true);
        } catch (Exception e) {
            Log.e("Error on sharing", e + " ");
            DetailsScreen.setShowAppTextDialog(this.screen, false);
            DetailsScreen.showInterstitialAd(this.screen);

            Context applicationContext;
            StringBuilder sb;
            // Targets other than 1 and 2 get a trailing space after the app_text message;
            // otherwise both branches build the same toast text.
            if (this.shareTarget != 1 && this.shareTarget != 2) {
                applicationContext = this.screen.getApplicationContext();
                sb = new StringBuilder();
                sb.append(this.screen.getText(R.string.app_text));
                sb.append(' ');

            } else {
                applicationContext = this.screen.getApplicationContext();
                sb = new StringBuilder();
                sb.append(this.screen.getText(R.string.app_text));
                sb.append("");

            }
            Toast.makeText(applicationContext, sb.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public ShareImageTask(DetailsScreen detailsScreen, String imageUrl, int shareTarget) {
        this.screen = detailsScreen;
        this.imageUrl = imageUrl;
        this.shareTarget = shareTarget;
    }
}
