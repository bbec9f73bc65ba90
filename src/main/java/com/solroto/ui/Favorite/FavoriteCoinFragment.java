/*
 * Shows the favourite-coins screen. onCreateView inflates the layout, confirms that each required
 * child view exists, and wraps them in a FavoriteBinding. It then wires an AlertValueDialog helper
 * backed by a new AlertRepository, and a RecyclerView whose adapter is given the favoriteCoins
 * list. Observers on the repository's favourites and alert count, and on the activity-scoped
 * AlertViewModel's alert map and hideDialogs, each receive this fragment or the helper.
 */
package com.solroto.ui.Favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FavoriteCoinClickListener;

import alertdialog.AlertValueDialog;

import entity.ArchivedAlert;

import com.solroto.AlertViewModel;
import com.solroto.FavoriteClickListener;
import com.solroto.R;

import coins.CoinInfo;

import repository.AlertRepository;

import animation.FavoriteItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layoutbinding.FavoriteBinding;

import favoritecallbacks.AlertMapObserver;
import favoritecallbacks.FavoriteListener;
import favoritecallbacks.FavoriteObserver;

import adapter.FavoriteCoinAdapter;

public class FavoriteCoinFragment extends Fragment {

    public FavoriteBinding binding;
    public Map<String, CoinInfo> coinMap;
    public List<ArchivedAlert> favoriteCoins;

    public AlertViewModel viewModel;
    public FavoriteCoinAdapter favoriteAdapter;
    public AlertValueDialog helper;

    public static final int INITIAL_VALUE = 0;
    /**
     * Static, so one value is shared by every instance and survives view recreation; nothing in
     * this file writes it.
     */
    public static int selectedIndex;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // id always holds the ID looked up most recently, so when a check fails the throw after
        // the nested ifs names that first missing view; a layout lacking layMsgEmpty ends with id
        // equal to R.id.layMsgEmpty.
        int id = R.id.constraintLayout6;
        ConstraintLayout constraintLayout6 = view.findViewById(id);
        if (constraintLayout6 != null) {
            id = R.id.layMsgClick;
            ConstraintLayout layMsgClick = view.findViewById(id);
            if (layMsgClick != null) {
                id = R.id.layMsgEmpty;
                ConstraintLayout layMsgEmpty = view.findViewById(id);
                if (layMsgEmpty != null) {
                    id = R.id.rvStarCoinList;
                    RecyclerView rvStarCoinList = view.findViewById(id);
                    if (rvStarCoinList != null) {
                        id = R.id.text_notifications;
                        TextView textNotifications = view.findViewById(id);
                        if (textNotifications != null) {
                            id = R.id.textView3;
                            TextView textView3 = view.findViewById(id);
                            if (textView3 != null) {
                                // The cast requires the layout's root element to be a
                                // ConstraintLayout; any other root type raises ClassCastException
                                // here.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new FavoriteBinding(root, constraintLayout6, layMsgClick, layMsgEmpty,
                                        rvStarCoinList, textNotifications, textView3);

                                // Scoped to the activity, so this returns the same AlertViewModel
                                // instance that other fragments of that activity get from the same
                                // call.
                                viewModel = new ViewModelProvider(requireActivity()).get(AlertViewModel.class);
                                binding.layMsgClick.setOnClickListener(new FavoriteClickListener(this));

                                AlertRepository alertRepository = new AlertRepository(requireActivity().getApplication());
                                helper = new AlertValueDialog(getContext(), FavoriteCoinClickListener.ONE);
                                helper.priceSource = alertRepository;
                                // lifecycleOwner is static on AlertValueDialog, so this assignment
                                // is seen by every AlertValueDialog, not only helper; it and
                                // priceSource are both set before buildDialog is called.
                                AlertValueDialog.lifecycleOwner = getViewLifecycleOwner();
                                helper.buildDialog();

                                coinMap = new HashMap<>();
                                // Observers tied to getViewLifecycleOwner receive values only
                                // while the view is at least started, and are removed when the
                                // view is destroyed. Delivery therefore begins after onCreateView
                                // returns, by which time coinMap, favoriteCoins and the adapter
                                // all exist.
                                alertRepository.favoritesLiveData.observe(getViewLifecycleOwner(), new FavoriteObserver(FavoriteCoinFragment.this, INITIAL_VALUE));

                                favoriteCoins = new ArrayList<>();
                                // The adapter receives the very list object held in favoriteCoins,
                                // not a copy made here.
                                favoriteAdapter = new FavoriteCoinAdapter(favoriteCoins, new FavoriteListener(this, 1));
                                binding.rvStarCoinList.setItemAnimator(new FavoriteItemAnimator());
                                binding.rvStarCoinList.setLayoutManager(new LinearLayoutManager(getContext()));
                                binding.rvStarCoinList.setAdapter(favoriteAdapter);

                                viewModel.alertsMapLiveData.observe(getViewLifecycleOwner(), new AlertMapObserver(this, helper));
                                alertRepository.alertCount.observe(getViewLifecycleOwner(), new FavoriteObserver(FavoriteCoinFragment.this, 1));

                                // The two FavoriteObserver registrations differ only in the
                                // integer passed: INITIAL_VALUE (0) for favourites and 1 for
                                // the alert count. FavoriteListener likewise takes 1 for the adapter and 0
                                // here.
                                viewModel.hideDialogs.observe(getViewLifecycleOwner(), new FavoriteListener(FavoriteCoinFragment.this, INITIAL_VALUE));

                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy, and any later read of binding gets null;
        // viewModel, helper, the adapter and both collections stay assigned.
        binding = null;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored: entering always fades in and leaving always fades out.
        return AnimationUtils.loadAnimation(getContext(), enter ? R.anim.fade_in : R.anim.fade_out);
    }

}
