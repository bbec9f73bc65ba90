package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;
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
        rvAllCoins = (RecyclerView) n_2.c(root, R.id.rvAllCoins);
        tvPINR = (TextView) n_2.c(root, R.id.tvPINR);
        tvPUSDT = (TextView) n_2.c(root, R.id.tvPUSDT);
        tvPWRX = (TextView) n_2.c(root, R.id.tvPWRX);
        tvPBTC = (TextView) n_2.c(root, R.id.tvPBTC);
    }

    public static ExchangeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return new ExchangeBinding(inflater.inflate(R.layout.fragment_exchange, container, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
