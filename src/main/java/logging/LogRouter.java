/*
 * Keeps a static array of log trees, empty at the start, and a root composite tree that forwards
 * calls to all of them.
 */
package logging;

import java.util.ArrayList;

public final class LogRouter {

	public static final LogTree[] EMPTY_TREES = new LogTree[0];
	public static volatile LogTree[] trees;
	public static final LogTree ROOT;

	static {
		new ArrayList<>();
		trees = EMPTY_TREES;
		ROOT = new CompositeLogTree();
	}

	/**
	 * Stores the tag in each tree's thread-local for the calling thread only, then returns the
	 * root so a call can be chained, as in LogRouter.tag(t).log(...).
	 */
	public static LogTree tag(String tag) {
		LogTree[] trees = LogRouter.trees;

		for (int i = 0; i < trees.length; ++i) {
			LogTree tree = trees[i];
			tree.tag.set(tag);
		}

		return ROOT;
	}

	public abstract static class LogTree {
		public final ThreadLocal<String> tag = new ThreadLocal<>();

		public abstract void log(String tag, Object... args);

		public abstract void logOther(String tag, Object... args);
	}
}
