/*
 * Robolectric tests for LoadMorePresenter. The presenter replaces a RecyclerView's adapter with a
 * LoadMoreAdapter that appends a footer row, either loading or error. It calls a callback when the
 * list is scrolled near its end. The fixture is a 500 px list of 30 rows of 100 px each, so five
 * rows are visible at a time. The callback only counts its calls in asked, and count drives the
 * user adapter's size. The tests cover one request per load, the reset by setLoading(false), the
 * footer vanishing when there are no more items, the error footer and its retry, a first request
 * for an empty list, inserted ranges and grid spans.
 */
package loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quickstatus.buntyfrombengal.R;

import loadmore.adapter.LoadMoreAdapter;
import loadmore.adapter.LoadMorePresenter;
import loadmore.items.ErrorItemFactory;
import loadmore.items.LoadingItemFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMorePresenterTest {
    private RecyclerView list;
    /**
     * Number of times the presenter's load-more callback has run.
     */
    private int asked;
    /**
     * Read by the user adapter's getItemCount; tests change it before notifying that adapter.
     */
    private int count = 30;

    /** 30 rows of 100 px in a 500 px list shown in an activity. */
    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        idle();
    }

    private LoadMorePresenter paginate() {
        // The presenter gets the callback, the number 5, and the loading and error footer
        // providers.
        LoadMorePresenter presenter = new LoadMorePresenter(list, () -> asked++, 5,
                LoadingItemFactory.COMPANION.getProvider(), ErrorItemFactory.COMPANION.getProvider());
        // Lets the list lay out again with the wrapped adapter before a test scrolls or reads
        // asked.
        idle();
        return presenter;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scroll(int dy) {
        list.scrollBy(0, dy);
        idle();
    }

    private int footerType() {
        LoadMoreAdapter wrapper = (LoadMoreAdapter) list.getAdapter();
        int footer = wrapper.getExtraItemPosition();
        // Returns -1 when the wrapper reports no footer position, otherwise the footer row's view
        // type.
        return footer < 0 ? -1 : wrapper.getItemViewType(footer);
    }

    @Test
    public void scrollingNearTheEndAsksForMoreOnce() {
        paginate();
        scroll(1000);
        assertEquals(0, asked); // rows 10..14 shown
        // The offset is now 2200 px, showing rows 22 to 26, four rows above the footer at 30; this
        // brings the first request.
        scroll(1200);
        assertEquals(1, asked);
        // A small scroll back and forth fires scroll events again near the end, to prove no second
        // request is made while loading.
        scroll(-100);
        scroll(100);
        assertEquals(1, asked); // still loading
        assertEquals(LoadMoreAdapter.LOADING_VIEW_TYPE, footerType());
    }

    @Test
    public void aSecondRequestWaitsUntilLoadingEnds() {
        LoadMorePresenter presenter = paginate();
        scroll(2200);
        assertEquals(1, asked);
        // Ends the loading state, so the next scroll near the end asks again.
        presenter.setLoading(false);
        scroll(-100);
        scroll(100);
        assertEquals(2, asked);
    }

    @Test
    public void outOfItemsOrInErrorAsksNothingAndTheFooterShowsIt() {
        LoadMorePresenter presenter = paginate();
        // 31 = 30 rows + the loading footer.
        assertEquals(31, list.getAdapter().getItemCount());
        presenter.setNoMoreItems(true);
        idle();
        assertEquals(-1, footerType());
        assertEquals(30, list.getAdapter().getItemCount());
        // 3000 px is past the end, so the list stops at the bottom; with no footer and no more
        // items, nothing is asked.
        scroll(3000);
        assertEquals(0, asked);

        presenter.setNoMoreItems(false);
        presenter.setError(true);
        idle();
        assertEquals(LoadMoreAdapter.ERROR_VIEW_TYPE, footerType());
        scroll(3000);
        assertEquals(0, asked);
    }

    @Test
    public void retryClearsTheErrorAndAsksAgain() {
        LoadMorePresenter presenter = paginate();
        presenter.setError(true);
        idle();
        scroll(3000);
        assertEquals(0, asked);

        // The retry button lives in the error footer row, which is laid out because the list sits
        // at the bottom.
        list.findViewById(R.id.load_error_retry).performClick();
        idle();
        assertFalse(LoadMorePresenter.isError(presenter));
        assertEquals(1, asked);
        assertEquals(LoadMoreAdapter.LOADING_VIEW_TYPE, footerType());
    }

    @Test
    public void anEmptyListAsksAtOnceAndTheFooterFollowsTheAdapter() {
        // With no rows, the first request comes as soon as the presenter is created.
        count = 0;
        LoadMorePresenter presenter = paginate();
        assertEquals(1, asked);
        count = 15;
        // Notifying the user adapter must reach the wrapper: the footer moves to position 15,
        // right after the 15 rows.
        presenter.userAdapter.notifyDataSetChanged();
        idle();
        assertEquals(15, ((LoadMoreAdapter) list.getAdapter()).getExtraItemPosition());
    }

    @Test
    public void rowsInsertedAsARangeShowBeforeTheFooter() {
        LoadMorePresenter presenter = paginate();
        count = 35;
        // Rows 30 to 34 are inserted, so the footer moves from 30 to 35.
        presenter.userAdapter.notifyItemRangeInserted(30, 5);
        idle();
        // 5000 px clamps to the bottom, where both row 34 and the footer at 35 are laid out.
        scroll(5000);
        assertEquals("row 34", ((TextView) list.findViewHolderForAdapterPosition(34).itemView).getText().toString());
        assertEquals(LoadMoreAdapter.LOADING_VIEW_TYPE, list.findViewHolderForAdapterPosition(35).getItemViewType());
    }

    @Test
    public void inAGridTheFooterTakesTheWholeRow() {
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 3);
        list.setLayoutManager(grid);
        paginate();
        // With 3 columns, the footer at 30 spans all three while a normal row, 29, spans one.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(30));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(29));
    }
}
