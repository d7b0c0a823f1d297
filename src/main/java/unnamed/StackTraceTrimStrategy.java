/*
 * Declares one operation that takes stack trace elements and returns a shortened array.
 */
package unnamed;

/**
 * A way of shortening a stack trace.
 */
interface StackTraceTrimStrategy {

    StackTraceElement[] trim(StackTraceElement[] elements);

}
