/*
 * Stores a row's sparse coefficients as a singly linked list laid over three parallel arrays. Slot
 * i holds a variable id, its float coefficient and the slot of the next entry, with mHead as the
 * first slot and -1 ending the list. put and increase keep the list sorted by ascending id. They
 * reuse freed slots or double the arrays when full, while remove unlinks an entry and drops mRow
 * from that variable's client equations. Every traversal stops at -1 or after currentSize steps,
 * and mCache.variables maps an id back to its SolverVariable.
 */
package unnamed;

import android.support.constraint.solver.SolverVariable;

import java.util.Arrays;

public class ArrayLinkedVariables {
    /**
     * Number of entries linked from mHead; every traversal uses it as a step bound as well as the
     * -1 terminator.
     */
    int currentSize = 0;
    /**
     * Current length of the three arrays, starting at 8 and doubled each time put or increase runs
     * out of free slots.
     */
    private int CAPACITY = 8;
    /**
     * Only remove touches this, clearing it when the removed variable is the same object.
     */
    private SolverVariable candidate = null;
    /**
     * Variable id per slot; remove writes -1 here so later inserts can find the slot as free.
     */
    private int[] mArrayIndices = new int[CAPACITY];
    private int[] mArrayNextIndices = new int[CAPACITY];
    private float[] mArrayValues = new float[CAPACITY];
    /**
     * -1 means the list is empty.
     */
    private int mHead = -1;
    /**
     * Before the arrays first fill, this is the highest slot handed out; afterwards it is the slot
     * most recently freed, tried first by the next insert.
     */
    private int mLast = -1;
    /**
     * Once set, new slots come from mLast or a scan for -1 instead of from mLast + 1.
     */
    private boolean mDidFillOnce = false;
    private final LinearSystemCache mCache;
    private final ArrayRow mRow;

    ArrayLinkedVariables(ArrayRow row, LinearSystemCache cache) {
        mRow = row;
        mCache = cache;
    }

    /**
     * Add a variable to the linked list, and if it exists, change it's value.
     *
     * @param variable : variable to add or change value if present.
     * @param value    : value of the variable
     */
    public final void put(SolverVariable variable, float value) {
        // A zero coefficient means the variable drops out of the row, so putting 0 is the same as
        // removing it.
        if (value == 0) {
            remove(variable);
        } else {
            int index = -1;
            // An empty list always restarts at slot 0, so after clear() old slot contents get
            // overwritten from the front.
            if (mHead == -1) { // initial creation
                mHead = 0;
                mArrayValues[mHead] = value;
                mArrayIndices[mHead] = variable.id;
                mArrayNextIndices[mHead] = -1;
                currentSize++;
                if (!mDidFillOnce) {
                    mLast++;
                }
                return;
            }
            int current = mHead;
            int counter = 0;
            // Besides finding an existing entry, this leaves index on the last entry whose id is
            // smaller than the new one, the node to insert after. Example: ids 2 -> 5 -> 9,
            // inserting 7: index ends on the slot holding 5.
            while (current != -1 && counter < currentSize) {
                if (mArrayIndices[current] == variable.id) {
                    mArrayValues[current] = value;
                    return;
                }
                if (mArrayIndices[current] < variable.id) {
                    index = current;
                }
                current = mArrayNextIndices[current];
                counter++;
            }
            // Before the arrays have filled, the next unused slot follows mLast. After that, mLast
            // is reused only if it was freed; otherwise the length forces the scan below.
            int currentAvailableIndice = (mLast + 1);
            if (mDidFillOnce) {
                if (mArrayIndices[mLast] == -1) {
                    currentAvailableIndice = mLast;
                } else {
                    currentAvailableIndice = mArrayIndices.length;
                }
            }
            // Room exists somewhere, so take the first slot marked -1 by remove.
            if (currentAvailableIndice >= mArrayIndices.length && currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) { // available, replace
                        currentAvailableIndice = i;
                        break;
                    }
                }
            }
            // not enough space
            if (currentAvailableIndice >= mArrayIndices.length) {
                // Growing puts the new entry at the old length. For example, with 8 slots the
                // entry lands in slot 8, the arrays become 16 long, and mLast moves from 7 to 8
                // just below.
                currentAvailableIndice = mArrayIndices.length;
                CAPACITY *= 2;
                mDidFillOnce = false;
                mLast = currentAvailableIndice - 1;
                mArrayValues = Arrays.copyOf(mArrayValues, CAPACITY);
                mArrayIndices = Arrays.copyOf(mArrayIndices, CAPACITY);
                mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, CAPACITY);
            }
            mArrayIndices[currentAvailableIndice] = variable.id;
            mArrayValues[currentAvailableIndice] = value;
            // Splicing after the predecessor keeps ascending id order; with no smaller id the
            // entry becomes the new head.
            if (index != -1) {
                mArrayNextIndices[currentAvailableIndice] = mArrayNextIndices[index];
                mArrayNextIndices[index] = currentAvailableIndice;
            } else {
                mArrayNextIndices[currentAvailableIndice] = mHead; // or head
                mHead = currentAvailableIndice;
            }
            currentSize++;
            if (!mDidFillOnce) {
                // Capped at the last valid slot so mLast always indexes inside the arrays.
                mLast = Math.min(mLast + 1, mArrayIndices.length - 1);
            }
            // After this, inserts stop taking mLast + 1 and look for freed slots instead.
            if (currentSize >= mArrayIndices.length) {
                mDidFillOnce = true;
            }
        }
    }

    /**
     * Adds value to the variable's coefficient, inserting it if absent. A zero delta changes
     * nothing, and a sum that reaches exactly zero removes the entry.
     */
    public final void increase(SolverVariable variable, float value) {
        if (value == 0) {
            return;
        }
        int index = -1;
        if (mHead == -1) { // initial creation
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            currentSize++;
            if (!mDidFillOnce) {
                mLast++;
            }
            return;
        }
        int current = mHead;
        int counter = 0;
        // Because the list is sorted, index here always ends up as the predecessor of a matching
        // entry, which is what the unlink below relies on.
        while (current != -1 && counter < currentSize) {
            int idx = mArrayIndices[current];
            if (idx == variable.id) { // found it, stop.
                mArrayValues[current] += value;
                // For example, 2.0 + -2.0 gives 0, so the entry is unlinked and mRow no longer
                // counts as a client of that variable.
                if (mArrayValues[current] == 0) { // we can remove.
                    if (current == mHead) {
                        mHead = mArrayNextIndices[current];
                    } else {
                        mArrayNextIndices[index] = mArrayNextIndices[current];
                    }
                    mCache.variables[idx].removeClientEquation(mRow);
                    if (mDidFillOnce) {
                        mLast = current;
                    }
                    currentSize--;
                }
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                index = current;
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        // Slot selection and growth follow the same rules as in put.
        int currentAvailableIndice = (mLast + 1);
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] == -1) {
                currentAvailableIndice = mLast;
            } else {
                currentAvailableIndice = mArrayIndices.length;
            }
        }
        if (currentAvailableIndice >= mArrayIndices.length && currentSize < mArrayIndices.length) {
            for (int i = 0; i < mArrayIndices.length; i++) {
                if (mArrayIndices[i] == -1) { // available, replace
                    currentAvailableIndice = i;
                    break;
                }
            }
        }
        // not enough space
        if (currentAvailableIndice >= mArrayIndices.length) {
            currentAvailableIndice = mArrayIndices.length;
            CAPACITY *= 2;
            mDidFillOnce = false;
            mLast = currentAvailableIndice - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, CAPACITY);
            mArrayIndices = Arrays.copyOf(mArrayIndices, CAPACITY);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, CAPACITY);
        }
        mArrayIndices[currentAvailableIndice] = variable.id;
        mArrayValues[currentAvailableIndice] = value;
        if (index != -1) {
            mArrayNextIndices[currentAvailableIndice] = mArrayNextIndices[index];
            mArrayNextIndices[index] = currentAvailableIndice;
        } else {
            mArrayNextIndices[currentAvailableIndice] = mHead; // or head
            mHead = currentAvailableIndice;
        }
        currentSize++;
        if (!mDidFillOnce) {
            // mLast is allowed to reach the array length here and is clamped back by the check
            // below.
            mLast++;
        }
        // Reaching the end of the arrays marks them filled and pulls mLast back to the last valid
        // slot.
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }
    }

    /**
     * Remove the given variable from the linked list.
     *
     * @param variable SolverVariable to remove from the list.
     * @return the value of the variable
     */
    public final float remove(SolverVariable variable) {
        if (candidate == variable) {
            candidate = null;
        }
        if (mHead == -1) {
            return 0;
        }
        int current = mHead, counter = 0;
        int index = -1;
        // Here index is updated on every step, so it always holds the predecessor of current.
        while (current != -1 && counter < currentSize) {
            int idx = mArrayIndices[current];
            if (idx == variable.id) {
                if (current == mHead) {
                    mHead = mArrayNextIndices[current];
                } else {
                    mArrayNextIndices[index] = mArrayNextIndices[current];
                }
                mCache.variables[idx].removeClientEquation(mRow);
                currentSize--;
                // Marking the slot -1 lets put and increase find it when scanning for space.
                mArrayIndices[current] = -1;
                // After the first fill, the next insert takes this freed slot directly.
                if (mDidFillOnce) {
                    mLast = current;
                }
                // The coefficient is still in the array, so the removed value can be returned; an
                // absent variable gives 0.
                return mArrayValues[current];
            }
            index = current;
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }


    /**
     * clear the linked list
     */
    public final void clear() {
        // Only the bookkeeping is reset; the arrays keep their length and old contents, which
        // later inserts overwrite.
        mHead = -1;
        mLast = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    /**
     * @param variable variable to check
     * @return true if the variable is present in the linked list
     */
    final boolean contains(SolverVariable variable) {
        // Linear walk in id order, ending at -1 or after currentSize entries.
        if (mHead == -1) {
            return false;
        }

        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == variable.id) {
                return true;
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return false;
    }

    /**
     * Flips the sign of every stored coefficient in place.
     */
    void negate() {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            mArrayValues[current] *= -1;
            current = mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Divides each stored coefficient by value in place.
     */
    void divide(float value) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            mArrayValues[current] /= value;
            current = mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Adds target as a client equation of every variable present in this list.
     */
    void addRows(ArrayRow target) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            mCache.variables[mArrayIndices[current]].addClientEquation(target);
            current = mArrayNextIndices[current];
            counter++;
        }
    }

    // Values close to zero are snapped to zero; an unrestricted variable is preferred over a restricted one.
    SolverVariable pickPivot() {
        SolverVariable restrictedCandidate = null;
        SolverVariable unrestrictedCandidate = null;
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            float amount = mArrayValues[current];
            // For example, coefficients of 0.0004 or -0.0004 are written back as 0 in the array,
            // so they stay stored but are skipped below.
            float epsilon = 0.001F;
            if (amount < 0) {
                if (amount > -epsilon) {
                    amount = mArrayValues[current] = 0;
                }
            } else if (amount < epsilon) {
                amount = mArrayValues[current] = 0;
            }
            if (amount != 0) {
                SolverVariable v = mCache.variables[mArrayIndices[current]];
                if (v.mType == SolverVariable.Type.UNRESTRICTED) {
                    // A negative coefficient on an unrestricted variable ends the search at once;
                    // otherwise the first positive unrestricted variable in id order is kept as a
                    // fallback.
                    if (amount < 0) {
                        return v;
                    } else if (unrestrictedCandidate == null) {
                        unrestrictedCandidate = v;
                    }
                } else if (amount < 0) {
                    // Among restricted entries with a negative coefficient, the smallest strength wins;
                    // on ties the earliest in id order stays.
                    if (restrictedCandidate == null
                            || v.strength < restrictedCandidate.strength) {
                        restrictedCandidate = v;
                    }
                }
            }
            current = mArrayNextIndices[current];
            counter++;
        }

        if (unrestrictedCandidate != null) {
            return unrestrictedCandidate;
        }

        return restrictedCandidate;
    }

    /**
     * Replaces definition.variable with value times each entry of the definition row. For example,
     * 3 on x with a definition holding y:2 and constant 5 adds 6 to y and 15 to
     * self.constantValue, then unregisters self from x.
     */
    void substitute(ArrayRow self, ArrayRow definition) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == definition.variable.id) {
                float value = mArrayValues[current];
                remove(definition.variable);
                ArrayLinkedVariables linkedVariables = definition.variables;
                int definitionCurrent = linkedVariables.mHead, definitionCounter = 0;
                while (definitionCurrent != -1 && definitionCounter < linkedVariables.currentSize) {
                    SolverVariable definitionVariable = mCache.variables[linkedVariables.mArrayIndices[definitionCurrent]];
                    float definitionValue = linkedVariables.mArrayValues[definitionCurrent];
                    increase(definitionVariable, definitionValue * value);
                    definitionCurrent = linkedVariables.mArrayNextIndices[definitionCurrent];
                    definitionCounter++;
                }
                self.constantValue += definition.constantValue * value;
                definition.variable.removeClientEquation(self);
                // remove and increase rewrite links and slots, so the walk restarts from the head
                // instead of trusting current.
                current = mHead;
                counter = 0;
            } else {
                current = mArrayNextIndices[current];
                counter++;
            }
        }
    }

    /**
     * Every variable whose definitionId is not -1 is replaced by rows[definitionId], restarting
     * from the head after each replacement.
     */
    void substituteAll(ArrayRow self, ArrayRow[] rows) {
        // Each replaced variable's coefficient scales its definition's entries and constant; the
        // replacement mirrors substitute but uses rows indexed by definitionId.
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            SolverVariable variable = mCache.variables[mArrayIndices[current]];
            if (variable.definitionId == -1) {
                current = mArrayNextIndices[current];
                counter++;
                continue;
            }
            float value = mArrayValues[current];
            remove(variable);
            ArrayRow definition = rows[variable.definitionId];
            // A simple definition row contributes only its constant term, not its variables.
            if (!definition.isSimple) {
                ArrayLinkedVariables linkedVariables = definition.variables;
                int definitionCurrent = linkedVariables.mHead, definitionCounter = 0;
                while (definitionCurrent != -1 && definitionCounter < linkedVariables.currentSize) {
                    SolverVariable definitionVariable = mCache.variables[linkedVariables.mArrayIndices[definitionCurrent]];
                    float definitionValue = linkedVariables.mArrayValues[definitionCurrent];
                    increase(definitionVariable, definitionValue * value);
                    definitionCurrent = linkedVariables.mArrayNextIndices[definitionCurrent];
                    definitionCounter++;
                }
            }
            self.constantValue += definition.constantValue * value;
            definition.variable.removeClientEquation(self);
            // The list changed, so the walk restarts; it ends only after a full pass finds no
            // variable with a definition.
            current = mHead;
            counter = 0;
        }
    }

    /**
     * index is a position in list order, which is ascending id order, not a slot number; past the
     * end this returns null.
     */
    final SolverVariable getVariable(int index) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return mCache.variables[mArrayIndices[current]];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return null;
    }

    /**
     * Same positional walk as getVariable; an out-of-range position returns 0.
     */
    final float getValueAt(int index) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            if (counter == index) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    /**
     * Returns 0 when the variable is absent, the same as a zero coefficient.
     */
    public final float getValueFor(SolverVariable v) {
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            if (mArrayIndices[current] == v.id) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public String toString() {
        String result = "";
        int current = mHead, counter = 0;
        while (current != -1 && counter < currentSize) {
            result += " -> ";
            result += mArrayValues[current] + " : ";
            result += mCache.variables[mArrayIndices[current]];
            current = mArrayNextIndices[current];
            counter++;
        }
        return result;
    }
}
