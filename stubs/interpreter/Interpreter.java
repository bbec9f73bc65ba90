package interpreter;

import app.coins.CoinEnvironment;
import values.ScriptValue;

/**
 * Stand-in for the measurement script interpreter (not served): it knows no operations, so every
 * statement is a literal and evaluates to itself in any environment.
 */
public class Interpreter {
    public ScriptValue evaluate(CoinEnvironment environment, ScriptValue code) {
        return code;
    }
}
