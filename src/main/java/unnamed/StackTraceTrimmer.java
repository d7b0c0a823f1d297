/*
 * Cuts an over-long stack trace to maxSize frames by keeping its first and last frames and
 * dropping the middle.
 */
package unnamed;

/**
 * Limits the total number of stack frames.
 */
class StackTraceTrimmer implements StackTraceTrimStrategy {

    private final int maxSize;

    public StackTraceTrimmer(int trimmedSize) {
        this.maxSize = trimmedSize;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length > maxSize) {
            // An odd size gives the extra frame to the head: maxSize 5 on an 8-frame trace keeps
            // frames 0 to 2 and 6 to 7.
            final int secondPart = maxSize / 2;
            final int firstPart = maxSize - secondPart;

            final StackTraceElement[] newElements = new StackTraceElement[maxSize];

            System.arraycopy(elements, 0, newElements, 0, firstPart);
            System.arraycopy(elements, elements.length - secondPart, newElements, firstPart, secondPart);

            return newElements;
        }

        return elements;
    }

}
