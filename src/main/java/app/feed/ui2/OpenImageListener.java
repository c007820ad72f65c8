/*
 * Opens a local image file in an external viewer by turning its path into a content URI through
 * the app's FileProvider.
 */
package app.feed.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import common.util.ToastUtil;

import java.io.File;

public final class OpenImageListener implements View.OnClickListener {

    public final String fileUrl;

    public OpenImageListener(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public final void onClick(View view) {
        Uri uri;
        String path = Uri.parse(this.fileUrl).getPath();
        try {
            Context context = view.getContext();
            // The authority is the package name plus ".fileProvider" and must match the provider
            // declared in the manifest. Any failure, including a path the provider does not cover,
            // shows the toast and stops.
            uri = FileProvider.getUriForFile(view.getContext(), context.getPackageName() + ".fileProvider", new File(path));
        } catch (Exception e) {
            ToastUtil.show("FileProvider not found. Please declare your FileProvider in manifest.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/jpeg");
        // A new task is needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
