package entity;

/**
 * One favourite coin, a row of FavoriteCoinTable (see FavoriteCoinDaoImpl): the pair symbol
 * ("btcinr"), the base symbol, its name, the quote market and the last price seen.
 */
public class ArchivedAlert {
    public int index;
    public String coinSymbolPair;
    public String coinSymbol;
    public String coinName;
    public String pairName;
    public String lastPrice;
}
