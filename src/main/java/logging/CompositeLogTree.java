/*
 * Sends each log and logOther call to every tree registered in LogRouter.trees, in array order.
 * With none registered, the calls do nothing.
 */
package logging;

public final class CompositeLogTree extends LogRouter.LogTree {
	@Override
	public void log(String tag, Object... args) {
		// The volatile array is read once into a local, so the loop works on one snapshot.
		LogRouter.LogTree[] trees = LogRouter.trees;
		for (int i = 0, size = trees.length; i < size; i++) {
			trees[i].log(tag, args);
		}
	}

	@Override
	public void logOther(String tag, Object... args) {
		LogRouter.LogTree[] trees = LogRouter.trees;
		int i = 0;

		for (int size = trees.length; i < size; ++i) {
			LogRouter.LogTree tree = trees[i];
			tree.logOther(tag, args);
		}
	}
}
