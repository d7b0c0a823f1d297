/*
 * Shortens a stack trace to at most maxStackSize frames by trying each strategy in order and, if
 * none gives a short enough trace, cutting the last result with a StackTraceTrimmer that keeps the
 * head and tail.
 */
package unnamed;

/**
 * Composes together StackTraceTrimStrategies to accomplish a size limit on stack traces.
 */
class CompositeStackTraceTrimmer implements StackTraceTrimStrategy {

    private final int maxStackSize;
    private final StackTraceTrimStrategy[] strategies;
    private final StackTraceTrimmer fallbackTrimmer;

    public CompositeStackTraceTrimmer(int maximumStackSize, StackTraceTrimStrategy... strategies) {
        this.maxStackSize = maximumStackSize;
        this.strategies = strategies;
        fallbackTrimmer = new StackTraceTrimmer(maximumStackSize);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        // A trace already within the limit is returned as the same array, and no strategy runs.
        if (elements.length > maxStackSize) {
            StackTraceElement[] newTrace = elements;
            for (StackTraceTrimStrategy strategy : strategies) {
                if (newTrace.length <= maxStackSize) {
                    break;
                }

                // Each strategy receives the original trace rather than the previous strategy's
                // output, so only the last strategy tried decides what reaches the fallback.
                newTrace = strategy.trim(elements);
            }

            if (newTrace.length > maxStackSize) {
                newTrace = fallbackTrimmer.trim(newTrace);
            }

            return newTrace;
        }

        return elements;
    }

}
