// Stand-in for the constraint-layout solver's SolverVariable, with the members that
// unnamed.ArrayLinkedVariables reads (the served solver keeps them package-private).
package android.support.constraint.solver;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayRow;

/**
 * One variable of the linear system, known to rows by its id.
 */
public class SolverVariable {

    /**
     * Kinds of variable. An UNRESTRICTED one may take any sign; a variable of no kind is
     * restricted (kept non-negative).
     */
    public enum Type {
        /**
         * Only UNRESTRICTED here; the constraint-layout enum also has CONSTANT, SLACK, ERROR and
         * UNKNOWN.
         */
        UNRESTRICTED
    }

    public int id = -1;
    /** The variable's kind. */
    public Type mType;
    /** Strength: among restricted pivot candidates, the lowest wins. */
    public float strength;
    /** Index of the row that defines this variable, or -1 when none does. */
    public int definitionId = -1;
    /** The rows this variable is recorded in. */
    public final List<ArrayRow> rows = new ArrayList<>();

    /**
     * Records that this variable appears in row; a row is recorded once.
     */
    public void addClientEquation(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    /**
     * Forgets row.
     */
    public void removeClientEquation(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
