/*
 * Adapts one of several target objects to three callbacks: a LiveData observer, an alert-list item
 * click listener and a deferred-value handler. Each constructor stores its argument in target and
 * a code in kind. Each callback then casts target to the one type it works with, so a callback
 * that reaches an adapter built around a different target fails with ClassCastException. The click
 * path loads the tapped alert into the fragment's reused dialog and shows it. The observer path
 * rebuilds the service's alert list, and the handler path stores a delayed value into a holder.
 */
package app.core;

import android.view.View;

import alertcallbacks.AlertClickHandler;
import alertdialog.AlertValueDialog;
import app.coins.CoinTable;
import entity.PriceAlert;
import util.PriceFormatter;
import com.solroto.MyForegroundService.MyForegroundService;
import com.solroto.R;
import com.solroto.ui.alerts.AlertsFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.List;

public final class ListenerAdapter implements androidx.lifecycle.Observer, adapter.AlertAdapter.OnItemClickListener, m6.DeferredValue.Handler
{
    /**
     * Fixed by the constructor used: 2 for a service, 3 for a ListHandler, 4 for an
     * AlertClickHandler, 5 for a value holder.
     */
    public final int kind;
    /**
     * onChanged casts this to MyForegroundService, onItemClick to AlertClickHandler and handle to
     * i6.ValueHolder.
     */
    public final Object target;

    public ListenerAdapter(MyForegroundService service) {
        kind = 2;
        target = service;
    }

    public ListenerAdapter(ListHandler handler) {
        kind = 3;
        target = handler;
    }

    public ListenerAdapter(AlertClickHandler handler) {
        kind = 4;
        target = handler;
    }

    public ListenerAdapter(i6.ValueHolder adapter) {
        kind = 5;
        target = adapter;
    }

    /**
     * Steps run strictly in order and the dialog is shown near the end. A throw partway, for
     * example from a null coinSymbol, leaves the dialog half filled and not shown, although
     * defaultAlert has already changed.
     */
    @Override
    public void onItemClick(PriceAlert alert, int position) {
        boolean partialMatch;
        AlertClickHandler handler = (AlertClickHandler) target;
        // Both calls throw IllegalStateException when the fragment is not attached. Otherwise the
        // dialog is filled only when the fragment's context is the very activity that hosts it;
        // any other context skips the whole method silently.
        partialMatch = Objects.equals(handler.fragment.requireActivity(), handler.fragment.requireContext());
        if (partialMatch) {
            // This is a static field, so the tapped alert becomes visible app-wide before any
            // dialog field is touched.
            AlertsFragment.defaultAlert = alert;
            AlertValueDialog alertValueDialog = handler.fragment.helper;
            // Every later read of alert data goes through pendingCoin, so the dialog's state from
            // a previous tap is overwritten here.
            alertValueDialog.pendingCoin = alert;
            // Stored as a static on the dialog class, so it is shared by every dialog instance and
            // takes the raw lastPrice before any formatting.
            AlertValueDialog.currentValue = alertValueDialog.pendingCoin.lastPrice;
            // Puts the dialog into edit mode: the action button accepts taps, the edit layout is
            // shown and the info layout is hidden.
            alertValueDialog.topBinding.actionButton.setClickable(true);
            alertValueDialog.topBinding.editLayout.setVisibility(View.VISIBLE);
            alertValueDialog.topBinding.infoLayout.setVisibility(View.GONE);
            // Both inputs are emptied here and then refilled further down with the alert's
            // formatted bounds.
            alertValueDialog.topBinding.upperInput.getText().clear();
            alertValueDialog.topBinding.lowerInput.getText().clear();
            // A new CoinTable and its name table are built on every tap. The puts below write into
            // its m field through a raw HashMap cast, so m must actually be a HashMap or the first
            // put throws ClassCastException.
            CoinTable factory = new CoinTable();
            HashMap<String, String> map = new HashMap<>();
            // map2 ends up keyed by coin symbol, with values used as drawable resource ids for the
            // coin icon.
            HashMap<String, Integer> map2 = new HashMap<>();
            ((HashMap) factory.m).put("1inch", "1inch");
            ((HashMap) factory.m).put("ada", "Cardano");
            ((HashMap) factory.m).put("ark", "Ark");
            ((HashMap) factory.m).put("atom", "Cosmos");
            ((HashMap) factory.m).put("avax", "Avalanche");
            ((HashMap) factory.m).put("bat", "Basic Attention Token");
            ((HashMap) factory.m).put("bch", "Bitcoin Cash");
            ((HashMap) factory.m).put("bnb", "Bitcoin Coin");
            ((HashMap) factory.m).put("btc", "Bitcoin");
            ((HashMap) factory.m).put("btt", "BitTorrent");
            ((HashMap) factory.m).put("busd", "BUSD");
            ((HashMap) factory.m).put("bzrx", "bZx Protocol");
            ((HashMap) factory.m).put("cake", "PancakeSwap");
            ((HashMap) factory.m).put("chr", "Chromia");
            ((HashMap) factory.m).put("ckb", "Nervos Network");
            ((HashMap) factory.m).put("coti", "COTI");
            ((HashMap) factory.m).put("crv", "Curve DAO Token");
            ((HashMap) factory.m).put("ctsi", "Cartesi");
            ((HashMap) factory.m).put("cvc", "Civic");
            ((HashMap) factory.m).put("dash", "Dash");
            ((HashMap) factory.m).put("dcr", "Decred");
            ((HashMap) factory.m).put("dent", "Dent");
            ((HashMap) factory.m).put("dbg", "DigiByte");
            ((HashMap) factory.m).put("dock", "Dock");
            ((HashMap) factory.m).put("doge", "Dogecoin");
            ((HashMap) factory.m).put("dot", "Polkadot");
            ((HashMap) factory.m).put("enj", "Enjin");
            ((HashMap) factory.m).put("eos", "EOS");
            ((HashMap) factory.m).put("etc", "Ethereum Classic");
            ((HashMap) factory.m).put("eth", "Ethereum");
            ((HashMap) factory.m).put("ez", "Easy V2");
            ((HashMap) factory.m).put("fil", "Filecoin");
            ((HashMap) factory.m).put("ftm", "Fantom");
            ((HashMap) factory.m).put("ftt", "FTX Token");
            ((HashMap) factory.m).put("hbar", "Hedera Hashgraph");
            ((HashMap) factory.m).put("hnt", "Helium");
            ((HashMap) factory.m).put("hot", "Holo");
            ((HashMap) factory.m).put("icp", "Internet Computer");
            ((HashMap) factory.m).put("iost", "IOSToken");
            ((HashMap) factory.m).put("iotx", "lotx");
            ((HashMap) factory.m).put("kmd", "komodo");
            ((HashMap) factory.m).put("link", "Chainlink");
            ((HashMap) factory.m).put("ltc", "Litecoin");
            ((HashMap) factory.m).put("luna", "Terra");
            ((HashMap) factory.m).put("mana", "Decentraland");
            ((HashMap) factory.m).put("matic", "Matic Network");
            ((HashMap) factory.m).put("mdx", "Mdex");
            ((HashMap) factory.m).put("omg", "OmiseGO");
            ((HashMap) factory.m).put("ont", "Ontology");
            ((HashMap) factory.m).put("paxg", "Paxos Gold");
            ((HashMap) factory.m).put("pha", "Phala Network");
            ((HashMap) factory.m).put("push", "Ethereum Push Notification Service");
            ((HashMap) factory.m).put("reef", "Reef");
            ((HashMap) factory.m).put("ren", "REN");
            ((HashMap) factory.m).put("rlc", "iExecRLC");
            ((HashMap) factory.m).put("sc", "Siacoin");
            ((HashMap) factory.m).put("shib", "SHIBA INU");
            ((HashMap) factory.m).put("sxp", "Swipe");
            ((HashMap) factory.m).put("tko", "Toko Token");
            ((HashMap) factory.m).put("trb", "Tellor");
            ((HashMap) factory.m).put("trx", "Tron");
            ((HashMap) factory.m).put("uft", "UniLend");
            ((HashMap) factory.m).put("uma", "UMA");
            ((HashMap) factory.m).put("uni", "Uniswap");
            ((HashMap) factory.m).put("usdt", "Tether USD");
            ((HashMap) factory.m).put("vet", "VeChain");
            ((HashMap) factory.m).put("win", "WINk");
            ((HashMap) factory.m).put("wrx", "WazirX Token");
            ((HashMap) factory.m).put("xem", "Nem");
            ((HashMap) factory.m).put("xlm", "Stellar");
            ((HashMap) factory.m).put("xrp", "Ripple");
            ((HashMap) factory.m).put("xvg", "Verge");
            ((HashMap) factory.m).put("xvs", "Venus");
            ((HashMap) factory.m).put("yfi", "Yearn Finance");
            ((HashMap) factory.m).put("yfii", "DFI.Money");
            ((HashMap) factory.m).put("zec", "Zcash");
            ((HashMap) factory.m).put("zil", "Zilliqa");
            ((HashMap) factory.m).put("zrx", "0x Protocol");
            ((HashMap) factory.m).put("mir", "Mirror Protocol");
            ((HashMap) factory.m).put("sol", "Solana");
            ((HashMap) factory.m).put("vite", "VITE");
            ((HashMap) factory.m).put("dnt", "District0x");
            ((HashMap) factory.m).put("keep", "Keep Network");
            ((HashMap) factory.m).put("axs", "Axie infinity");
            ((HashMap) factory.m).put("alpha", "Alpha Finance Labs");
            ((HashMap) factory.m).put("alice", "MyNeighborAlice");
            ((HashMap) factory.m).put("stx", "Stacks");
            ((HashMap) factory.m).put("xec", "eCash");
            ((HashMap) factory.m).put("aave", "Aave");
            ((HashMap) factory.m).put("adx", "AdEx Network");
            ((HashMap) factory.m).put("aion", "AION");
            ((HashMap) factory.m).put("algo", "Algorand");
            ((HashMap) factory.m).put("ankr", "Ankr");
            ((HashMap) factory.m).put("ardr", "Ardor");
            ((HashMap) factory.m).put("ava", "Travala.com");
            ((HashMap) factory.m).put("bal", "Balancer");
            ((HashMap) factory.m).put("band", "Band Protocol");
            ((HashMap) factory.m).put("bcha", "Bitcoin Cash ABC");
            ((HashMap) factory.m).put("bchsv", "Bitcoin Cash SV");
            ((HashMap) factory.m).put("blz", "Bluzelle");
            ((HashMap) factory.m).put("bnt", "Bancor");
            ((HashMap) factory.m).put("btg", "Bitcoin Gold");
            ((HashMap) factory.m).put("bts", "BitShares");
            ((HashMap) factory.m).put("celr", "Celer Network");
            ((HashMap) factory.m).put("chz", "Chiliz");
            ((HashMap) factory.m).put("comp", "Compound");
            ((HashMap) factory.m).put("cos", "Contentos");
            ((HashMap) factory.m).put("cream", "Cream Finance");
            ((HashMap) factory.m).put("data", "Streamr DATAcoin");
            ((HashMap) factory.m).put("dexe", "DeXe");
            ((HashMap) factory.m).put("dgb", "DigiByte");
            ((HashMap) factory.m).put("dusk", "Dusk Network");
            ((HashMap) factory.m).put("egld", "Elrond Gold");
            ((HashMap) factory.m).put("fet", "Fetch.AI");
            ((HashMap) factory.m).put("firo", "Firo");
            ((HashMap) factory.m).put("front", "Frontier");
            ((HashMap) factory.m).put("fun", "FunFair");
            ((HashMap) factory.m).put("glm", "Golem");
            ((HashMap) factory.m).put("grs", "GroestlCoin");
            ((HashMap) factory.m).put("grt", "The Graph");
            ((HashMap) factory.m).put("gto", "Gifto");
            ((HashMap) factory.m).put("gxs", "GXChain");
            ((HashMap) factory.m).put("hive", "Hive");
            ((HashMap) factory.m).put("icx", "Icon");
            ((HashMap) factory.m).put("inj", "Injective Protocol");
            ((HashMap) factory.m).put("iota", "MIOTA");
            ((HashMap) factory.m).put("kava", "Kava");
            ((HashMap) factory.m).put("ksm", "Kusama");
            ((HashMap) factory.m).put("loom", "Loom");
            ((HashMap) factory.m).put("lrc", "Contentos");
            ((HashMap) factory.m).put("lsk", "Loopring");
            ((HashMap) factory.m).put("mkr", "Maker");
            ((HashMap) factory.m).put("mlt", "Metal");
            ((HashMap) factory.m).put("nano", "Nano");
            ((HashMap) factory.m).put("nas", "Nebulas");
            ((HashMap) factory.m).put("nbs", "New BitShares");
            ((HashMap) factory.m).put("ncash", "Nucleus Vision");
            ((HashMap) factory.m).put("near", "NEAR Protocol");
            ((HashMap) factory.m).put("neo", "Neo");
            ((HashMap) factory.m).put("nkn", "NKN");
            ((HashMap) factory.m).put("ogn", "Origin Token");
            ((HashMap) factory.m).put("one", "Harmony");
            ((HashMap) factory.m).put("oxt", "Orchid");
            ((HashMap) factory.m).put("pax", "Paxos Standard Token");
            ((HashMap) factory.m).put("pnt", "pNetwork");
            ((HashMap) factory.m).put("poly", "Polymath");
            ((HashMap) factory.m).put("pundix", "Pundi X");
            ((HashMap) factory.m).put("qkc", "QuarkChain Token");
            ((HashMap) factory.m).put("qtum", "Qtum");
            ((HashMap) factory.m).put("rep", "Augur");
            ((HashMap) factory.m).put("req", "Request Network");
            ((HashMap) factory.m).put("rune", "THORChain");
            ((HashMap) factory.m).put("rvn", "Ravencoin");
            ((HashMap) factory.m).put("sand", "Sandbox");
            ((HashMap) factory.m).put("snt", "Status Network");
            ((HashMap) factory.m).put("snx", "Synthetix Network Token");
            ((HashMap) factory.m).put("srm", "Serum");
            ((HashMap) factory.m).put("steem", "Steem");
            ((HashMap) factory.m).put("stmx", "StormX");
            ((HashMap) factory.m).put("storj", "Storj");
            ((HashMap) factory.m).put("strax", "Stratis");
            ((HashMap) factory.m).put("sushi", "SushiSwap");
            ((HashMap) factory.m).put("swipe", "Swipe");
            ((HashMap) factory.m).put("tfuel", "Theta Fuel");
            ((HashMap) factory.m).put("theta", "Theta Token");
            ((HashMap) factory.m).put("tomo", "Tomochain");
            ((HashMap) factory.m).put("tusd", "True USD");
            ((HashMap) factory.m).put("usdc", "USD Coin");
            ((HashMap) factory.m).put("vib", "Viberate");
            ((HashMap) factory.m).put("waves", "Waves");
            ((HashMap) factory.m).put("wtc", "WaltonChain");
            ((HashMap) factory.m).put("xmr", "Monero");
            ((HashMap) factory.m).put("xtz", "Tezos");
            ((HashMap) factory.m).put("nuls", "Nuls");
            // putAll copies the entries present at this moment. Where a symbol was put twice, only
            // the later name survives.
            map.putAll(factory.m);
            // map2 holds whatever icons() returns; its values are passed directly to
            // setImageResource below.
            map2.putAll(factory.icons());

            // The lookup is exact and case-sensitive on coinSymbol. A symbol with no entry gets
            // the gray rounded drawable instead of an icon.
            alertValueDialog.topBinding.coinIcon.setImageResource(map2.get(alertValueDialog.pendingCoin.coinSymbol) != null ? map2.get(alertValueDialog.pendingCoin.coinSymbol) : R.drawable.roungedge_gray);
            // The placeholder is shown only when no icon is known for the coin.
            if (
                    (map2.get(alertValueDialog.pendingCoin.coinSymbol) != null ? map2.get(alertValueDialog.pendingCoin.coinSymbol) : R.drawable.roungedge_gray) ==
                    R.drawable.roungedge_gray
            ) {
                // The check compares resource ids after unboxing. A symbol whose own entry is that
                // gray drawable is therefore also treated as having no icon.
                alertValueDialog.topBinding.iconPlaceholder.setVisibility(View.VISIBLE);
            } else {
                alertValueDialog.topBinding.iconPlaceholder.setVisibility(View.GONE);
            }

            // coinSymbol and pairName must be non-null, or toUpperCase throws NullPointerException.
            // With "btc" and "usdt" the dialog shows "BTC" and " / USDT".
            alertValueDialog.topBinding.symbolText.setText(alertValueDialog.pendingCoin.coinSymbol.toUpperCase());
            alertValueDialog.topBinding.currencyText.setText(String.format(" / %s", alertValueDialog.pendingCoin.pairName.toUpperCase()));
            // The label shows the alert's own coinName as stored; the name table built above is
            // not consulted here.
            alertValueDialog.topBinding.labelText.setText(alertValueDialog.pendingCoin.coinName);
            // The lower and upper inputs receive the alert's saved bounds, formatted by
            // PriceFormatter rather than shown as raw strings.
            alertValueDialog.topBinding.lowerInput.setText(PriceFormatter.format(alertValueDialog.pendingCoin.lowPrice));
            alertValueDialog.topBinding.upperInput.setText(PriceFormatter.format(alertValueDialog.pendingCoin.highPrice));

            // Receives the unparsed lastPrice string; the float form is only stored after the
            // dialog is shown.
            alertValueDialog.setTopPrice(alertValueDialog.pendingCoin.lastPrice);
            // Called only after every view has been set, so the dialog opens fully populated.
            alertValueDialog.confirmDialog.show();
            // Runs after show(). A lastPrice that is not a number throws NumberFormatException,
            // and a null one throws NullPointerException; either way the dialog stays visible and
            // lastValue keeps its previous value. A lastPrice of "0.5" gives 0.5f.
            alertValueDialog.lastValue = Float.parseFloat(alertValueDialog.pendingCoin.lastPrice);
        }
    }

    /**
     * Moves a delayed result into the holder built by the value-holder constructor.
     */
    @Override
    public void handle(m6.DelayedResult delayedResult) {
        i6.ValueHolder adapter;

        adapter = (i6.ValueHolder) target;
        // get()'s value is cast to f6.ServiceInstance before it is stored in the holder's current
        // field, so a value of any other type throws ClassCastException here.
        adapter.current.set((f6.ServiceInstance) delayedResult.get());
    }

    /**
     * LiveData passes the newest value here; it must be a List of PriceAlert.
     */
    @Override
    public void onChanged(Object object) {
        List<PriceAlert> list;
        MyForegroundService service;
        Iterator<PriceAlert> iterator;
        PriceAlert priceAlert;

        service = (MyForegroundService) target;
        // The cast is unchecked. An element of another type only fails when it is read in the
        // loop, and a null list throws NullPointerException at iterator().
        list = (List<PriceAlert>) object;

        // Clearing first makes alerts mirror only the latest list; without it, alerts kept from an
        // earlier emission would appear twice.
        service.alerts.clear();
        iterator = list.iterator();

        // Only alerts that are not disabled are kept by the service.
        while (iterator.hasNext()) {
            priceAlert = iterator.next();
            // Order is preserved. Given three alerts where only the second has alertIsComplete
            // set, service.alerts ends as the first and third.
            if (!priceAlert.alertIsComplete) {
                service.alerts.add(priceAlert);
            }
        }
    }
}
