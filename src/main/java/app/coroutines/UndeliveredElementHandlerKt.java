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
    public static final void callUndeliveredElement(Function1 handler, Object obj, CoroutineContext context) {
        UndeliveredElementException callUndeliveredElementCatchingException = callUndeliveredElementCatchingException(handler, obj, null);
        if (callUndeliveredElementCatchingException != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, callUndeliveredElementCatchingException);
        }
    }

    public static final UndeliveredElementException callUndeliveredElementCatchingException(Function1 handler, Object obj, UndeliveredElementException undeliveredElementException) {
        try {
            handler.invoke(obj);
            return undeliveredElementException;
        } catch (Throwable th) {
            // Builds a new wrapper when none exists yet, or when th is already the wrapper's
            // cause. In that case th is not attached to the wrapper a second time.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + obj, th);
            }
            ExceptionsKt.addSuppressed(undeliveredElementException, th);
            return undeliveredElementException;
        }
    }

    /**
     * Bit 2 defaults the existing exception to null.
     */
    public static UndeliveredElementException callUndeliveredElementCatchingException$default(Function1 handler, Object obj, UndeliveredElementException undeliveredElementException, int i, Object obj2) {
        if ((i & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatchingException(handler, obj, undeliveredElementException);
    }
}
