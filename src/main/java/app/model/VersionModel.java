/*
 * A response wrapper holding a status flag, a message and a list of VersionData, with equality and
 * hashing over those three fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VersionModel {
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<VersionData> data;

    /**
     * Two models are equal when status matches and message and list are equal, the list element by
     * element, with nulls matching nulls.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VersionModel) {
                VersionModel other = (VersionModel) obj;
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
     * status contributes 1 or 0. For example, true with a null message and null data gives
     * (1*31+0)*31+0 = 961.
     */
    @Override
    public int hashCode() {
        int flag = this.status ? 1 : 0;
        int result = flag;
        if (flag != 0) {
            result = 1;
        }

        String message = this.message;
        result = (result * 31 + (message != null ? message.hashCode() : 0)) * 31;
        List<VersionData> data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("VersionModel(status=");
        builder = builder.append(this.status).append(", message=").append(this.message).append(", data=");
        return builder.append(this.data).append(")").toString();
    }
}
