package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import values.ScriptValue;

/** Stand-in for the measurement script engine's statement list (not served): o() iterates the indices, j(i) is statement i. */
public class a_2 {
    private final List<ScriptValue> statements;

    public a_2(List<ScriptValue> statements) {
        this.statements = statements;
    }

    public Iterator<Integer> o() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < statements.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public ScriptValue j(int index) {
        return statements.get(index);
    }
}
