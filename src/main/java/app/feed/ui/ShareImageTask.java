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

/**
 * Puts a fixed header above the downloaded picture, stores the result in MediaStore and opens a
 * share intent for it.
 */
public final class ShareImageTask extends AsyncTask<Void, Void, Uri> {
    public final String imageUrl;
    public final int shareTarget;
    public final DetailsScreen screen;

    @Override
    public Uri doInBackground(Void... voidArr) {
        if (voidArr != null) {
            Uri uri = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the header at its pixel size rather than scaling it to screen
            // density.
            options.inScaled = false;

            Bitmap decodeResource = BitmapFactory.decodeResource(this.screen.getResources(), R.drawable.header_gujju, options);
            try {
                RequestBuilder<Bitmap> request = Glide.with(this.screen).asBitmap();
                request.load(this.imageUrl);
                Bitmap bitmap2 = (Bitmap) request.submit().get();
                Intrinsics.checkNotNullExpressionValue(decodeResource, "source");
                // header image on top, downloaded image below it
                Bitmap createBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight() + decodeResource.getHeight(), bitmap2.getConfig());
                Canvas canvas = new Canvas(createBitmap);
                canvas.drawBitmap(decodeResource, new Matrix(), null);
                canvas.drawBitmap(bitmap2, 0.0f, (float) decodeResource.getHeight(), null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                uri = Uri.parse(MediaStore.Images.Media.insertImage(this.screen.getContentResolver(), createBitmap, "Title", ""));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return uri;
        }
        Intrinsics.checkParameterIsNotNull(voidArr, "voids");
        throw null;
    }

    @Override
    public final void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        this.screen.getProgressDialog().dismiss();
        if (uri == null) {
            Toast.makeText(this.screen.getApplicationContext(), "Failed to share, Please try again!!", Toast.LENGTH_SHORT).show();
            DetailsScreen.showInterstitialAd(this.screen);
            return;
        }

        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            int i = this.shareTarget;
            // Targets 1 and 2 pin the intent to a fixed app package. Target 3 leaves the system to
            // pick the receiver.
            if (i != 1) {
                if (i == 2) {
                    intent.setPackage("com.facebook.katana");
                }
            } else {
                intent.setPackage("com.whatsapp");
            }
            intent.addFlags(1);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setDataAndType(uri, this.screen.getContentResolver().getType(uri));
            intent.putExtra("android.intent.extra.TEXT", this.screen.getString(R.string.share_image_title));
            intent.putExtra("android.intent.extra.SUBJECT", this.screen.getString(R.string.share_image_title));
            // startActivity throws when no activity matches, for example when the pinned app is
            // absent. The catch then shows a toast.
            this.screen.startActivity(intent);
            // Set true only after the share activity has started.
            DetailsScreen.setShowAppTextDialog(this.screen, true);
        } catch (Exception e2) {
            Log.e("Error on sharing", e2 + " ");
            DetailsScreen.setShowAppTextDialog(this.screen, false);
            DetailsScreen.showInterstitialAd(this.screen);

            Context applicationContext;
            StringBuilder sb;
            int i2 = this.shareTarget;
            if (i2 != 1 && i2 != 2) {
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

    /**
     * shareTarget is 1, 2 or 3, as chosen in ActionClickLambda.
     */
    public ShareImageTask(DetailsScreen detailsScreen, String str, int i2) {
        this.screen = detailsScreen;
        this.imageUrl = str;
        this.shareTarget = i2;
    }
}
