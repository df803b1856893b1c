/*
 * Model contract giving RxJava streams for an update check, clearing users and the login state.
 */
package app.mvp;

import app.bean.AppPackage;
import app.model.IModel;

import io.reactivex.Observable;

public interface UpdateSource extends IModel {

    public Observable<AppPackage> checkUpdate(boolean force);

    public Observable<Boolean> clearUsers();

    public Observable<Boolean> checkLoginState();
}
