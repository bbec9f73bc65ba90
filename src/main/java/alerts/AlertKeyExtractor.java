/*
 * Key function for AlertChecker's price map; it returns each coin's symbol, so alerts can find
 * their coin by symbol plus pair name.
 */
package alerts;

import java.util.function.Function;

import coins.CoinInfo;

public final class AlertKeyExtractor implements Function {
    public static final AlertKeyExtractor INSTANCE = new AlertKeyExtractor();

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((CoinInfo) obj).symbol;
    }
}
