/*
 * Parses sample JSON answers with a plain Gson into PostTitleModel, FeedModel and VersionModel.
 * The checks confirm that snake_case keys such as category_list_icon, total_pages and cat_id land
 * in their camelCase fields.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The models read the stand-in server's answers by their snake_case names. */
public class ModelJsonTest {
    /**
     * No naming policy is set, so each snake_case key reaches its camelCase field only through the
     * model's own field mapping.
     */
    private final Gson gson = new Gson();

    @Test
    public void categoryListParses() {
        PostTitleModel model = gson.fromJson("{\"status\":true,\"message\":\"Categories\",\"data\":[{\"id\":100,"
                + "\"category\":\"Contact Us\",\"category_menu_icon\":\"m.png\",\"category_list_icon\":\"l.png\"}]}", PostTitleModel.class);
        TitleCategoryModel row = model.getData().get(0);
        assertEquals(100, row.id);
        assertEquals("l.png", row.categoryListIcon);
    }

    @Test
    public void pageOfPostsParses() {
        String json = "{\"status\":true,\"message\":\"Posts\",\"total_pages\":3,\"data\":[{\"id\":7,\"post_category\":\"Love\","
                + "\"category_menu_icon\":\"i.png\",\"category_list_icon\":\"i.png\",\"cat_id\":2,\"title\":\"Love 1\","
                + "\"original_img_url\":\"post_7.png\",\"thumb_url\":\"thumb_7.png\",\"total_download\":\"4\",\"wt_share\":\"2\","
                + "\"fb_share\":\"0\",\"created_on\":\"2020-06-01\",\"total_like\":\"8\",\"general_share\":\"1\"}]}";
        FeedModel page = gson.fromJson(json, FeedModel.class);
        // total_pages arrives as the number 3 and fills an int field.
        assertEquals(3, page.totalPages);
        FeedData post = page.data.get(0);
        assertEquals("post_7.png", post.originalImgUrl);
        assertEquals("thumb_7.png", post.thumbUrl);
        assertEquals(2, post.catId);
        // total_like is a JSON string, so it stays the text "8" rather than becoming a number.
        assertEquals("8", post.totalLike);
    }

    @Test
    public void versionAnswerParses() {
        VersionModel model = gson.fromJson("{\"status\":true,\"message\":\"Current version\",\"data\":[{\"version\":9}]}",
                VersionModel.class);
        assertEquals(9, model.data.get(0).version);
    }
}
