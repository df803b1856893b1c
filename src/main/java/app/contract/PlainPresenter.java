/*
 * Declares a presenter with no added members, using Object as its view type and PlainModel as its
 * model.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;

public interface PlainPresenter extends UpdatePresenterContract<PlainPresenter, Object, PlainModel> {
}
