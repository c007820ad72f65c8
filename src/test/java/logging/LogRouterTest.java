/*
 * LogRouter.tag returns the shared ROOT tree. Calls on ROOT reach every tree in the static trees
 * array, in order, and each tree reads the tag through its own tag holder.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class LogRouterTest {
    private static final class Recorder extends LogRouter.LogTree {
        final StringBuilder seen = new StringBuilder();

        @Override
        public void log(String tag, Object... args) {
            // Writes the tree's current tag, the call's tag and its argument count; log("page", 2,
            // "loaded") under "Feed" gives "Feed:page2 ".
            seen.append(this.tag.get()).append(':').append(tag).append(args.length).append(' ');
        }

        @Override
        public void logOther(String tag, Object... args) {
            seen.append("other:").append(tag).append(' ');
        }
    }

    @After
    public void clearTrees() {
        // trees is static, so it is reset after each test to keep Recorder instances out of other
        // tests.
        LogRouter.trees = LogRouter.EMPTY_TREES;
    }

    @Test
    public void tagReachesEveryTree() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        LogRouter.trees = new LogRouter.LogTree[] {first, second};
        LogRouter.LogTree root = LogRouter.tag("Feed");
        assertSame(LogRouter.ROOT, root);
        root.log("page", 2, "loaded");
        root.logOther("x");
        assertEquals("Feed:page2 other:x ", first.seen.toString());
        assertEquals("Feed:page2 other:x ", second.seen.toString());
        // The tag is still set on the tree after the calls that used it.
        assertEquals("Feed", second.tag.get());
    }
}
