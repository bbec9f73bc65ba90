/*
 * Shows the exchange screen's coins behind the INR, USDT, WRX and BTC pair tabs. onViewCreated
 * builds the maps, a fresh AlertRepository and the activity-scoped AlertViewModel, then starts
 * ExchangeLoader on its own thread. onResume attaches observers tied to the view lifecycle, builds
 * the value dialog and wires the tab listeners; onDestroyView drops the adapter, the listeners and
 * the references. The selected pair is kept in a static field, so each resume restores the tab
 * colors.
 */
package com.solroto.ui.Exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solroto.AlertViewModel;
import com.solroto.R;

import coins.CoinInfo;
import alertdialog.AlertValueDialog;
import repository.AlertRepository;
import databinding.ExchangeBinding;
import exchange.ExchangeClickListener;
import exchange.ExchangePairClickListener;
import exchange.ExchangePriceObserver;
import exchange.ExchangeObserver;
import exchange.ExchangeLoader;
import entities.ExchangeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExchangeFragment extends Fragment {

    public ArrayList<CoinInfo> coins;
    public Map<String, CoinInfo> coinMap;
    public HashMap<String, String> coinNames;

    public ExchangeBinding binding;
    public AlertRepository repository;
    public AlertViewModel viewModel;
    public AlertValueDialog valueDialog;
    /**
     * Static fields outlive the fragment view, so the selected pair survives recreation and
     * updateTabColors reapplies it in onResume().
     */
    public static ExchangeData exchangeData;
    public static String defaultPair = "inr";
    public static String selectedPair = "inr";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned root
        // itself.
        binding = ExchangeBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        repository = null;
        viewModel = null;
        valueDialog = null;
        coins = null;
        // The adapter and the tab listeners, which hold this fragment, are detached while binding
        // is still non-null, before it is dropped.
        binding.rvAllCoins.setAdapter(null);
        binding.tvPINR.setOnClickListener(null);
        binding.tvPUSDT.setOnClickListener(null);
        binding.tvPWRX.setOnClickListener(null);
        binding.tvPBTC.setOnClickListener(null);
        coinMap = null;
        coinNames = null;
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // viewModel and repository are set in onViewCreated and nulled in onDestroyView().
        try {
            // A failure here is printed and skipped, so the dialog and the other observers below
            // are still set up.
            viewModel.alertsLiveData.observe(getViewLifecycleOwner(), new ExchangeObserver(this, 2));
        } catch (Exception p) {
            p.printStackTrace();
            String msg = p.getMessage();
            System.out.println("===============ExchangeFragment e.getMessage() = " + msg);
        }

        // The dialog's callback is an ExchangeObserver built with 0, the same class used with 2
        // for alertsLiveData and 1 for hideDialogs.
        valueDialog = new AlertValueDialog(getContext(), new ExchangeObserver(this, 0));
        repository.allAlerts.observe(getViewLifecycleOwner(), new ExchangePriceObserver(this, 0));
        valueDialog.priceSource = repository;
        // Static, so every AlertValueDialog sees the last resumed view's lifecycle owner; it and
        // priceSource are set before buildDialog runs.
        AlertValueDialog.lifecycleOwner = getViewLifecycleOwner();
        valueDialog.buildDialog();

        repository.alertCount.observe(getViewLifecycleOwner(), new ExchangePriceObserver(this, 2));
        viewModel.hideDialogs.observe(getViewLifecycleOwner(), new ExchangeObserver(this, 1));
        viewModel.alertsMapLiveData.observe(getViewLifecycleOwner(), new ExchangePriceObserver(this, 1));
        updateTabColors(selectedPair);
        // INR and WRX get ExchangeClickListener, USDT and BTC get ExchangePairClickListener, each
        // with its own int argument.
        binding.tvPINR.setOnClickListener(new ExchangeClickListener(this, 0));
        binding.tvPUSDT.setOnClickListener(new ExchangePairClickListener(this, 0));
        binding.tvPWRX.setOnClickListener(new ExchangeClickListener(this, 1));
        binding.tvPBTC.setOnClickListener(new ExchangePairClickListener(this, 1));

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        coinMap = new HashMap<>();
        coinNames = new HashMap<>();
        // A new repository is made per view, while the view model comes from the activity and is
        // shared with its other fragments.
        repository = new AlertRepository(requireActivity().getApplication());
        viewModel = new ViewModelProvider(requireActivity()).get(AlertViewModel.class);
        // Started only after the fields above are set, so the loader thread can see them.
        new Thread(new ExchangeLoader(this)).start();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // nextAnim is ignored: entering fades in, leaving fades out.
        int secondAnim = 0;
        if (enter) {
            secondAnim = R.anim.fade_in;
        } else {
            secondAnim = R.anim.fade_out;
        }
        return AnimationUtils.loadAnimation(getContext(), secondAnim);

    }

    /**
     * Gives one tab textColorTitle and the rest textColorPair. Arrow cases never fall through:
     * "inr", "usdt" and "wrx" leave the switch and reach the last line, which greys BTC; "btc"
     * colors BTC itself and returns; any other value returns with the colors unchanged. Example:
     * "usdt" gives USDT the title color, INR and WRX the pair color, then BTC the pair color.
     */
    public final void updateTabColors(String selectedPair) {
        switch (selectedPair) {
            case "inr" -> {
                binding.tvPINR.setTextColor(getResources().getColor(R.color.textColorTitle));
                binding.tvPUSDT.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPWRX.setTextColor(getResources().getColor(R.color.textColorPair));
            }
            case "btc" -> {
                binding.tvPINR.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPUSDT.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPWRX.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPBTC.setTextColor(getResources().getColor(R.color.textColorTitle));
                return;
            }
            case "usdt" -> {
                binding.tvPINR.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPUSDT.setTextColor(getResources().getColor(R.color.textColorTitle));
                binding.tvPWRX.setTextColor(getResources().getColor(R.color.textColorPair));
            }
            case "wrx" -> {
                binding.tvPINR.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPUSDT.setTextColor(getResources().getColor(R.color.textColorPair));
                binding.tvPWRX.setTextColor(getResources().getColor(R.color.textColorTitle));
            }
            default -> {
                return;
            }
        }
        binding.tvPBTC.setTextColor(getResources().getColor(R.color.textColorPair));
    }
}
