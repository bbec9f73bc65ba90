/*
 * Binds a list of ArchivedAlert entries, the starred coins, to item_favorite_coin rows. Each row
 * shows an icon, the upper-cased symbol and pair, the coin name and the last price formatted by
 * PriceFormatter. ViewHolder finds the five views once per inflated row, and onBindViewHolder
 * refills them on each reuse. The list is kept by reference, so its owner edits it and then
 * notifies this adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroto.R;

import java.util.List;

import app.coins.CoinEnvironment;
import entity.ArchivedAlert;
import util.PriceFormatter;

/**
 * Lists the starred coins with their last price. A tap hands the coin and its position to the
 * listener.
 */
public class FavoriteCoinAdapter extends RecyclerView.Adapter<FavoriteCoinAdapter.ViewHolder> {
    /**
     * The owner's own list, read directly by getItemCount and onBindViewHolder.
     */
    public final List<ArchivedAlert> favoriteCoins;
    public final OnItemClickListener listener;
    /**
     * Picks the row icon for an ArchivedAlert in onBindViewHolder.
     */
    public final CoinEnvironment coinEnvironment = new CoinEnvironment(2);

    public FavoriteCoinAdapter(List<ArchivedAlert> favoriteCoins, OnItemClickListener listener) {
        this.favoriteCoins = favoriteCoins;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArchivedAlert coin = favoriteCoins.get(position);
        holder.coinIcon.setImageResource(coinEnvironment.getArchivedAlertImage(coin));
        holder.symbol.setText(coin.coinSymbol.toUpperCase());
        // For pairName "inr" the label reads " / INR".
        holder.pair.setText(String.format(" / %s", coin.pairName.toUpperCase()));
        holder.name.setText(coin.coinName);
        holder.price.setText(PriceFormatter.format(coin.lastPrice));
        // The coin is fixed at bind time, while the position is read when tapped. It is -1
        // (NO_POSITION) if the row is already being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(coin, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return favoriteCoins.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ArchivedAlert coin, int position);
    }

    /**
     * Holds the row's views so a recycled row is rebound without findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coinIcon;
        public final TextView symbol;
        public final TextView pair;
        public final TextView name;
        public final TextView price;

        public ViewHolder(View view) {
            super(view);
            coinIcon = view.findViewById(R.id.ivFavoriteCoinIcon);
            symbol = view.findViewById(R.id.tvFavoriteSymbol);
            pair = view.findViewById(R.id.tvFavoritePair);
            name = view.findViewById(R.id.tvFavoriteName);
            price = view.findViewById(R.id.tvFavoritePrice);
        }
    }
}
