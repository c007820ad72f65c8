/*
 * A single click listener class serves several dashboard buttons, and the action code fixed at
 * construction picks the behaviour. 0 runs the main button handler, 1 opens a share chooser with a
 * text, 2 calls DashBoard.openPlayStoreFrom, and 3 and 4 open two URLs read from string resources.
 * The dashboard is stored as Object and cast to DashBoard on each click, so it must be one.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dorviria.rocks.ui.DashBoard;
import com.quickstatus.buntyfrombengal.R;

import kotlin.jvm.internal.Intrinsics;

public final class DashBoardClickListener implements View.OnClickListener {
	public final int action;
	public final Object dashBoard;

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
				((DashBoard)this.dashBoard).onMainButtonClick();
				break;
			case 1: {
				// Builds an ACTION_SEND intent carrying the share_image_title text as plain text
				// and wraps it in a chooser titled with app_name, so the user picks the receiving
				// app.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, ((DashBoard)this.dashBoard).getResources().getText(R.string.share_image_title));
				intent.setType("text/plain");
				((DashBoard)this.dashBoard).startActivity(Intent.createChooser(intent, ((DashBoard)this.dashBoard).getResources().getText(R.string.app_name)));
				break;
			}
			case 2:
				DashBoard.openPlayStoreFrom((DashBoard)this.dashBoard);
				break;
			case 3: {
				DashBoard board = (DashBoard)this.dashBoard;
				String url = board.getString(R.string.fb_page);
				// Asserts that the resource string is non-null before it reaches the URL helper.
				Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.fb_page)");
				DashBoard.openUrlFrom(board, url);
				break;
			}
			case 4: {
				DashBoard board = (DashBoard)this.dashBoard;
				String url = board.getString(R.string.insta);
				Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.insta)");
				DashBoard.openUrlFrom(board, url);
				break;
			}
			default:
				throw null;
		}
	}

	public DashBoardClickListener(int action, Object dashBoard) {
		this.action = action;
		this.dashBoard = dashBoard;
	}
}
