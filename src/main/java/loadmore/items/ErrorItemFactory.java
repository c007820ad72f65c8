/*
 * Error-row factory interface whose companion builds one ErrorItemFactoryImpl in its static
 * initializer and returns it from getProvider.
 */
package loadmore.items;

public interface ErrorItemFactory {
    /**
     * Reading COMPANION loads the companion class, which creates the shared default provider.
     */
    ErrorItemFactory.ErrorItemFactoryCompanion COMPANION = ErrorItemFactoryCompanion.INSTANCE;

    public static final class ErrorItemFactoryCompanion {
        public static final ErrorItemFactory provider;
        public static final ErrorItemFactoryCompanion INSTANCE;

        public final ErrorItemFactory getProvider() {
            return provider;
        }

        static {
            ErrorItemFactoryCompanion companion = new ErrorItemFactoryCompanion();
            INSTANCE = companion;
            ErrorItemFactory impl = new ErrorItemFactoryImpl();
            provider = impl;
        }
    }
}
