package app.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class UndeliveredElementHandlerKt {
    /**
     * A failure in the handler is reported through handleCoroutineException with the context instead of
     * propagating to the caller.
     */
    public static final void callUndeliveredElement(Function1 handler, Object element, CoroutineContext context) {
        UndeliveredElementException exception = callUndeliveredElementCatchingException(handler, element, null);
        if (exception != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

    public static final UndeliveredElementException callUndeliveredElementCatchingException(Function1 handler, Object element, UndeliveredElementException undeliveredElementException) {
        try {
            handler.invoke(element);
            return undeliveredElementException;
        } catch (Throwable ex) {
            // Builds a new wrapper when none exists yet, or when ex is already the wrapper's
            // cause. In that case ex is not attached to the wrapper a second time.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == ex) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, ex);
            }
            ExceptionsKt.addSuppressed(undeliveredElementException, ex);
            return undeliveredElementException;
        }
    }

    /**
     * Bit 2 defaults the existing exception to null.
     */
    public static UndeliveredElementException callUndeliveredElementCatchingException$default(Function1 handler, Object element, UndeliveredElementException undeliveredElementException, int mask, Object unused) {
        if ((mask & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatchingException(handler, element, undeliveredElementException);
    }
}
