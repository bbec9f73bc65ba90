/*
 * Lists the coins of the selected market in rvAllCoins and opens the set-value dialog for a tapped
 * coin. The static showSelectedPair is the entry point, called by the tab listeners,
 * ExchangeObserver and ExchangeLoader. It rebuilds fragment.coins from the last ticker list and
 * either attaches a new adapter or refreshes the existing one. The adapter itself holds no list:
 * onBindViewHolder and getItemCount read fragment.coins, so a row always shows whatever list
 * showSelectedPair last stored.
 */
package exchange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.coins.CoinTable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solroto.R;
import com.solroto.ui.Exchange.ExchangeFragment;

import java.util.Map;

import coins.CoinInfo;
import util.PriceFormatter;

/**
 * The rows of rvAllCoins: the coins of the selected market (fragment.coins) with icon, name, pair
 * and price. A tap opens the set-value dialog for the coin.
 */
public final class ExchangeCoinAdapter extends RecyclerView.Adapter<ExchangeCoinAdapter.CoinHolder> {
    public final ExchangeFragment fragment;
    /**
     * Drawable ids keyed by base asset ("btc"), built once for each adapter.
     */
    public final Map<String, Integer> icons = new CoinTable().icons();

    public ExchangeCoinAdapter(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Lists the coins of ExchangeFragment.selectedPair from the last ticker list into rvAllCoins;
     * before the first list nothing changes.
     */
    public static void showSelectedPair(ExchangeFragment fragment) {
        // Before the first ticker list arrives there is nothing to filter, so the screen stays as
        // it is.
        if (ExchangeFragment.exchangeData == null) {
            return;
        }
        // Replacing fragment.coins is what updates the rows, because binding and the item count
        // both read this field.
        fragment.coins = ExchangeFragment.exchangeData.pairCoins(ExchangeFragment.selectedPair, fragment.coinNames);
        RecyclerView list = fragment.binding.rvAllCoins;
        // The first call wires the layout manager and the adapter; later calls only refresh, since
        // the new list may differ in every row.
        if (list.getAdapter() == null) {
            list.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            list.setAdapter(new ExchangeCoinAdapter(fragment));
        } else {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoinHolder holder, int position) {
        CoinInfo coin = fragment.coins.get(position);
        // A coin without a drawable gets the grey placeholder.
        Integer icon = icons.get(coin.baseAsset);
        holder.icon.setImageResource(icon != null ? icon : R.drawable.roungedge_gray);
        holder.name.setText(coin.name);
        // Shows the pair upper-cased, for example baseAsset "btc" and quoteAsset "inr" give "BTC /
        // INR".
        holder.symbol.setText(String.format("%s / %s", coin.baseAsset.toUpperCase(), coin.quoteAsset.toUpperCase()));
        // PriceFormatter calls indexOf on the string, so lastPrice is expected to be non-null
        // here.
        holder.price.setText(PriceFormatter.format(coin.lastPrice));
        // The position is read when the row is tapped, not when it is bound, so it matches the
        // row's place at that moment; ExchangeObserver.onValueSet later redraws that index.
        holder.itemView.setOnClickListener(v -> fragment.valueDialog.showDialog(coin, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Zero rows until showSelectedPair has stored a list.
        return fragment.coins == null ? 0 : fragment.coins.size();
    }

    public static final class CoinHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView symbol;
        public final TextView price;

        public CoinHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivCoinIcon);
            name = view.findViewById(R.id.tvCoinName);
            symbol = view.findViewById(R.id.tvCoinSymbol);
            price = view.findViewById(R.id.tvCoinPrice);
        }
    }
}
