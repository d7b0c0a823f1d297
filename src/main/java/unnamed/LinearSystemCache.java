package unnamed;

import android.support.constraint.solver.SolverVariable;

/**
 * The variables of one linear system, indexed by id, as rows keep ids only.
 */
class LinearSystemCache {
    final SolverVariable[] variables = new SolverVariable[32];
}
