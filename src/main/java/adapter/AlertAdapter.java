/*
 * Binds a list of PriceAlert entities to item_alert rows in a RecyclerView. onCreateViewHolder
 * inflates a row, and ViewHolder looks up its six views once. onBindViewHolder fills those views
 * from the alert at the given position and sets the row's click handler. getItemCount reports the
 * list's size. The adapter keeps the caller's list object rather than a copy, so the owner changes
 * that list and then notifies the adapter.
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
import entity.PriceAlert;
import util.PriceFormatter;

/**
 * Lists price alerts: coin, pair, both limits and whether the alert has fired. A tap hands the alert
 * and its position to the listener.
 */
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {
    /**
     * Read on every bind and count, so an edit to this list shows only after a notify call.
     */
    public final List<PriceAlert> alerts;
    public final OnItemClickListener listener;
    /**
     * Gives the row's icon drawable for an alert in onBindViewHolder.
     */
    public final CoinEnvironment coinEnvironment = new CoinEnvironment(2);

    public AlertAdapter(List<PriceAlert> alerts, OnItemClickListener listener) {
        this.alerts = alerts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row root's layout_ attributes apply, and false leaves attaching
        // to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PriceAlert alert = alerts.get(position);
        holder.coinIcon.setImageResource(coinEnvironment.getPriceAlertImage(alert));
        holder.symbol.setText(alert.coinSymbol.toUpperCase());
        // For pairName "usdt" this shows " / USDT" beside the symbol.
        holder.pair.setText(String.format(" / %s", alert.pairName.toUpperCase()));
        holder.above.setText(holder.itemView.getContext().getString(R.string.alert_above, PriceFormatter.format(alert.highPrice)));
        holder.below.setText(holder.itemView.getContext().getString(R.string.alert_below, PriceFormatter.format(alert.lowPrice)));
        // Boolean.TRUE.equals treats a null flag as not fired, so the row shows active instead of
        // throwing.
        holder.state.setText(Boolean.TRUE.equals(alert.alertIsComplete) ? R.string.alert_fired : R.string.alert_active);
        // The alert is captured at bind time, but the position is read at tap time so it stays
        // right after items shift. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(alert, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * The Activity or fragment that owns the list implements this to react to a tapped alert.
     */
    public interface OnItemClickListener {
        void onItemClick(PriceAlert alert, int position);
    }

    /**
     * Caches the row's views so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coinIcon;
        public final TextView symbol;
        public final TextView pair;
        public final TextView above;
        public final TextView below;
        public final TextView state;

        public ViewHolder(View view) {
            super(view);
            coinIcon = view.findViewById(R.id.ivAlertCoinIcon);
            symbol = view.findViewById(R.id.tvAlertSymbol);
            pair = view.findViewById(R.id.tvAlertPair);
            above = view.findViewById(R.id.tvAlertAbove);
            below = view.findViewById(R.id.tvAlertBelow);
            state = view.findViewById(R.id.tvAlertState);
        }
    }
}
