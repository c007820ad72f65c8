/*
 * Handles a tap on a navigation row. Two special ids open a web page or the contact screen, and
 * any other id is passed by position to the adapter's callback.
 */
package app.feed.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.callback.IndexCallback;
import app.model.TitleCategoryModel;

import com.dorviria.rocks.ui.ContactUs;
import com.quickstatus.buntyfrombengal.R;

public final class NavigationClickListener implements View.OnClickListener {

    public final NavigationAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public NavigationClickListener(NavigationAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // The position is read when the row is tapped rather than when it was bound, so it follows
        // the row's current place in the list.
        Object obj = adapter.items.get(viewHolder.getAdapterPosition());
        int id = ((TitleCategoryModel) obj).id;
        // Id 101 opens the URL held in the privacy string resource with ACTION_VIEW. Id 100 builds
        // an intent for ContactUs. Both fall through to the shared startActivity below.
        if (id == 101) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(view.getContext().getString(R.string.privacy)));
        } else if (id != 100) {
            IndexCallback indexCallback = adapter.callback;
            if (indexCallback == null) {
                return;
            }
            indexCallback.onIndex(viewHolder.getAdapterPosition());
            return;
        } else {
            Context context = view.getContext();
            intent = new Intent(context, ContactUs.class);
        }
        view.getContext().startActivity(intent);
    }
}
