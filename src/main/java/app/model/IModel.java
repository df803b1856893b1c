package app.model;

/**
 * Marker for the model side of a presenter.
 */
public interface IModel {
}
