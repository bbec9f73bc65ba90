/*
 * Checks that PriceFormatter.format puts a comma every three digits in the whole part, keeps the
 * fraction as given, and leaves values under 1,000 unchanged.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceFormatterTest {

    @Test
    public void groupsTheWholePartByThousandsAndKeepsTheFraction() {
        assertEquals("2,543,210.05", PriceFormatter.format("2543210.05"));
        assertEquals("123,456", PriceFormatter.format("123456"));
        assertEquals("999.5", PriceFormatter.format("999.5"));
        assertEquals("1,000", PriceFormatter.format("1000"));
        assertEquals("0.0045", PriceFormatter.format("0.0045"));
    }
}
