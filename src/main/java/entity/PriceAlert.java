package entity;

/**
 * One price alert, a row of AlertCoinsTable (see AlertCoinDaoImpl): the coin's base symbol
 * ("btc"), its name, the quote market ("inr"), the price that fired it, and the lower and upper
 * limits.
 */
public class PriceAlert {
    public int index;
    public String coinSymbol;
    public String coinName;
    public String pairName;
    public String lastPrice;
    public String lowPrice;
    public String highPrice;
    public Boolean alertIsComplete;
    /** "above", "below" or "both", as the set-value dialog chose it; not stored. */
    public String alertType;
}
