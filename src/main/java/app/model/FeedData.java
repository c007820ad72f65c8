/*
 * An immutable record, apart from its like count, for one feed item read from JSON, with each
 * field bound to its snake_case key by Gson's SerializedName. The constructor rejects null
 * strings. equals, hashCode and toString all cover the same fourteen fields, so two items with
 * identical content compare equal and hash alike. totalLike alone is not final, so it can be
 * updated in place after construction.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class FeedData {
    @SerializedName("id")
    public final int id;
    @SerializedName("post_category")
    public final String postCategory;
    @SerializedName("category_menu_icon")
    public final String categoryMenuIcon;
    @SerializedName("category_list_icon")
    public final String categoryListIcon;
    @SerializedName("cat_id")
    public final int catId;
    @SerializedName("title")
    public final String title;
    @SerializedName("original_img_url")
    public final String originalImgUrl;
    @SerializedName("thumb_url")
    public final String thumbUrl;
    @SerializedName("total_download")
    public final String totalDownload;
    @SerializedName("wt_share")
    public final String wtShare;
    @SerializedName("fb_share")
    public final String fbShare;
    @SerializedName("created_on")
    public final String createdOn;
    /**
     * Left non-final so the like count can change after construction; because equals and hashCode
     * read it, changing it while the object sits in a hash-based collection leaves the object
     * filed under its old hash.
     */
    @SerializedName("total_like")
    public String totalLike;
    @SerializedName("general_share")
    public final String generalShare;

    /**
     * Every String parameter goes through Kotlin's checkParameterIsNotNull, which throws before
     * any field is assigned, so construction never stores a null string; the two int parameters
     * need no check.
     */
    public FeedData(int id, String postCategory, String categoryMenuIcon, String categoryListIcon, int catId, String title, String originalImgUrl, String thumbUrl, String totalDownload, String wtShare, String fbShare, String createdOn, String totalLike, String generalShare) {
        Intrinsics.checkParameterIsNotNull(postCategory, "post_category");
        Intrinsics.checkParameterIsNotNull(categoryMenuIcon, "category_menu_icon");
        Intrinsics.checkParameterIsNotNull(categoryListIcon, "category_list_icon");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(originalImgUrl, "img_url");
        Intrinsics.checkParameterIsNotNull(thumbUrl, "original_img_url");
        Intrinsics.checkParameterIsNotNull(totalDownload, "total_download");
        Intrinsics.checkParameterIsNotNull(wtShare, "wt_share");
        Intrinsics.checkParameterIsNotNull(fbShare, "fb_share");
        Intrinsics.checkParameterIsNotNull(createdOn, "created_on");
        Intrinsics.checkParameterIsNotNull(totalLike, "total_like");
        Intrinsics.checkParameterIsNotNull(generalShare, "general_share");
        this.id = id;
        this.postCategory = postCategory;
        this.categoryMenuIcon = categoryMenuIcon;
        this.categoryListIcon = categoryListIcon;
        this.catId = catId;
        this.title = title;
        this.originalImgUrl = originalImgUrl;
        this.thumbUrl = thumbUrl;
        this.totalDownload = totalDownload;
        this.wtShare = wtShare;
        this.fbShare = fbShare;
        this.createdOn = createdOn;
        this.totalLike = totalLike;
        this.generalShare = generalShare;
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be a FeedData, so null or
     * another type gives false. The ints are then compared with == and the strings with
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedData) {
                FeedData other = (FeedData) obj;
                if (this.id == other.id && Intrinsics.areEqual(this.postCategory, other.postCategory) && Intrinsics.areEqual(this.categoryMenuIcon, other.categoryMenuIcon) && Intrinsics.areEqual(this.categoryListIcon, other.categoryListIcon) && this.catId == other.catId && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.originalImgUrl, other.originalImgUrl) && Intrinsics.areEqual(this.thumbUrl, other.thumbUrl) && Intrinsics.areEqual(this.totalDownload, other.totalDownload) && Intrinsics.areEqual(this.wtShare, other.wtShare) && Intrinsics.areEqual(this.fbShare, other.fbShare) && Intrinsics.areEqual(this.createdOn, other.createdOn) && Intrinsics.areEqual(this.totalLike, other.totalLike) && Intrinsics.areEqual(this.generalShare, other.generalShare)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds all fields in declaration order with the usual multiply-by-31 step; a null string adds
     * 0 and int overflow wraps silently. For example, with id 1 and the three category strings
     * null, the first partial hash is ((1*31+0)*31+0)*31+0 = 29791, which is then carried on
     * through catId and the remaining fields.
     */
    @Override
    public int hashCode() {
        int field = this.id;
        String value = this.postCategory;
        int hash = ((field * 31 + (value != null ? value.hashCode() : 0)) * 31 + (this.categoryMenuIcon != null ? this.categoryMenuIcon.hashCode() : 0)) * 31 + (this.categoryListIcon != null ? this.categoryListIcon.hashCode() : 0);
        field = this.catId;
        value = this.title;
        hash = (((hash * 31 + field) * 31 + (value != null ? value.hashCode() : 0)) * 31 + (this.originalImgUrl != null ? this.originalImgUrl.hashCode() : 0)) * 31 + (this.thumbUrl != null ? this.thumbUrl.hashCode() : 0);
        value = this.totalDownload;
        hash = ((hash * 31 + (value != null ? value.hashCode() : 0)) * 31 + (this.wtShare != null ? this.wtShare.hashCode() : 0)) * 31 + (this.fbShare != null ? this.fbShare.hashCode() : 0);
        value = this.createdOn;
        hash = ((hash * 31 + (value != null ? value.hashCode() : 0)) * 31 + (this.totalLike != null ? this.totalLike.hashCode() : 0)) * 31;
        value = this.generalShare;
        return hash + (value != null ? value.hashCode() : 0);
    }

    /**
     * Labels values with snake_case keys rather than the Java field names.
     */
    @Override
    public String toString() {
        // Lists every field in declaration order.
        StringBuilder builder = new StringBuilder("FeedData(id=");
        builder = builder.append(this.id).append(", post_category=").append(this.postCategory).append(", category_menu_icon=").append(this.categoryMenuIcon).append(", category_list_icon=").append(this.categoryListIcon).append(", cat_id=");
        builder = builder.append(this.catId).append(", title=").append(this.title).append(", img_url=").append(this.originalImgUrl).append(", original_img_url=").append(this.thumbUrl).append(", total_download=");
        builder = builder.append(this.totalDownload).append(", wt_share=").append(this.wtShare).append(", fb_share=").append(this.fbShare).append(", created_on=").append(this.createdOn).append(", total_like=");
        return builder.append(this.totalLike).append(", general_share=").append(this.generalShare).append(")").toString();
    }
}
