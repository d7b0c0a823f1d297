/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks), which can't be had here:
 * a finished call, holding its result or its failure.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    /**
     * The result, or the failure thrown as exceptionType when it is one; any other failure is
     * thrown wrapped in a RuntimeException.
     */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            // A plain RuntimeException here, where the real Task throws RuntimeExecutionException,
            // a subclass of it.
            throw new RuntimeException(exception);
        }
        return result;
    }
}
