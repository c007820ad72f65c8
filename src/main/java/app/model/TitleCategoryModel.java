/*
 * A mutable holder for one category entry: an int id, its name and two icon strings, each mapped
 * to a JSON key. Equality and hashing use all four fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TitleCategoryModel {
    @SerializedName("id")
    public int id;
    @SerializedName("category")
    public String category;
    @SerializedName("category_menu_icon")
    public String categoryMenuIcon;
    @SerializedName("category_list_icon")
    public String categoryListIcon;

    /**
     * Null fields compare equal to each other through Intrinsics.areEqual, so two fresh objects
     * with id 0 and every string null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TitleCategoryModel) {
                TitleCategoryModel other = (TitleCategoryModel) obj;
                if (this.id == other.id && Intrinsics.areEqual(this.category, other.category) && Intrinsics.areEqual(this.categoryMenuIcon, other.categoryMenuIcon) && Intrinsics.areEqual(this.categoryListIcon, other.categoryListIcon)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Multiplies by 31 between fields, and a null string adds 0. For example, id 2 with all
     * strings null gives ((2*31+0)*31+0)*31+0 = 59582.
     */
    @Override
    public int hashCode() {
        int id = this.id;
        String value = this.category;
        int hash = (id * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.categoryMenuIcon;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.categoryListIcon;
        return hash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TitleCategoryModel(id=");
        builder = builder.append(this.id).append(", category=").append(this.category).append(", category_menu_icon=").append(this.categoryMenuIcon).append(", category_list_icon=");
        return builder.append(this.categoryListIcon).append(")").toString();
    }
}
