/*
 * Holds a navigation row's circular image and title views, looked up once by id when the holder is
 * built, so binding code can set them directly.
 */
package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quickstatus.buntyfrombengal.R
import de.hdodenhof.circleimageview.CircleImageView

class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    var title: AppCompatTextView

    @JvmField
    var image: CircleImageView

    /**
     * Both casts throw if the row layout lacks these ids or holds other view types.
     */
    init {
        image = itemView.findViewById<View>(R.id.navigation_row_image) as CircleImageView
        title = itemView.findViewById<View>(R.id.navigation_row_title) as AppCompatTextView
    }
}
