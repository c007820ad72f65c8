/*
 * Shows the category list: each row has a title and a circle-cropped icon that Glide loads. The
 * owner fills items directly and then calls notifyDataSetChanged. Each bound row gets a
 * NavigationClickListener, which reads this adapter's items and callback when the row is tapped.
 */
package app.feed.ui2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.callback.IndexCallback;
import app.feed.NavigationViewHolder;
import app.model.TitleCategoryModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.quickstatus.buntyfrombengal.R;

import java.util.ArrayList;

public final class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by NavigationClickListener at click time. It may be null, and then ordinary rows do
     * nothing when tapped.
     */
    public IndexCallback callback;
    public final ArrayList<TitleCategoryModel> items;

    public NavigationAdapter(IndexCallback indexCallback) {
        this.callback = indexCallback;
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int i) {
        NavigationViewHolder navigationViewHolder = (NavigationViewHolder) viewHolders;
        TitleCategoryModel titleCategoryModel = this.items.get(i);
        String category = titleCategoryModel.category;
        String iconUrl = titleCategoryModel.categoryMenuIcon;
        navigationViewHolder.title.setText(category);
        RequestBuilder<Drawable> requestBuilder = Glide.with(navigationViewHolder.image.getContext()).load(iconUrl.replace("http", "https").replace("httpss", "https"));
        // The shared request options are built once and reused.
        requestBuilder.apply(RequestOptions.circleCropTransform());
        requestBuilder.into(navigationViewHolder.image);
        // Each bind sets a fresh listener, which replaces the one left from the view's previous
        // row.
        viewHolders.itemView.setOnClickListener(new NavigationClickListener(this, viewHolders));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigation_list_row, viewGroup, false);
        return new NavigationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
