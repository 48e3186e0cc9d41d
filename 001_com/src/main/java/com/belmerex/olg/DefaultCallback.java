/*
 * A callback that does nothing: every value method returns null, execution is always allowed, and
 * it always reports itself reversible.
 */
package com.belmerex.olg;

public class DefaultCallback {

    public Object execute(Object[] params) {
        return null;
    }

    public Object undo(Object[] params) {
        return null;
    }

    public boolean canExecute(Object[] params) {
        return true;
    }

    public Object getValue() {
        return null;
    }

    public Object getResult() {
        return null;
    }

    public boolean isReversible() {
        return true;
    }

}
