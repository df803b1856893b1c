package app.mvp;

import app.bean.AppPackage;
import app.model.IModel;

import v6.l_2;

/**
 * Model side of the update flow: update check, clearing stored users, and login state.
 */
public interface UpdateSource extends IModel {

    public l_2<AppPackage> checkUpdate(boolean intent);

    public l_2<Boolean> loadUserInfo();

    public l_2<Boolean> checkLoginState();
}
