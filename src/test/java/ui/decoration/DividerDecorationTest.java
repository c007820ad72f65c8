/*
 * Checks, under Robolectric, how DividerDecoration offsets and paints the dividers of a vertical
 * list of four 100 px rows in a 300 px wide list. Each test fills a Builder and passes it to
 * decorate. decorate adds the decoration, runs layout by idling the main looper, then calls onDraw
 * once with a recording Canvas. That canvas stores each drawRect's bounds and paint colour in draw
 * order, and the assertions compare row positions and those rectangles.
 */
package ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quickstatus.buntyfrombengal.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DividerDecorationTest {
    private Activity activity;
    private RecyclerView list;
    /**
     * Filled only by canvas, one entry per drawRect call, so index i lines up with the i-th
     * divider drawn and with colours.get(i).
     */
    private final List<Rect> drawn = new ArrayList<>();
    private final List<Integer> colours = new ArrayList<>();
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Float bounds are cast to int, so the Rect assertions compare whole pixels.
            drawn.add(new Rect((int) left, (int) top, (int) right, (int) bottom));
            colours.add(paint.getColor());
        }
    };

    /** Four rows of 100 px in a 300 px wide list. */
    @Before
    public void showList() {
        // setup() takes the activity through resume, so the list set as content below is attached
        // to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // A fixed 100 px row height makes positions predictable: row i starts at i times
                // (100 plus the divider height).
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // 1000 px is tall enough for all four rows plus their dividers, so getChildAt(0) to
        // getChildAt(3) all find a laid-out row.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 1000));
    }

    private DividerDecoration decorate(DividerDecoration.Builder builder) {
        DividerDecoration decoration = new DividerDecoration(builder);
        list.addItemDecoration(decoration);
        // Layout runs on the main looper. Without idling it here, the list has no laid-out
        // children when onDraw and the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly with the recording canvas so the test sees exactly what the decoration
        // draws.
        decoration.onDraw(canvas, list, new RecyclerView.State());
        return decoration;
    }

    @Test
    public void aDividerListOffsetsEachItemByItsDividerHeightAndMargins() {
        // the feed's divider: a colour, a size, two margins
        DividerDecoration.Builder builder = new DividerDecoration.Builder(activity);
        builder.colorProvider = new ConstantColorProvider(Color.RED);
        builder.sizeProvider = new ConstantSizeProvider(5);
        builder.marginResId(R.dimen.one_dp, R.dimen.five_dp);
        decorate(builder);
        // At mdpi 1 dp is 1 px, so the margins are 1 px on the left and 5 px on the right.
        int first = 1, second = 5; // one_dp, five_dp at mdpi

        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(first, row.getLeft());
            assertEquals(300 - second, row.getRight());
            // Each row plus its 5 px divider takes 105 px, so row 2 starts at 2 * 105 = 210.
            assertEquals(i * 105, row.getTop());
            // The divider fills the 5 px under row i, from 100 to 105 for row 0, with the same
            // side margins as the row.
            assertEquals(new Rect(first, i * 105 + 100, 300 - second, i * 105 + 105), drawn.get(i));
            assertEquals(Color.RED, (int) colours.get(i));
        }
    }

    @Test
    public void aColourWithoutASizeDrawsTwoPixels() {
        DividerDecoration.Builder builder = new DividerDecoration.Builder(activity);
        builder.colorProvider = new ConstantColorProvider(Color.BLUE);
        decorate(builder);
        // With no size given the divider is 2 px, so row 1 starts at 100 + 2.
        assertEquals(102, list.getChildAt(1).getTop());
        assertEquals(new Rect(0, 100, 300, 102), drawn.get(0));
    }

    @Test
    public void aSpacingProviderGivesTheHeightOfTheColouredDivider() {
        // PostListController's setup: a colour, the height as spacing
        DividerDecoration.Builder builder = new DividerDecoration.Builder(activity);
        builder.colorProvider = new ConstantColorProvider(Color.GRAY);
        // A spacing of 1 with zero-dp spacing dimens gives a 1 px divider, so row 1 starts at 101.
        builder.spacingProvider = new FixedSizeProvider(1);
        builder.setSpacingDimens(R.dimen.zerodp, R.dimen.zerodp);
        decorate(builder);
        assertEquals(101, list.getChildAt(1).getTop());
        assertEquals(new Rect(0, 100, 300, 101), drawn.get(0));
        assertEquals(Color.GRAY, (int) colours.get(0));
    }
}
