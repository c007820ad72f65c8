/*
 * Declares the GET endpoints, which are resolved against ApiClient's base URL and take every
 * argument as a query parameter. Each one except getVersion returns the raw body; Gson converts
 * the getVersion body into VersionModel.
 */
package app.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("token_new.php")
    Call<ResponseBody> requestToken(@Query("token_id") String tokenId, @Query("device_id") String deviceId);

    @GET("post_list_new.php")
    Call<ResponseBody> getPostList(@Query("category") String category, @Query("pageno") String pageNo, @Query("limit") String limit);

    @GET("post_category_new.php")
    Call<ResponseBody> getPostCategories();

    /**
     * DownloadListener calls this with action "download" after a download finishes.
     */
    @GET("post_view_count.php")
    Call<ResponseBody> incrementViewCount(@Query("post_id") String postId, @Query("action") String action);

    @GET("rocks_contact_us.php")
    Call<ResponseBody> submitContactUs(@Query("subject") String subject, @Query("message") String message, @Query("email") String email);

    @GET("rocks_check_version.php")
    Call<app.model.VersionModel> getVersion();

}
