/*
 * Tests whether a SessionReport meets some condition, returning true on a match.
 */
package unnamed;

interface ReportPredicate {

    public boolean matches(SessionReport sessionReport);

}
