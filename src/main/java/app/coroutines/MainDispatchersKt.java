/*
 * Helpers for building the Main dispatcher. createMainDispatcher asks a factory for one and routes
 * any failure to rethrowOrMissingMain. That method rethrows a given cause as is, or, when the
 * cause is null, throws the IllegalStateException about the missing Main module.
 * isMissingDispatcher recognizes a MissingMainDispatcher through getImmediate().
 */
package app.coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatchersKt {
    public static final MainCoroutineDispatcher createMainDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> allFactories) {
        MainCoroutineDispatcher dispatcher;
        try {
            dispatcher = factory.createDispatcher(allFactories);
        } catch (Throwable cause) {
            // A non-null cause always makes rethrowOrMissingMain throw, so this assignment never
            // completes and the factory's error is passed up unchanged.
            dispatcher = rethrowOrMissingMain(cause, factory.hintOnError());
        }
        return dispatcher;
    }

    public static final boolean isMissingDispatcher(MainCoroutineDispatcher dispatcher) {
        return dispatcher.getImmediate() instanceof MissingMainDispatcher;
    }

    public static final Void throwMissingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    static final MissingMainDispatcher rethrowOrMissingMain(Throwable cause, String errorHint) {
        if (cause == null) {
            throwMissingMainDispatcher();
            throw new KotlinNothingValueException();
        }
        throw sneakyThrow(cause);
    }

    /**
     * Bit 1 clears cause and bit 2 clears errorHint. For example, mask=3 clears both and mask=2 keeps cause.
     */
    static MissingMainDispatcher rethrowOrMissingMain$default(Throwable cause, String errorHint, int mask, Object unused) {
        if ((mask & 1) != 0) {
            cause = null;
        }
        if ((mask & 2) != 0) {
            errorHint = null;
        }
        return rethrowOrMissingMain(cause, errorHint);
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast does not fail at run time and the original
        // throwable, checked or not, leaves as it is.
        throw (T) thrown;
    }
}
