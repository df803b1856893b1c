/*
 * Static, synchronized stack of presenters in attach order, with cleared weak references pruned as
 * they are met; attach, detach and top all lock the class, and the private remove helper relies on
 * that lock since it is not synchronized itself.
 */
package app.navigation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.presenter.IPresenter;

/**
 * The presenters of the open screens, the last attached on top: the base activity attaches each
 * screen's presenter when it is created and detaches it when destroyed. Presenters are held weakly.
 */
public final class PageStack {
    private static final List<WeakReference<IPresenter<?, ?, ?>>> stack = new ArrayList<>();

    private PageStack() {
    }

    /**
     * Puts the presenter on top; one already in the stack moves to the top.
     */
    public static synchronized void attach(IPresenter<?, ?, ?> presenter) {
        remove(presenter);
        stack.add(new WeakReference<IPresenter<?, ?, ?>>(presenter));
    }

    public static synchronized void detach(IPresenter<?, ?, ?> presenter) {
        remove(presenter);
    }

    /**
     * The presenter on top, or null when the stack is empty.
     */
    public static synchronized IPresenter<?, ?, ?> top() {
        // Scans from the newest entry down, dropping cleared references on the way; with [A, B
        // cleared, C cleared] it removes C and B and returns A.
        for (int i = stack.size() - 1; i >= 0; i--) {
            IPresenter<?, ?, ?> presenter = stack.get(i).get();
            if (presenter != null) {
                return presenter;
            }
            stack.remove(i);
        }
        return null;
    }

    public static synchronized void clear() {
        stack.clear();
    }

    private static void remove(IPresenter<?, ?, ?> presenter) {
        Iterator<WeakReference<IPresenter<?, ?, ?>>> iterator = stack.iterator();
        while (iterator.hasNext()) {
            IPresenter<?, ?, ?> item = iterator.next().get();
            // Matches by identity, and also drops any entry whose presenter was collected.
            if (item == null || item == presenter) {
                iterator.remove();
            }
        }
    }
}
