/*
 * Finds the Main dispatcher once, when the class is first initialized, and keeps it in the static
 * mainDispatcher field. loadMainDispatcher gathers every MainDispatcherFactory that ServiceLoader
 * finds on that interface's class loader and keeps the one with the highest load priority. It then
 * asks MainDispatchersKt.createMainDispatcher to build a dispatcher from it. When no factory is
 * found or building fails, the failure is thrown through MainDispatchersKt, so it escapes the
 * static initializer and class initialization fails.
 */
package app.coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.internal.SystemPropsKt;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        SystemPropsKt.systemProp("kotlinx.coroutines.fast.service.loader", true);
        mainDispatcher = INSTANCE.loadMainDispatcher();
    }

    private MainDispatcherLoader() {
    }

    private final MainCoroutineDispatcher loadMainDispatcher() {
        MainDispatcherFactory mainDispatcherFactory;
        try {
            List<MainDispatcherFactory> factories = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            Iterator it = factories.iterator();
            // Pick the factory with the highest load priority
            if (!it.hasNext()) {
                mainDispatcherFactory = null;
            } else {
                Object best = it.next();
                // A single factory is taken without reading its priority.
                if (!it.hasNext()) {
                    mainDispatcherFactory = (MainDispatcherFactory) best;
                } else {
                    // Ties keep the earlier factory because the comparison is strict: priorities
                    // 1, 3, 3 select the second factory.
                    int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    while (true) {
                        Object candidate = it.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        if (maxPriority < priority) {
                            best = candidate;
                            maxPriority = priority;
                        }
                        if (!it.hasNext()) {
                            break;
                        }
                    }
                    mainDispatcherFactory = (MainDispatcherFactory) best;
                }
            }
            if (mainDispatcherFactory != null) {
                MainCoroutineDispatcher dispatcher = MainDispatchersKt.createMainDispatcher(mainDispatcherFactory, factories);
                if (dispatcher != null) {
                    return dispatcher;
                }
            }
            MainDispatchersKt.rethrowOrMissingMain$default(null, null, 3, null);
        } catch (Throwable ex) {
            // Mask 2 keeps ex, so it is rethrown unchanged; this also covers the
            // IllegalStateException raised by the call above.
            MainDispatchersKt.rethrowOrMissingMain$default(ex, null, 2, null);
        }
        return null;
    }
}
