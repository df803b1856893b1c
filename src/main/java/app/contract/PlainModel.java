/*
 * Declares a model type with no members beyond those of UpdateSource.
 */
package app.contract;

import app.mvp.UpdateSource;

public interface PlainModel extends UpdateSource {
}
