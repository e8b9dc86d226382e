package app.config3

import io.reactivex.rxjava3.core.Completable
interface ConfigLoader {
  /**
   * Returns the loaded configuration as Completable, with no arguments from the caller.
   */
  fun load(): Completable
}
