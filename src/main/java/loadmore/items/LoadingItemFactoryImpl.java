/*
 * Creates the loading row by inflating the item_loading layout into a LoadingViewHolder. Binding
 * does nothing beyond rejecting a null holder.
 */
package loadmore.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quickstatus.buntyfrombengal.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingItemFactoryImpl implements LoadingItemFactory {
    public RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        } else {
            LayoutInflater inflater =
                    LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the layout params are resolved against it.
            View view = inflater.inflate(R.layout.item_loading, parent, false);

            // The same inflated view is passed as both the container and the item view.
            return new LoadingViewHolder(view, view);
        }
    }

    public void bindLoadingViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
    }
}
