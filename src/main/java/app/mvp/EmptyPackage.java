/*
 * Null-object AppPackage: every text field is an empty string, it is not mandatory, and it writes
 * nothing to a Parcel. UpdateModel emits one from checkUpdate when it has no Context, so
 * subscribers still receive a package.
 */
package app.mvp;

import android.os.Parcel;

import app.bean.AppPackage;

public final class EmptyPackage implements AppPackage {
    @Override
    public String version() {
        return "";
    }

    @Override
    public String showVersion() {
        return "";
    }

    @Override
    public String sha1() {
        return "";
    }

    @Override
    public String desc() {
        return "";
    }

    @Override
    public String url() {
        return "";
    }

    @Override
    public boolean mandatory() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
    }
}
