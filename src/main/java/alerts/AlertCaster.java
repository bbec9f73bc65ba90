/*
 * Value function for AlertChecker's price map; it only casts its input to CoinInfo.
 */
package alerts;

import java.util.function.Function;

import coins.CoinInfo;

public final class AlertCaster implements Function {
    public static final AlertCaster INSTANCE = new AlertCaster();

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return (CoinInfo) obj;
    }
}
