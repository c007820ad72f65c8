/*
 * Loading-row factory interface whose companion creates one LoadingItemFactoryImpl when it is
 * first loaded and returns it from getProvider.
 */
package loadmore.items;

public interface LoadingItemFactory extends ItemFactory {

	/**
	 * Reading COMPANION triggers that static initializer.
	 */
	LoadingItemFactory.LoadingItemFactoryCompanion COMPANION = LoadingItemFactoryCompanion.INSTANCE;

	final class LoadingItemFactoryCompanion {
		public static final LoadingItemFactory provider;

		public static final LoadingItemFactory.LoadingItemFactoryCompanion INSTANCE;

		public final LoadingItemFactory getProvider() {
			return provider;
		}

		static {
			INSTANCE = new LoadingItemFactoryCompanion();
			LoadingItemFactory impl = new LoadingItemFactoryImpl();
			provider = impl;
		}
	}

}
