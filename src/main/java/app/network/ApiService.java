package app.network;

import h.H;
import h.J;

import j.b.p;

/**
 * Every parameter is passed as a String under the name in its annotation, so page number, limit
 * and post id are sent as text.
 */
public interface ApiService {

    @j.b.d_2("token_new.php")
    j.b_2<H> requestToken(@p("token_id") String tokenId, @p("device_id") String deviceId);

    @j.b.d_2("post_list_new.php")
    j.b_2<J> getPostList(@p("category") String category, @p("pageno") String pageNo, @p("limit") String limit);

    @j.b.d_2("post_category_new.php")
    j.b_2<J> getPostCategories();

    @j.b.d_2("post_view_count.php")
    j.b_2<H> incrementViewCount(@p("post_id") String postId, @p("action") String action);

    @j.b.d_2("rocks_contact_us.php")
    j.b_2<J> submitContactUs(@p("subject") String subject, @p("message") String message, @p("email") String email);

    @j.b.d_2("rocks_check_version.php")
    j.b_2<app.model.VersionModel> getVersion();

}
