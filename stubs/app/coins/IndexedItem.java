package app.coins;

/** Stand-in for a solver's indexed variable (unserved internal): an item kept at its index. */
public class IndexedItem {
    public int index;
}
