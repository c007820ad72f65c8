/*
 * Click listener for three share buttons on the details screen. The action code (0, 1 or 2) picks
 * a channel label that is sent with the post id to ApiService.incrementViewCount. The image named
 * by thumbnail is then saved through the screen's saveImageWithPermission. The count request is
 * queued with a CancelCallback and not awaited, so saving starts at once whatever the request's
 * outcome.
 */
package unnamed;

import android.view.View;

import app.network.ApiClient;
import app.network.ApiService;
import app.network.CancelCallback;

import com.dorviria.rocks.ui.DetailsScreen;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
	public final int action;
	public final Object thumbnail;
	public final Object id_post;
	public final Object it;

	@Override
	public final void onClick(View v) {

		switch (this.action) {
			case 0: {
				String id_post = (String)this.id_post;
				Intrinsics.checkNotNullExpressionValue(id_post, "id_post");
				// A new ApiService proxy is created from ApiClient's Retrofit instance on every
				// click.
				ApiClient.getRetrofit().create(ApiService.class)
						.incrementViewCount(id_post, "whatsapp_share")
						.enqueue(new CancelCallback());
				// v is the clicked view, checked for null before it is passed to the save call.
				Intrinsics.checkNotNullExpressionValue(v, "it");
				((DetailsScreen) this.it).saveImageWithPermission(v, (String)this.thumbnail);
				break;
			}
			case 1: {
				String id_post = (String)this.id_post;
				Intrinsics.checkNotNullExpressionValue(id_post, "id_post");
				ApiClient.getRetrofit().create(ApiService.class)
						.incrementViewCount(id_post, "facebook_share")
						.enqueue(new CancelCallback());
				Intrinsics.checkNotNullExpressionValue(v, "it");
				((DetailsScreen) this.it).saveImageWithPermission(v, (String)this.thumbnail);
				break;
			}
			case 2: {
				String id_post = (String)this.id_post;
				Intrinsics.checkNotNullExpressionValue(id_post, "id_post");
				ApiClient.getRetrofit().create(ApiService.class)
						.incrementViewCount(id_post, "general_share")
						.enqueue(new CancelCallback());
				Intrinsics.checkNotNullExpressionValue(v, "it");
				((DetailsScreen) this.it).saveImageWithPermission(v, (String)this.thumbnail);
				break;
			}
			default:
				throw null;
		}
	}

	/**
	 * it is the DetailsScreen host, id_post the post id and thumbnail the image string. All three
	 * are stored untyped and cast when clicked.
	 */
	public ShareClickListener(int action, Object it, Object id_post, Object thumbnail) {
		this.action = action;
		this.it = it;
		this.id_post = id_post;
		this.thumbnail = thumbnail;
	}
}
