/*
 * Called through onDone for a tapped feed view. It reports the kind of share to the server, then
 * passes the thumbnail URL, a share target number and a non-cancelable progress dialog to
 * PostAdapter.startDownload.
 */
package app.feed.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import app.feed.ui.callback.CompletionCallback;
import app.model.FeedData;
import app.network.ApiClient;
import app.network.ApiService;
import app.network.CancelCallback;

import com.quickstatus.buntyfrombengal.R;

public final class ShareClickHandler implements CompletionCallback {

    public final PostAdapter presenter;
    public final FeedData shareData;
    public final View view;

    public ShareClickHandler(PostAdapter postAdapter, View view, FeedData feedData) {
        this.presenter = postAdapter;
        this.view = view;
        this.shareData = feedData;
    }

    @Override
    public void onDone() {
        Context context = this.view.getContext();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        int id = this.view.getId();
        // The target number i follows the tapped view's id. Comment gives 2 with a facebook_share
        // count, favorite gives 1 with whatsapp_share, and share gives 3 with general_share. Any
        // other id gives 1 with no count. ShareImageTask picks a target app for 1 and 2, and none
        // for 3.
        int i = 2;
        if (id != R.id.comment) {
            if (id != R.id.favorite) {
                i = 3;
                if (id == R.id.share) {
                    String dataId = String.valueOf(this.shareData.id);
                    // The count calls are fire-and-forget, and the download starts without waiting
                    // for them.
                    ApiClient.getRetrofit().create(ApiService.class).incrementViewCount(dataId, "general_share").enqueue(new CancelCallback());
                } else {
                    i = 1;
                }
            } else {
                String dataId = String.valueOf(this.shareData.id);
                ApiClient.getRetrofit().create(ApiService.class).incrementViewCount(dataId, "whatsapp_share").enqueue(new CancelCallback());
                i = 1;
            }
        } else {
            String dataId = String.valueOf(this.shareData.id);
            ApiClient.getRetrofit().create(ApiService.class).incrementViewCount(dataId, "facebook_share").enqueue(new CancelCallback());
        }
        PostAdapter.startDownload(this.presenter, context, this.shareData.thumbUrl, i, progressDialog);
    }
}
