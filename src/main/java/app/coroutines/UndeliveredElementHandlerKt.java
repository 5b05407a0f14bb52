package app.coroutines;

import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class UndeliveredElementHandlerKt {
    /**
     * A failure in the handler is reported through W9.K_2.a with the context instead of
     * propagating to the caller.
     */
    public static final void callUndeliveredElement(C8.l_2 handler, Object obj, u8.g_2 context) {
        UndeliveredElementException callUndeliveredElementCatchingException = callUndeliveredElementCatchingException(handler, obj, null);
        if (callUndeliveredElementCatchingException != null) {
            W9.K_2.a(context, callUndeliveredElementCatchingException);
        }
    }

    public static final UndeliveredElementException callUndeliveredElementCatchingException(C8.l_2 handler, Object obj, UndeliveredElementException undeliveredElementException) {
        try {
            handler.invoke(obj);
            return undeliveredElementException;
        } catch (Throwable th) {
            // Builds a new wrapper when none exists yet, or when th is already the wrapper's
            // cause. In that case th is not attached to the wrapper a second time.
            if (undeliveredElementException == null || undeliveredElementException.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + obj, th);
            }
            p8.c_2.a(undeliveredElementException, th);
            return undeliveredElementException;
        }
    }

    /**
     * Bit 2 defaults the existing exception to null.
     */
    public static UndeliveredElementException callUndeliveredElementCatchingException$default(C8.l_2 handler, Object obj, UndeliveredElementException undeliveredElementException, int i, Object obj2) {
        if ((i & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatchingException(handler, obj, undeliveredElementException);
    }
}
