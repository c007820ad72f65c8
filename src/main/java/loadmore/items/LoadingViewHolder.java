/*
 * Holds the loading row's view. Only itemView reaches the base class, and containerView is not
 * kept.
 */
package loadmore.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View containerView, View itemView) {
        super(itemView);
    }
}
