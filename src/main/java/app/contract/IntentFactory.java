package app.contract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
         * A non-empty message goes along as the "extra_key_message" extra.
         */
        public final Intent create(Context context, String message) {
            Intent intent = new Intent(context, EntranceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("extra_key_message", message);
            }
            return intent;
        }
    }
}
