/*
 * Lazily created, process-wide holder whose only state is the downloadActive flag;
 * DownloadController clears it on release and when it finds a saved file. The static companion
 * exposes the instance field. getOrCreateInstance creates the holder under the companion's lock,
 * so concurrent first calls share one instance.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared singleton holding the download session state.
 */
public final class SessionHolder {

    public boolean downloadActive;

    public static SessionHolder instance;

    private SessionHolder() {
    }

    public static final class Companion {

        /**
         * Bypasses the lock. Passing null makes the next getOrCreateInstance create a new holder
         * with downloadActive set to false.
         */
        public final void setInstance(SessionHolder instance) {
            SessionHolder.instance = instance;
        }

        public final SessionHolder getInstance() {
            return SessionHolder.instance;
        }

        public final SessionHolder getOrCreateInstance() {
            synchronized (this) {
                if (SessionHolder.companion.getInstance() == null) {
                    SessionHolder.companion.setInstance(new SessionHolder());
                }

                SessionHolder holder = SessionHolder.companion.getInstance();
                if (holder == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                return holder;
            }
        }

        private Companion() {
        }
    }

    public static final SessionHolder.Companion companion = new SessionHolder.Companion();


}
