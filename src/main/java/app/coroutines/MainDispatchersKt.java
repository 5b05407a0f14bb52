package app.coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatchersKt {
    /**
     * A factory failure rethrows the original throwable, because rethrowOrMissingMain never
     * returns normally.
     */
    public static final MainCoroutineDispatcher createMainDispatcher(MainDispatcherFactory mainDispatcherFactory, List<? extends MainDispatcherFactory> list) {
        MainCoroutineDispatcher createDispatcher;
        try {
            createDispatcher = mainDispatcherFactory.createDispatcher(list);
        } catch (Throwable th) {
            createDispatcher = rethrowOrMissingMain(th, mainDispatcherFactory.hintOnError());
        }
        return createDispatcher;
    }

    public static final boolean isMissingDispatcher(MainCoroutineDispatcher dispatcher) {
        return dispatcher.getImmediate() instanceof MissingMainDispatcher;
    }

    public static final Void throwMissingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /**
     * Never returns normally. A null throwable raises the missing-module IllegalStateException;
     * any other throwable is rethrown as is, without being wrapped.
     */
    static final MissingMainDispatcher rethrowOrMissingMain(Throwable th, String str) {
        if (th == null) {
            throwMissingMainDispatcher();
            throw new KotlinNothingValueException();
        }
        throw sneakyThrow(th);
    }

    /**
     * Bit 1 clears th and bit 2 clears str. For example, i=3 clears both and i=2 keeps th.
     */
    static MissingMainDispatcher rethrowOrMissingMain$default(Throwable th, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            th = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        return rethrowOrMissingMain(th, str);
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
