/*
 * Holds one row of a linear system as plain fields. The constructor gives the row its own
 * ArrayLinkedVariables list, tied to the row and to the system's shared LinearSystemCache.
 */
package unnamed;

import android.support.constraint.solver.SolverVariable;

/**
 * One row of the linear system: variable = constantValue + the sum of variables' terms.
 */
public class ArrayRow {
    /** The variable this row defines, or null. */
    SolverVariable variable = null;
    float constantValue = 0;
    /** A simple row defines its variable by the constant alone. */
    boolean isSimple = false;
    final ArrayLinkedVariables variables;

    ArrayRow(LinearSystemCache cache) {
        variables = new ArrayLinkedVariables(this, cache);
    }
}
