/*
 * Wraps the root of fragment_exchange. The constructor looks up the coin list and the four market
 * labels once. inflate builds the binding from an inflater, and getRoot gives the view a fragment
 * returns from onCreateView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroto.R;

/**
 * The views of fragment_exchange: the coin list and the four market tabs.
 */
public final class ExchangeBinding {
    public final View root;
    public final RecyclerView rvAllCoins;
    public final TextView tvPINR;
    public final TextView tvPUSDT;
    public final TextView tvPWRX;
    public final TextView tvPBTC;

    public ExchangeBinding(View root) {
        this.root = root;
        rvAllCoins = root.findViewById(R.id.rvAllCoins);
        tvPINR = root.findViewById(R.id.tvPINR);
        tvPUSDT = root.findViewById(R.id.tvPUSDT);
        tvPWRX = root.findViewById(R.id.tvPWRX);
        tvPBTC = root.findViewById(R.id.tvPBTC);
    }

    /**
     * Fragments pass false, since the fragment manager attaches the returned root itself.
     */
    public static ExchangeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return new ExchangeBinding(inflater.inflate(R.layout.fragment_exchange, container, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
