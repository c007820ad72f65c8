/*
 * A single-number version record bound to the JSON key "version".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class VersionData {
    @SerializedName("version")
    public int version;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VersionData) {
                VersionData other = (VersionData) obj;
                if (this.version == other.version) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The version itself is the hash, which stays consistent with equals comparing only that
     * field.
     */
    @Override
    public int hashCode() {
        return this.version;
    }

    /**
     * Prints under the label Data rather than the class name; for example, version 5 gives
     * "Data(version=5)".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Data(version=");
        builder = builder.append(this.version);
        builder.append(")");
        return builder.toString();
    }
}
