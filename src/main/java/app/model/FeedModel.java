/*
 * A response wrapper for a paged feed: a status flag, a message, the page count and the list of
 * FeedData items. All are mutable and filled from the matching JSON keys.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FeedModel {
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("total_pages")
    public int totalPages;
    @SerializedName("data")
    public List<FeedData> data;

    /**
     * List equality is element-wise, so two responses match only if every FeedData, in order, is
     * equal and status, message and page count match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedModel) {
                FeedModel other = (FeedModel) obj;
                if (this.status == other.status && Intrinsics.areEqual(this.message, other.message) && this.totalPages == other.totalPages && Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * status counts as 1 or 0. For example, true with a null message, 3 pages and null data gives
     * ((1*31+0)*31+3)*31+0 = 29884.
     */
    @Override
    public int hashCode() {
        int flag = this.status ? 1 : 0;
        int result = flag;
        if (flag != 0) {
            result = 1;
        }

        String message = this.message;
        result = (result * 31 + (message != null ? message.hashCode() : 0)) * 31 + this.totalPages;
        List<FeedData> data = this.data;
        return result * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FeedModel(status=");
        builder = builder.append(this.status).append(", message=").append(this.message).append(", total_pages=").append(this.totalPages).append(", data=");
        return builder.append(this.data).append(")").toString();
    }
}
