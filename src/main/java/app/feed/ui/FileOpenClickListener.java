/*
 * Opens a local image file in an outside viewer when its view is clicked. The stored URI string is
 * parsed for its path, and the path is turned into a content URI through the app's FileProvider
 * with the authority "<package>.fileProvider". An ACTION_VIEW intent for JPEG data is then started
 * with read access granted.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileOpenClickListener implements View.OnClickListener {
    public final String uriString;

    public FileOpenClickListener(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public final void onClick(View view) {
        Uri path;
        Uri uri = Uri.parse(this.uriString);
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(data)");
        String uriPath = uri.getPath();
        // A URI without a path component throws a NullPointerException here, before any provider
        // lookup.
        if (uriPath == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        try {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append(".fileProvider");
            // getUriForFile throws when no provider with this authority is declared or the file is
            // outside its configured paths; either case ends in the toast below and no intent.
            Uri contentUri = FileProvider.getUriForFile(context, sb.toString(), new File(uriPath));
            Intrinsics.checkNotNullExpressionValue(contentUri, "FileProvider.getUriForFi…                        )");
            path = contentUri;
        } catch (Exception unused) {
            common.util.ToastUtil.show("FileProvider not found. Please declare your FileProvider in manifest.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "image/jpeg");
        // The read grant lets the receiving app open the content URI, and NEW_TASK lets
        // startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
