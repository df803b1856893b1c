/*
 * Keeps the front presenter in a static weak reference behind a Companion, so holding it here
 * never keeps a destroyed screen alive.
 */
package app.core;

import java.lang.ref.WeakReference;

import app.presenter.BasePresenter;

/**
 * Knows the presenter of the screen in front. The base activity sets it on resume and clears it
 * when that screen is destroyed.
 */
public final class PresenterManager {
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so a set on one thread is seen by getCurrent on another.
     */
    private static volatile WeakReference<BasePresenter> current;

    private PresenterManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final BasePresenter getCurrent() {
            WeakReference<BasePresenter> ref = current;
            // Null both when no presenter was set and when the presenter has already been
            // collected.
            return ref == null ? null : ref.get();
        }

        public final void setCurrent(BasePresenter presenter) {
            current = presenter == null ? null : new WeakReference<>(presenter);
        }

        /**
         * Clears the current presenter only if it is the given one.
         */
        public final void remove(BasePresenter presenter) {
            // Compares by identity, so an older screen's destroy cannot clear a presenter that a
            // newer screen has set.
            if (getCurrent() == presenter) {
                current = null;
            }
        }
    }
}
