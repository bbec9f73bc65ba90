package app.coins;

import android.util.SparseArray;

import com.solroto.R;

import values.ScriptReturn;
import values.ScriptValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import entity.ArchivedAlert;
import entity.PriceAlert;
import coins.CoinInfo;
import interpreter.Interpreter;
import composite.CompositeValue;
import composite.ValueSource;
import composite.ValueStore;

import suppliers.DescriptorFactory;
import suppliers.ValueSupplier;

/**
 * The four fields are untyped because their meaning depends on the constructor used: lookup
 * tables, object pools, scope maps with an interpreter, or four value suppliers. Each method casts
 * them to the types its own constructor set up.
 */
public class CoinEnvironment implements ValueSupplier {

    public Object parent;
    public Object source;
    public Object entries;
    public Object fallback;

    /**
     * Type 1 creates empty lookup collections, type 2 fills the coin name and
     * image tables, any other type creates the object pools.
     */
    public CoinEnvironment(int type) {
        // Type 1 builds empty collections only. Neither source nor entries is a java.util.Map, so the name and
        // image getters cannot be used on this form.
        if (type == 1) {
            parent = new androidx.collection.ArrayMap<>();
            source = new SparseArray<>();
            entries = new androidx.collection.LongSparseArray<>();
            fallback = new androidx.collection.ArrayMap<>();
        } else if (type == 2) {
            parent = new CoinTable();
            source = new HashMap<>();
            entries = new HashMap<>();
            // Holds the default image until one of the image getters replaces it.
            fallback = R.drawable.roungedge_gray;
            // The names are written into the map held in the parent's m field. The same map is
            // then copied into source, so later changes to it do not reach source.
            Map names = ((CoinTable) parent).m;

            names.put("1inch", "1inch");
            names.put("ada", "Cardano");
            names.put("ark", "Ark");
            names.put("atom", "Cosmos");
            names.put("avax", "Avalanche");
            names.put("bat", "Basic Attention Token");
            names.put("bch", "Bitcoin Cash");
            names.put("bnb", "Bitcoin Coin");
            names.put("btc", "Bitcoin");
            names.put("btt", "BitTorrent");
            names.put("busd", "BUSD");
            names.put("bzrx", "bZx Protocol");
            names.put("cake", "PancakeSwap");
            names.put("chr", "Chromia");
            names.put("ckb", "Nervos Network");
            names.put("coti", "COTI");
            names.put("crv", "Curve DAO Token");
            names.put("ctsi", "Cartesi");
            names.put("cvc", "Civic");
            names.put("dash", "Dash");
            names.put("dcr", "Decred");
            names.put("dent", "Dent");
            names.put("dbg", "DigiByte");
            names.put("dock", "Dock");
            names.put("doge", "Dogecoin");
            names.put("dot", "Polkadot");
            names.put("enj", "Enjin");
            names.put("eos", "EOS");
            names.put("etc", "Ethereum Classic");
            names.put("eth", "Ethereum");
            names.put("ez", "Easy V2");
            names.put("fil", "Filecoin");
            names.put("ftm", "Fantom");
            names.put("ftt", "FTX Token");
            names.put("hbar", "Hedera Hashgraph");
            names.put("hnt", "Helium");
            names.put("hot", "Holo");
            names.put("icp", "Internet Computer");
            names.put("iost", "IOSToken");
            names.put("iotx", "lotx");
            names.put("kmd", "komodo");
            names.put("link", "Chainlink");
            names.put("ltc", "Litecoin");
            names.put("luna", "Terra");
            names.put("mana", "Decentraland");
            names.put("matic", "Matic Network");
            names.put("mdx", "Mdex");
            names.put("omg", "OmiseGO");
            names.put("ont", "Ontology");
            names.put("paxg", "Paxos Gold");
            names.put("pha", "Phala Network");
            names.put("push", "Ethereum Push Notification Service");
            names.put("reef", "Reef");
            names.put("ren", "REN");
            names.put("rlc", "iExecRLC");
            names.put("sc", "Siacoin");
            names.put("shib", "SHIBA INU");
            names.put("sxp", "Swipe");
            names.put("tko", "Toko Token");
            names.put("trb", "Tellor");
            names.put("trx", "Tron");
            names.put("uft", "UniLend");
            names.put("uma", "UMA");
            names.put("uni", "Uniswap");
            names.put("usdt", "Tether USD");
            names.put("vet", "VeChain");
            names.put("win", "WINk");
            names.put("wrx", "WazirX Token");
            names.put("xem", "Nem");
            names.put("xlm", "Stellar");
            names.put("xrp", "Ripple");
            names.put("xvg", "Verge");
            names.put("xvs", "Venus");
            names.put("yfi", "Yearn Finance");
            names.put("yfii", "DFI.Money");
            names.put("zec", "Zcash");
            names.put("zil", "Zilliqa");
            names.put("zrx", "0x Protocol");
            names.put("mir", "Mirror Protocol");
            names.put("sol", "Solana");
            names.put("vite", "VITE");
            names.put("dnt", "District0x");
            names.put("keep", "Keep Network");
            names.put("axs", "Axie infinity");
            names.put("alpha", "Alpha Finance Labs");
            names.put("alice", "MyNeighborAlice");
            names.put("stx", "Stacks");
            names.put("xec", "eCash");
            names.put("aave", "Aave");
            names.put("adx", "AdEx Network");
            names.put("aion", "AION");
            names.put("algo", "Algorand");
            names.put("ankr", "Ankr");
            names.put("ardr", "Ardor");
            names.put("ava", "Travala.com");
            names.put("bal", "Balancer");
            names.put("band", "Band Protocol");
            names.put("bcha", "Bitcoin Cash ABC");
            names.put("bchsv", "Bitcoin Cash SV");
            names.put("blz", "Bluzelle");
            names.put("bnt", "Bancor");
            names.put("btg", "Bitcoin Gold");
            names.put("bts", "BitShares");
            names.put("celr", "Celer Network");
            names.put("chz", "Chiliz");
            names.put("comp", "Compound");
            names.put("cos", "Contentos");
            names.put("cream", "Cream Finance");
            names.put("data", "Streamr DATAcoin");
            names.put("dexe", "DeXe");
            names.put("dgb", "DigiByte");
            names.put("dusk", "Dusk Network");
            names.put("egld", "Elrond Gold");
            names.put("fet", "Fetch.AI");
            names.put("firo", "Firo");
            names.put("front", "Frontier");
            names.put("fun", "FunFair");
            names.put("glm", "Golem");
            names.put("grs", "GroestlCoin");
            names.put("grt", "The Graph");
            names.put("gto", "Gifto");
            names.put("gxs", "GXChain");
            names.put("hive", "Hive");
            names.put("icx", "Icon");
            names.put("inj", "Injective Protocol");
            names.put("iota", "MIOTA");
            names.put("kava", "Kava");
            names.put("ksm", "Kusama");
            names.put("loom", "Loom");
            names.put("lrc", "Contentos");
            names.put("lsk", "Loopring");
            names.put("mkr", "Maker");
            names.put("mlt", "Metal");
            names.put("nano", "Nano");
            names.put("nas", "Nebulas");
            names.put("nbs", "New BitShares");
            names.put("ncash", "Nucleus Vision");
            names.put("near", "NEAR Protocol");
            names.put("neo", "Neo");
            names.put("nkn", "NKN");
            names.put("ogn", "Origin Token");
            names.put("one", "Harmony");
            names.put("oxt", "Orchid");
            names.put("pax", "Paxos Standard Token");
            names.put("pnt", "pNetwork");
            names.put("poly", "Polymath");
            names.put("pundix", "Pundi X");
            names.put("qkc", "QuarkChain Token");
            names.put("qtum", "Qtum");
            names.put("rep", "Augur");
            names.put("req", "Request Network");
            names.put("rune", "THORChain");
            names.put("rvn", "Ravencoin");
            names.put("sand", "Sandbox");
            names.put("snt", "Status Network");
            names.put("snx", "Synthetix Network Token");
            names.put("srm", "Serum");
            names.put("steem", "Steem");
            names.put("stmx", "StormX");
            names.put("storj", "Storj");
            names.put("strax", "Stratis");
            names.put("sushi", "SushiSwap");
            names.put("swipe", "Swipe");
            names.put("tfuel", "Theta Fuel");
            names.put("theta", "Theta Token");
            names.put("tomo", "Tomochain");
            names.put("tusd", "True USD");
            names.put("usdc", "USD Coin");
            names.put("vib", "Viberate");
            names.put("waves", "Waves");
            names.put("wtc", "WaltonChain");
            names.put("xmr", "Monero");
            names.put("xtz", "Tezos");
            names.put("nuls", "Nuls");
            ((Map) source).putAll(names);
            ((Map) entries).putAll(((CoinTable) parent).icons());
        } else {
            // Three pools of 256 entries each, plus room for 32 indexed items.
            parent = new ObjectPool<>(256, 0);
            source = new ObjectPool<>(256, 0);
            entries = new ObjectPool<>(256, 0);
            fallback = new IndexedItem[32];
        }
    }

    /** Returns the image for the alert's coin, or the default image; the result is also kept in {@code fallback}. */
    public Integer getArchivedAlertImage(ArchivedAlert alert) {
        // Overwrites fallback with an Integer. After this call the object cannot be used with
        // defineLocal or assign, because they cast fallback to Map. A missing key and a null value
        // both give the default image.
        fallback = ((Map) entries).get(alert.coinSymbol) != null ? (Integer) ((Map) entries).get(alert.coinSymbol) : Integer.valueOf(R.drawable.roungedge_gray);
        return (Integer) fallback;
    }

    /** Returns the image for the alert's coin, or the default image; the result is also kept in {@code fallback}. */
    public Integer getPriceAlertImage(PriceAlert alert) {
        fallback = ((Map) entries).get(alert.coinSymbol) != null ? (Integer) ((Map) entries).get(alert.coinSymbol) : Integer.valueOf(R.drawable.roungedge_gray);
        return (Integer) fallback;
    }

    /** Returns the image for the coin, or the default image; the result is also kept in {@code fallback}. */
    public Integer getCoinImage(CoinInfo coin) {
        fallback = ((Map) entries).get(coin.baseAsset) != null ? (Integer) ((Map) entries).get(coin.baseAsset) : Integer.valueOf(R.drawable.roungedge_gray);
        return (Integer) fallback;
    }

    /** Returns the coin's full name, or its upper-cased symbol when no name is known. */
    public String getCoinName(CoinInfo coin) {
        // A null value is treated the same as a missing symbol.
        if (((Map) source).get(coin.baseAsset) != null) {
            return (String) ((Map) source).get(coin.baseAsset);
        }
        // Falls back to the upper-cased symbol, for example "abc" becomes "ABC". toUpperCase uses
        // the default locale, and a null symbol throws a NullPointerException.
        String name = coin.baseAsset.toUpperCase();
        // Logs every lookup that misses, so repeated calls for the same symbol log repeatedly.
        System.out.println("===============MyCoinListUtils : Coin Name not Available of = " + name);
        return name;
    }

    /**
     * Four-supplier form. It is the only form toCompositeValue accepts.
     */
    public CoinEnvironment(ValueSupplier parent, ValueSupplier source, ValueSupplier entries, ValueSupplier fallback) {
        this.parent = parent;
        this.source = source;
        this.entries = entries;
        this.fallback = fallback;
    }

    /**
     * Constructor to create a child environment.
     * @param parent the parent environment
     * @param source the interpreter in which the environment was created
     */
    public CoinEnvironment(CoinEnvironment parent, Interpreter source) {
        // A child starts with empty variables and an empty fallback map. Names later put in
        // fallback can no longer be set through defineLocal or assign.
        this.entries = new HashMap<String,ScriptValue>();
        this.fallback = new HashMap<>();
        this.parent = parent;
        this.source = source;
    }

    /**
     * Returns a new environment which establishes the current
     * environment as its parent and resolution context.
     * @return the new environment
     */
    public CoinEnvironment childScope() {
        // Needs source to be an Interpreter, so only call this on a scope environment.
        return new CoinEnvironment(this, (Interpreter)source);
    }

    /**
     * Evaluates a single statement in this environment.
     * @param code the block which contains the instructions to execute
     * @return the value resulting from the statement
     */
    public ScriptValue evaluate(ScriptValue code) {
        return ((Interpreter)source).evaluate(this, code);
    }

    /**
     * Evaluate all the statements in the composite expression
     * within the current environment.
     * @param code the composite expression to execute
     * @return the value of the last statement evaluated or a
     * value indicating a return statement was evaluated
     */
    public ScriptValue evaluateAll(com.google.android.gms.internal.measurement.a_2 code) {
        // An empty composite yields UNDEFINED.
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator<Integer> keys = code.o();
        while (keys.hasNext()) {
            int key = keys.next().intValue();
            result = ((Interpreter)source).evaluate(this, code.j(key));
            // Stops at the first return so the ScriptReturn reaches the caller unchanged. Later
            // statements are not run.
            if (result instanceof ScriptReturn) break;
        }
        return result;
    }

    /**
     * Fetches the current value of the variable with the given identifier.
     * @param name the name of the variable to search for
     * @return the variable's value
     */
    public ScriptValue lookup(String name) {
        // A local entry shadows any parent entry of the same name.
        if (((Map<String, ScriptValue>)entries).containsKey(name)) {
            return ((Map<String, ScriptValue>)entries).get(name);
        }
        // Only the root scope has a null parent, so an unknown name fails there, for example "x is
        // not defined".
        if (parent == null) throw new IllegalArgumentException(
                String.format("%s is not defined", name)
        );
        // Recursion depth equals the number of nested scopes above this one.
        return ((CoinEnvironment)parent).lookup(name);
    }

    /**
     * Defines a variable in the local context of the current environment.
     * @param name the name of the variable to define
     * @param value the value to assign to the variable
     */
    public void defineLocal(String name, ScriptValue value) {
        // If a fallback value is defined for this name, the user cannot override it.
        if (((Map)fallback).containsKey(name)) return;

        // If the value being assigned is null, undefine the variable.
        if (value == null) ((Map<String,ScriptValue>)entries).remove(name);
        else ((Map<String,ScriptValue>)entries).put(name, value);
    }

    /**
     * Assigns a value to an existing variable.
     * @param name the name of the variable to set
     * @param value the value to set the variable to
     */
    public void assign(String name, ScriptValue value) {
        // If it is not defined locally, look for the variable in the parent.
        if (
                !((Map<String,ScriptValue>)entries).containsKey(name) &&
                        parent != null && ((CoinEnvironment)parent).isDefined(name)
        ) {
            ((CoinEnvironment)parent).assign(name, value);
            // Stop here so the value is written only in the scope that owns the name. A name
            // defined nowhere falls past this block and is created in this scope.
            return;
        }

        // If a fallback value is defined for this name, the user cannot override it.
        if (((Map)fallback).containsKey(name)) return;

        // If the value being assigned is null, undefine the variable.
        if (value == null) ((Map<String,ScriptValue>)entries).remove(name);
        else ((Map<String,ScriptValue>)entries).put(name, value);
    }

    /**
     * Determines whether or not a variable is defined either
     * locally in the current scope, or in a parent context.
     * @param name the name of the variable to search for
     * @return true if the variable is defined; false otherwise
     */
    public boolean isDefined(String name) {
        // Looks only at entries. A name that exists only in fallback counts as undefined.
        if (((Map<String,ScriptValue>)entries).containsKey(name)) {
            return true;
        }
        if (parent != null) {
            return ((CoinEnvironment)parent).isDefined(name);
        }
        return false;
    }

    /**
     * Builds a composite value from the four suppliers held by this object.
     * @return the composite value
     */
    @Override
    public Object toCompositeValue() {
        // Works only on an object built with the four-supplier constructor. The fields set by the
        // other constructors fail the ValueSupplier casts with a ClassCastException.
        return new CompositeValue(
                (ValueSource) ((ValueSupplier) parent).toCompositeValue(),
                DescriptorFactory.create((ValueSupplier) source),
                (ValueStore) ((ValueSupplier) entries).toCompositeValue(),
                DescriptorFactory.create((ValueSupplier) fallback)
        );
    }
}
