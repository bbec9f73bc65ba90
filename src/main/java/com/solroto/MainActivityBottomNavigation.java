/*
 * onCreate sets up the screen in this order: inflate and show the binding, get the view model,
 * hook the bottom navigation to the nav host, register the local receiver, subscribe to the coin
 * feed, observe stored alerts, start ads, then ask for update info. viewModel and alertsViewModel
 * are one and the same instance. onDestroy ends the feed subscription and the receiver before the
 * activity goes away.
 */
package com.solroto;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.solroto.MyForegroundService.MyNewForegroundService;

import java.util.HashMap;
import java.util.Map;

import app.core.CallbackAdapter;
import coins.CoinInfo;
import databinding.MainBottomNavigationBinding;
import feed.CoinsFeed;
import repository.AlertRepository;

/**
 * The launcher screen: Exchange, Favourites and Alerts tabs under a bottom navigation, a banner slot,
 * the update check, the price feed (into viewModel) and the stored alerts (into alertsViewModel,
 * which also starts the alert service while an alert is untriggered).
 */
public class MainActivityBottomNavigation extends AppCompatActivity {
    public static ComponentName serviceComponentName;

    public MainBottomNavigationBinding binding;
    public AlertViewModel viewModel;
    public AlertViewModel alertsViewModel;
    public Map<String, CoinInfo> coinMap;
    public Intent serviceIntent;
    public AdView adView;
    public AppUpdateManager appUpdateManager;
    public BottomNavBroadcastReceiver receiver;
    public AlertListSubscriber coinsSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBottomNavigationBinding.inflate(this);
        setContentView(binding.root);

        viewModel = new ViewModelProvider(this).get(AlertViewModel.class);
        // Both fields point at one view model, so a change through either is seen by both.
        alertsViewModel = viewModel;
        // Empty at creation, so code reading it before the first filling finds no coins.
        coinMap = new HashMap<>();
        serviceIntent = new Intent(this, MyNewForegroundService.class);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_bottom);
        NavController navController = navHostFragment.getNavController();
        // A tab tap navigates, and the selected tab follows destination changes made elsewhere.
        NavigationUI.setupWithNavController(binding.navView, navController);
        navController.addOnDestinationChangedListener(new BottomNavDestinationListener(this));

        receiver = new BottomNavBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("FOREGROUND_SERVICE_STOPPED");
        filter.addAction("Hide All Visible Dialogues");
        // Only in-process broadcasts of these two actions reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        coinsSubscriber = new AlertListSubscriber(this);
        // The subscriber is kept in a field so onDestroy can dispose it.
        new CoinsFeed().create().subscribe(coinsSubscriber);
        // Observing with this activity stops the callbacks when it is destroyed.
        new AlertRepository(getApplication()).allAlerts.observe(this, new CallbackAdapter(this));

        MobileAds.initialize(this, new AdInitializationListener(this));
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The listener runs only when the lookup succeeds. A failed lookup reaches no handler
        // here.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this));
    }

    @Override
    protected void onDestroy() {
        // Disposed first so no feed item is delivered to a destroyed activity.
        coinsSubscriber.dispose();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
