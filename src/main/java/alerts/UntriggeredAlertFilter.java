/*
 * Predicate that keeps only price alerts that have not yet fired, by negating alertIsComplete;
 * each input must be a PriceAlert.
 */
package alerts;

import entity.PriceAlert;

import java.util.function.Predicate;

public final class UntriggeredAlertFilter implements Predicate {
    public static final UntriggeredAlertFilter INSTANCE = new UntriggeredAlertFilter();

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        PriceAlert alert = (PriceAlert) obj;
        return !alert.alertIsComplete;
    }
}
