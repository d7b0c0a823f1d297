package unnamed;

/**
 * The report of one session, as a ReportPredicate receives it.
 */
class SessionReport {
}
