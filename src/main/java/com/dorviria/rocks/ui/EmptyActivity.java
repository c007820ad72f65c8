package com.dorviria.rocks.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import common.util.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class EmptyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringBuilder builder = new StringBuilder("file://");
        builder.append(getIntent().getStringExtra("path"));
        // Always passes a null URI, so viewImage resolves a FileProvider URI itself.
        viewImage(this, builder.toString(), null);
    }

    /**
     * A null path does nothing and leaves the activity open.
     */
    public final void viewImage(Context context, String path, Uri uri) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (path != null) {
            Uri parsedUri = Uri.parse(path);
            Intrinsics.checkNotNullExpressionValue(parsedUri, "Uri.parse(path)");
            String filePath = parsedUri.getPath();
            if (filePath != null) {
                Intrinsics.checkNotNullExpressionValue(filePath, "Uri.parse(path).path!!");
                Uri contentUri = uri;
                if (uri == null) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append(getPackageName());
                        sb.append(".fileProvider");
                        // The authority is the package name plus ".fileProvider" and must match
                        // the manifest's provider declaration.
                        contentUri = FileProvider.getUriForFile(context, sb.toString(), new File(filePath));
                    } catch (Exception e) {
                        ToastUtil.show("FileProvider not found. Please declare your FileProvider in manifest.");
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, "image/jpeg");
                // Read permission lets the viewer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Closes this activity after handing off the image.
                onBackPressed();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
