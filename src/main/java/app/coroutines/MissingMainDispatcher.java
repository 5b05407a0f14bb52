package app.coroutines;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Marker type: isMissingDispatcher tests the result of getImmediate() against it.
 */
abstract class MissingMainDispatcher extends MainCoroutineDispatcher implements Delay {
}
