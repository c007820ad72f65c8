/*
 * A response wrapper pairing a status flag and message with a list of TitleCategoryModel entries;
 * equals, hashCode and toString cover all three fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PostTitleModel {
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<TitleCategoryModel> data;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * model; it is null until data is assigned.
     */
    public final List<TitleCategoryModel> getData() {
        return this.data;
    }

    /**
     * Compares status with ==, then message and list null-safely; the list matches element by
     * element.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PostTitleModel) {
                PostTitleModel other = (PostTitleModel) obj;
                if (this.status == other.status && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * For example, status false, message "a" (hash 97) and null data give (0*31+97)*31+0 = 3007.
     */
    @Override
    public int hashCode() {
        int flag = this.status ? 1 : 0;
        int result = flag;
        if (flag != 0) {
            result = 1;
        }

        String message = this.message;
        result = result * 31 + (message != null ? message.hashCode() : 0);
        List<TitleCategoryModel> data = this.data;
        return result * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PostTitleModel(status=");
        builder = builder.append(this.status).append(", message=").append(this.message).append(", data=");
        return builder.append(this.data).append(")").toString();
    }
}
