/*
 * onCreate gets the view model, builds the intent for MyForegroundService and puts the stored
 * alerts in a RecyclerView. It wires the start and clear buttons through MainActivityClickListener
 * kinds 0 and 1 and registers a local receiver for four actions. Observing the repository's alerts
 * refills the static alerts list in place and redraws it. updateCoins is static and takes the
 * activity, so a caller without an instance, such as the receiver, can set coinList and the count
 * label. onDestroy unregisters the receiver.
 */
package com.solroto;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solroto.MyForegroundService.MyForegroundService;

import java.util.ArrayList;
import java.util.List;

import adapter.AlertAdapter;
import coins.CoinInfo;
import entity.PriceAlert;
import repository.AlertRepository;

/**
 * The older main screen: the stored alerts, buttons to start the alert service and to clear all alerts, and the
 * coin list that the price broadcasts bring.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is replaced on each onCreate and read without a reference to the activity.
     */
    public static AlertsViewModel viewModel;
    /** The blocking fetch of the ticker's coin list that LongToValueMapper runs on each feed tick. */
    public static flow.Producer helper = new flow.Producer();
    /**
     * The same list object that alertAdapter wraps. It is refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    public static ArrayList<PriceAlert> alerts = new ArrayList<>();
    public AlertAdapter alertAdapter;
    public ArrayList<CoinInfo> coinList = new ArrayList<>();
    public Intent serviceIntent;
    public ComponentName foregroundServiceComponent;
    public ComponentName normalServiceComponent;
    public MainActivityBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewModel = new ViewModelProvider(this).get(AlertsViewModel.class);
        serviceIntent = new Intent(getApplicationContext(), MyForegroundService.class);

        RecyclerView alertList = findViewById(R.id.rvAlerts);
        alertList.setLayoutManager(new LinearLayoutManager(this));
        alertAdapter = new AlertAdapter(alerts, new PlaceholderItemListener(this));
        alertList.setAdapter(alertAdapter);
        findViewById(R.id.btnStartService).setOnClickListener(new MainActivityClickListener(this, 0));
        findViewById(R.id.btnClearAll).setOnClickListener(new MainActivityClickListener(this, 1));

        // MainActivityBroadcastReceiver receives these four actions.
        IntentFilter filter = new IntentFilter("EVENT_BUS");
        filter.addAction("NOTIFY_ALERT_LIST_DATA_CHANGED");
        filter.addAction("FOREGROUND_SERVICE_STOPPED");
        filter.addAction("NORMAL_SERVICE_STOPPED");
        receiver = new MainActivityBroadcastReceiver(this);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);

        // Runs only while this activity is started. Clearing before addAll keeps duplicates out
        // when the stored list is delivered again.
        viewModel.repository.allAlerts.observe(this, storedAlerts -> {
            alerts.clear();
            alerts.addAll(storedAlerts);
            updateAlertList();
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches the destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void updateAlertList() {
        // Rebinds every visible row, because the observer replaces the whole list.
        alertAdapter.notifyDataSetChanged();
    }

    public void startMyService(View view) {
        launchForegroundService();
    }

    public void launchForegroundService() {
        // The started service must call startForeground soon after starting, or the system stops
        // it with an error.
        foregroundServiceComponent = startForegroundService(serviceIntent);
    }

    public void onNormalServiceStopped() {
        Toast.makeText(getApplicationContext(), "Normal Service is Stopped", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the coin list; a JSON text of the list, when given, is read in its place.
     */
    public static void updateCoins(MainActivity activity, String coinsJson, ArrayList<CoinInfo> coins) {
        // When coinsJson is given, the coins argument is ignored. A JSON array of three objects,
        // for example, yields a three-item list.
        if (coinsJson != null) {
            // fromJson reads the text as the Type the token returns.
            List<CoinInfo> list = new Gson().fromJson(coinsJson, new AlertListTypeToken(activity).getType());
            // Copied into an ArrayList because coinList is declared as one.
            coins = new ArrayList<>(list);
        }
        // The label then reads, for example, "3 coins".
        activity.coinList = coins;
        ((TextView) activity.findViewById(R.id.tvCoinCount)).setText(coins.size() + " coins");
    }

    /**
     * The screen's view model: the repository of the stored alerts.
     */
    public static class AlertsViewModel extends AndroidViewModel {
        /**
         * Made once per view model, so it outlives configuration changes along with the view
         * model.
         */
        public final AlertRepository repository;

        public AlertsViewModel(@NonNull Application application) {
            super(application);
            repository = new AlertRepository(application);
        }
    }
}
