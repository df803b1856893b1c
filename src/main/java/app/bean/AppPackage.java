/*
 * Read-only package details for the update flow; Parcelable, so an offer can travel in intents or
 * bundles.
 */
package app.bean;

import android.os.Parcelable;

/**
 * An installable app package offered by the update check.
 */
public interface AppPackage extends Parcelable {
    String version();

    String showVersion();

    String sha1();

    String desc();

    String url();

    boolean mandatory();
}
