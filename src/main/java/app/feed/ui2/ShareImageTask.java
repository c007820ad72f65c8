/*
 * Builds a shareable picture off the main thread by stacking a bundled header image above a
 * downloaded one and saving the result to the device's image store. Back on the main thread it
 * closes the progress dialog and sends the saved image with ACTION_SEND to the app that
 * shareTarget chooses.
 */
package app.feed.ui2;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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

import app.feed.ui.FeedFragment;
import app.feed.ui.callback.Marker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quickstatus.buntyfrombengal.R;

import java.io.ByteArrayOutputStream;

public final class ShareImageTask extends AsyncTask<Void, Void, Uri> {

    public final Context context;
    public final ProgressDialog dialog;
    public final String imageUrl;
    public final PostAdapter presenter;
    public final int shareTarget;

    public ShareImageTask(PostAdapter postAdapter, Context context, String imageUrl, ProgressDialog progressDialog, int shareTarget) {
        this.presenter = postAdapter;
        this.context = context;
        this.imageUrl = imageUrl;
        this.dialog = progressDialog;
        this.shareTarget = shareTarget;
    }

    @Override
    public Uri doInBackground(Void[] voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps the header at its pixel size, so its height matches
        // the offset used below on every screen.
        options.inScaled = false;
        Bitmap source = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.header_gujju, options);
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
            requestBuilder.load(this.imageUrl);
            // Blocks until Glide returns the bitmap. Glide permits this only off the main thread,
            // as here.
            Bitmap bitmap = requestBuilder.submit().get();
            // Stack the header image above the downloaded picture.
            Bitmap template = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + source.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(template);
            canvas.drawBitmap(source, new Matrix(), null);
            canvas.drawBitmap(bitmap, 0.0f, (float) source.getHeight(), null);
            template.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            ContentResolver contentResolver = this.context.getContentResolver();
            // Any failure here, including a null result from insertImage, ends in the catch and
            // returns null, which onPostExecute treats as a failed share.
            String insertImage = MediaStore.Images.Media.insertImage(contentResolver, template, "Title", "");
            return Uri.parse(insertImage);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        // The dialog is dismissed first, so it closes on every outcome.
        this.dialog.dismiss();
        if (uri == null) {
            Toast.makeText(this.context, "Failed to share, Please try again!!", Toast.LENGTH_SHORT).show();
            // When the adapter's item callback is set, it must be a FeedFragment. It receives "1"
            // here and in the catch below, and "" after a share starts.
            Marker itemCallback = PostAdapter.getItemCallback(this.presenter);
            if (itemCallback != null) {
                ((FeedFragment) itemCallback).onFirstPage(String.valueOf(1));
                return;
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            int i = this.shareTarget;
            // Targets 1 and 2 each restrict the intent to one app package. Any other value, such
            // as 3 from a general share, leaves the package open so the system resolves a handler.
            if (i == 1) {
                intent.setPackage("com.whatsapp");
            } else if (i == 2) {
                intent.setPackage("com.facebook.katana");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setDataAndType(uri, this.context.getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.share_image_title));
            intent.putExtra(Intent.EXTRA_SUBJECT, this.context.getString(R.string.share_image_title));
            this.context.startActivity(intent);
            Marker itemCallback = PostAdapter.getItemCallback(this.presenter);
            if (itemCallback != null) {
                ((FeedFragment) itemCallback).onFirstPage("");
                return;
            }
            return;
        } catch (Exception e) {
            // Reached when startActivity finds no matching activity, for example when the chosen
            // package is not installed.
            Log.e("Error on sharing", e + " ");
            Marker itemCallback = PostAdapter.getItemCallback(this.presenter);
            if (itemCallback != null) {
                ((FeedFragment) itemCallback).onFirstPage(String.valueOf(1));
            }
            int target = this.shareTarget;
            // All three target branches load the same app_text resource, so the toast text does
            // not depend on the target.
            CharSequence message = null;
            if (target != 1) {
                if (target != 2) {
                    if (this.context != null) {
                        message = this.context.getText(R.string.app_text);
                    }
                } else {
                    if (this.context != null) {
                        message = this.context.getText(R.string.app_text);
                    }
                }
            } else {
                if (this.context != null) {
                    message = this.context.getText(R.string.app_text);
                }
            }
            Toast.makeText(this.context, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }
}
