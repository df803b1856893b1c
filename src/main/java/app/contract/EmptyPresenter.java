/*
 * Declares a presenter with no added members, using Object as its view type and EmptyModel as its
 * model.
 */
package app.contract;

import app.mvp.UpdatePresenterContract;

public interface EmptyPresenter extends UpdatePresenterContract<EmptyPresenter, Object, EmptyModel> {
}
