/*
 * AndroidX FileProvider subclass whose Bundle-based query override passes every argument straight
 * to the parent.
 */
package com.draranex.promote.provider;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

public final class FileProvider extends androidx.core.content.FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, queryArgs, cancellationSignal);
    }
}
