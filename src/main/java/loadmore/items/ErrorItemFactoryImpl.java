package loadmore.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quickstatus.buntyfrombengal.R;

import kotlin.jvm.internal.Intrinsics;

import loadmore.api.LoadMoreController;

/**
 * The footer row shown while the paginator is in error: a message and a retry button.
 */
public final class ErrorItemFactoryImpl implements ErrorItemFactory {
    public RecyclerView.ViewHolder createErrorViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_error, parent, false);
        return new ErrorViewHolder(view, view);
    }

    /** The retry button clears the error and asks again through RetryClickListener. */
    public void bindErrorViewHolder(RecyclerView.ViewHolder holder, int position, LoadMoreController paginator) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
        holder.itemView.findViewById(R.id.load_error_retry).setOnClickListener(new RetryClickListener(paginator));
    }
}
