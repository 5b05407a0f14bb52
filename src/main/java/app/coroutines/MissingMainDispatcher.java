package app.coroutines;

import W9.I0_2;
import W9.W_2;

/**
 * Marker type: isMissingDispatcher tests the result of Z0() against it.
 */
abstract class MissingMainDispatcher extends I0_2 implements W_2 {
}
