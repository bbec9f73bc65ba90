package util;

/**
 * Formats a price string for display: the whole part gets a comma between each group of three
 * digits, the fraction is kept as given ("1234567.5" gives "1,234,567.5", "0.0045" stays).
 */
public final class PriceFormatter {

    public static String format(String price) {
        int dot = price.indexOf('.');
        String whole = dot < 0 ? price : price.substring(0, dot);
        StringBuilder grouped = new StringBuilder(whole);
        for (int i = whole.length() - 3; i > 0; i -= 3) {
            grouped.insert(i, ',');
        }
        return grouped + (dot < 0 ? "" : price.substring(dot));
    }
}
