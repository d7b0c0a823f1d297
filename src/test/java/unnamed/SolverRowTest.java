/*
 * Exercises ArrayLinkedVariables through the term list of an ArrayRow built on a shared
 * LinearSystemCache. setUp gives each of thirty SolverVariables an id equal to its index and
 * stores it at that same index in cache.variables, then makes a fresh row for every test. The
 * tests fill row.variables and check lookups, id-ordered indexing, growth, slot reuse, scaling,
 * substitution of defining rows and pivot choice. Each expected number is traced by hand from the
 * values put in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.constraint.solver.SolverVariable;

import org.junit.Before;
import org.junit.Test;

public class SolverRowTest {
    private final LinearSystemCache cache = new LinearSystemCache();
    /**
     * Thirty variables are enough for the highest id any test uses, v[20].
     */
    private final SolverVariable[] v = new SolverVariable[30];
    private ArrayRow row;
    private ArrayLinkedVariables terms;

    @Before
    public void setUp() {
        for (int i = 0; i < v.length; i++) {
            v[i] = new SolverVariable();
            v[i].id = i;
            cache.variables[i] = v[i];
        }
        // terms is the row's own list, so substitute(row, ...) changes the constant of the same
        // row whose terms it rewrites.
        row = newRow();
        terms = row.variables;
    }

    private ArrayRow newRow() {
        return new ArrayRow(cache);
    }

    @Test
    public void putGetRemoveKeepIdOrder() {
        terms.put(v[3], 2);
        terms.put(v[1], 5);
        terms.put(v[2], 7);
        terms.put(v[3], 4);
        assertEquals(4, terms.getValueFor(v[3]), 0);
        assertEquals(0, terms.getValueFor(v[9]), 0);
        // The terms went in as 3, 1, 2, yet indexes follow id order: v[1] at 0, v[3] at 2. Index 3
        // is past the three terms and gives null.
        assertSame(v[1], terms.getVariable(0));
        assertSame(v[3], terms.getVariable(2));
        assertNull(terms.getVariable(3));
        // remove returns the removed coefficient, 5, and then 0 once v[1] is gone.
        assertEquals(5, terms.remove(v[1]), 0);
        assertEquals(0, terms.remove(v[1]), 0);
        // Putting 0 drops the term instead of storing it, which leaves v[3]=4 alone at index 0.
        terms.put(v[2], 0);
        assertFalse(terms.contains(v[2]));
        assertEquals(1, terms.currentSize);
        assertEquals(4, terms.getValueAt(0), 0);
    }

    @Test
    public void increaseAddsAndUnlinksAtZero() {
        terms.increase(v[5], 2);
        // increase adds to the stored coefficient, 2+3=5; adding -5 later reaches 0 and unlinks
        // v[5].
        terms.increase(v[5], 3);
        terms.increase(v[4], 1);
        assertEquals(5, terms.getValueFor(v[5]), 0);
        terms.increase(v[5], -5);
        assertFalse(terms.contains(v[5]));
        assertEquals(1, terms.currentSize);
        assertSame(v[4], terms.getVariable(0));
    }

    @Test
    public void growsPastEightSlots() {
        // Twenty puts in falling id order, more than the eight slots the test's name gives as
        // starting room, must still read back ascending with value i+1.
        for (int i = 19; i >= 0; i--) {
            terms.put(v[i], i + 1);
        }
        for (int i = 0; i < 20; i++) {
            assertSame(v[i], terms.getVariable(i));
            assertEquals(i + 1, terms.getValueAt(i), 0);
        }
    }

    @Test
    public void reusesFreedSlotsOnceTheArraysAreFull() {
        terms.put(v[0], 1);
        terms.put(v[1], 1);
        terms.remove(v[0]);
        for (int i = 2; i <= 12; i++) {
            terms.put(v[i], i);
        }
        terms.remove(v[4]);
        terms.put(v[20], 20);
        // v[1], v[2]..v[12] without v[4], and v[20] make 12 terms. Their sum is 1 + 77 - 4 + 20 =
        // 94.
        assertEquals(12, terms.currentSize);
        float sum = 0;
        for (int i = 0; i < terms.currentSize; i++) {
            sum += terms.getValueAt(i);
        }
        assertEquals(1 + (2 + 12) * 11 / 2 - 4 + 20, sum, 0);
    }

    @Test
    public void negateAndDivide() {
        terms.put(v[1], 2);
        terms.put(v[2], -4);
        // (2, -4) negated gives (-2, 4); divided by 2 that gives (-1, 2).
        terms.negate();
        terms.divide(2);
        assertEquals(-1, terms.getValueFor(v[1]), 0);
        assertEquals(2, terms.getValueFor(v[2]), 0);
    }

    @Test
    public void substituteReplacesTheDefinedVariable() {
        // self: 3x + w + 1; x = y - z + 2, so self becomes w + 3y - 3z + 7.
        row.constantValue = 1;
        terms.put(v[0], 3);
        terms.put(v[3], 1);
        ArrayRow definition = newRow();
        // definition.variable names the variable this row defines, and that is the term substitute
        // removes from self.
        definition.variable = v[0];
        definition.constantValue = 2;
        definition.variables.put(v[1], 1);
        definition.variables.put(v[2], -1);
        terms.substitute(row, definition);
        assertFalse(terms.contains(v[0]));
        assertEquals(3, terms.getValueFor(v[1]), 0);
        assertEquals(-3, terms.getValueFor(v[2]), 0);
        assertEquals(1, terms.getValueFor(v[3]), 0);
        assertEquals(7, row.constantValue, 0);
    }

    @Test
    public void substituteAllUsesEachDefinitionRow() {
        // self: 2x + 3y; x is simple (x = 5), y = z + 1.
        terms.put(v[0], 2);
        terms.put(v[1], 3);
        ArrayRow simple = newRow();
        simple.variable = v[0];
        simple.isSimple = true;
        simple.constantValue = 5;
        // A simple row's own terms must be ignored. Were this one used, v[2] would end at
        // 2×100+3=203, not 3.
        simple.variables.put(v[2], 100);
        ArrayRow full = newRow();
        full.variable = v[1];
        full.constantValue = 1;
        full.variables.put(v[2], 1);
        // definitionId is each variable's index in the array given to substituteAll: simple at 0,
        // full at 1.
        v[0].definitionId = 0;
        v[1].definitionId = 1;
        terms.substituteAll(row, new ArrayRow[]{simple, full});
        assertEquals(1, terms.currentSize);
        assertEquals(3, terms.getValueFor(v[2]), 0);
        // The constant is 2×5 from x plus 3×1 from y, which gives 13.
        assertEquals(13, row.constantValue, 0);
    }

    @Test
    public void pickPivotPrefersUnrestrictedThenWeakestNegative() {
        assertNull(terms.pickPivot());
        v[1].strength = 5;
        v[2].strength = 1;
        terms.put(v[1], -1);
        terms.put(v[2], -2);
        // pickPivot is expected to zero this tiny coefficient itself, so it is never a candidate.
        terms.put(v[3], 0.0005f);
        // Both negatives are restricted, so the lower strength wins: v[2] with 1 over v[1] with 5.
        assertSame(v[2], terms.pickPivot());
        assertEquals(0, terms.getValueFor(v[3]), 0);
        v[4].mType = SolverVariable.Type.UNRESTRICTED;
        v[5].mType = SolverVariable.Type.UNRESTRICTED;
        terms.put(v[4], 3);
        terms.put(v[5], 2);
        // Unrestricted terms outrank restricted ones. With 3 and 2 v[4] is picked, and once v[5]
        // turns negative it wins.
        assertSame(v[4], terms.pickPivot());
        terms.put(v[5], -2);
        assertSame(v[5], terms.pickPivot());
    }
}
