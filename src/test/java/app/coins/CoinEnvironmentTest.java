/*
 * Tests CoinEnvironment in three forms, each built by its own constructor: a scope chain for the
 * script interpreter, name and image tables for coins, and a holder of four suppliers that builds
 * a CompositeValue.
 */
package app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.internal.measurement.a_2;
import com.solroto.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import coins.CoinInfo;
import composite.CompositeValue;
import composite.ValueSource;
import composite.ValueStore;
import interpreter.Interpreter;
import values.ScriptReturn;
import values.ScriptValue;

@RunWith(RobolectricTestRunner.class)
public class CoinEnvironmentTest {
    @Test
    public void childScopeLooksUpThroughItsParentShadowsLocallyAndRejectsAnUndefinedName() {
        CoinEnvironment root = new CoinEnvironment(null, new Interpreter());
        ScriptValue outer = new ScriptValue(1);
        ScriptValue inner = new ScriptValue(2);
        root.defineLocal("x", outer);
        CoinEnvironment child = root.childScope();
        // A name not defined in the child is looked up in its parent.
        assertSame(outer, child.lookup("x"));

        child.defineLocal("x", inner);
        assertSame(inner, child.lookup("x"));
        // Defining x in the child shadows it there and leaves the root's binding untouched.
        assertSame(outer, root.lookup("x"));

        child.assign("y", inner);
        // Assigning an unknown name in the child does not create it in the root.
        assertEquals(false, root.isDefined("y"));
        IllegalArgumentException undefined = assertThrows(IllegalArgumentException.class, () -> child.lookup("z"));
        assertEquals("z is not defined", undefined.getMessage());
    }

    @Test
    public void evaluateAllStopsAtTheFirstReturn() {
        CoinEnvironment scope = new CoinEnvironment(null, new Interpreter());
        ScriptReturn returned = new ScriptReturn(2);
        // The ScriptReturn comes back as soon as it is reached, so the third value is never
        // evaluated; an empty list gives ScriptValue.UNDEFINED.
        assertSame(returned, scope.evaluateAll(new a_2(List.of(new ScriptValue(1), returned, new ScriptValue(3)))));
        assertSame(ScriptValue.UNDEFINED, scope.evaluateAll(new a_2(List.of())));
    }

    @Test
    public void coinTablesAreKeyedByTheBaseAsset() {
        // Names and images are looked up by baseAsset, not by the pair symbol.
        CoinEnvironment tables = new CoinEnvironment(2);
        CoinInfo coin = new CoinInfo();
        coin.symbol = "btcinr";
        coin.baseAsset = "btc";
        assertEquals("Bitcoin", tables.getCoinName(coin));
        assertEquals(Integer.valueOf(R.drawable.ic_bitcoin_btc_logo), tables.getCoinImage(coin));
        coin.baseAsset = "abc";
        // An unknown base asset falls back to its upper-cased text and the roungedge_gray
        // drawable.
        assertEquals("ABC", tables.getCoinName(coin));
        assertEquals(Integer.valueOf(R.drawable.roungedge_gray), tables.getCoinImage(coin));
    }

    @Test
    public void toCompositeValueTakesSourceAndStoreFromTheirSuppliersAndWrapsTheOtherTwo() {
        ValueSource source = new ValueSource() { };
        ValueStore store = new ValueStore() { };
        // The suppliers give source, source descriptor, store and fallback descriptor, in that
        // order. The two descriptors come back wrapped, and calling toCompositeValue() on them
        // returns the supplied strings.
        CompositeValue value = (CompositeValue) new CoinEnvironment(() -> source, () -> "descriptor", () -> store, () -> "fallback")
                .toCompositeValue();
        assertSame(source, value.source);
        assertSame(store, value.store);
        assertEquals("descriptor", value.sourceDescriptor.toCompositeValue());
        assertEquals("fallback", value.fallbackDescriptor.toCompositeValue());
    }
}
