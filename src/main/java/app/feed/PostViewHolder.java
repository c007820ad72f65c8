/*
 * Inflates a post row for a RecyclerView and looks up its image, action, download and label views
 * once. They are exposed as public fields so callers can set them without calling findViewById
 * again for each item.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.jointz.android.font.TextViewFontMeduim;
import com.quickstatus.buntyfrombengal.R;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * Inflates with attachToRoot false, since RecyclerView adds the row to the list itself.
     */
    public static PostViewHolder create(ViewGroup container, int layoutId) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(layoutId, container, false);

        return new PostViewHolder(root);
    }

    /**
     * Image view that shows the post's picture.
     */
    public AppCompatImageView postImage;
    
    /**
     * Icons for the like, favorite, comment and share actions, found by the ids view_like,
     * favorite, comment and share.
     */
    public AppCompatImageView likeImage;
    public AppCompatImageView favoriteImage;
    public AppCompatImageView commentImage;
    public AppCompatImageView shareImage;
    
    /**
     * Button that also displays download progress.
     */
    public DownloadButtonProgress downloadButton;

    /**
     * Text labels under the post, each found by its own id in the row layout.
     */
    public TextViewFontMeduim whatsappLabel;
    public TextViewFontMeduim facebookLabel;
    public TextViewFontMeduim generalLabel;
    public TextViewFontMeduim downloadLabel;
    public TextViewFontMeduim viewLabel;

    /**
     * Each field is null if the inflated layout lacks that id, because findViewById returns null
     * for an id it does not find.
     */
    private PostViewHolder(View root) {
        super(root);
        this.postImage = root.findViewById(R.id.post_imageView);
        this.likeImage = root.findViewById(R.id.view_like);
        this.favoriteImage = root.findViewById(R.id.favorite);
        this.commentImage = root.findViewById(R.id.comment);
        this.shareImage = root.findViewById(R.id.share);
        this.downloadButton=root.findViewById(R.id.download);
        this.whatsappLabel = root.findViewById(R.id.whatsappText);
        this.facebookLabel = root.findViewById(R.id.facebooktext);
        this.generalLabel = root.findViewById(R.id.generaltext);
        this.downloadLabel = root.findViewById(R.id.downloadtext);
        this.viewLabel = root.findViewById(R.id.viewtext);
    }


}
