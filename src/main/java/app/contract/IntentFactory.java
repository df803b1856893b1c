/*
 * Companion-style holder, so callers write IntentFactory.Companion.create; the private
 * constructors keep both classes from being built elsewhere.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import com.draranex.promote.ui.EntranceActivity;

/**
 * Builds the intent of the start screen, which replaces the whole task.
 */
public final class IntentFactory {
    public static final Companion Companion = new Companion();

    private IntentFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The start screen, in a new task in place of the old one.
         */
        public final Intent create(Context context, String message) {
            Intent intent = new Intent(context, EntranceActivity.class);
            // NEW_TASK allows a start from a context that is not an activity, and CLEAR_TASK first
            // finishes every activity already in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
    }
}
