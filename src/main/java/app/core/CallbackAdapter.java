/*
 * Routes lifecycle observer updates, network responses and deferred-provider results to one of
 * several app components, with the behavior picked by the kind number fixed in the constructor.
 * Each constructor pairs one target type with one kind, and each entry point casts target to the
 * type that kind implies. Observer updates do one of four things: refresh a dialog's star view,
 * start or stop the foreground service from the alert list, rebuild the service's foreground
 * notification and price subscription, or repopulate the alerts screen. Network responses become
 * checked coins that are handed on and broadcast locally, and deferred results are stored into a
 * component reference.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.solroto.AlertFilterPredicate;
import com.solroto.MainActivityBottomNavigation;
import com.solroto.MyForegroundService.MyNewForegroundService;
import com.solroto.R;
import com.solroto.Receivers.MyMainForegroundNotificationReceiver;
import com.solroto.ui.alerts.AlertsFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

import alertdialog.AlertValueDialog;
import alerts.AlertChecker;
import alerts.UntriggeredAlertFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import feed.CoinsFeed;
import flow.Producer;
import inject.Deferred;
import inject.Provider;
import com.google.gson.Gson;
import lazyref.ComponentReference;
import entity.PriceAlert;
import com.android.volley.Response;
import androidx.core.app.NotificationCompat;
import remote.RemoteComponent;
import ticker.CoinListToken;
import ticker.ServiceTicker;
import util.PendingFlags;

/**
 * Adapter for several callback interfaces. Each entry point casts target without checking kind, so
 * onChanged suits kinds 1, 2, 3 and 5, onResponse kind 4, and handle kind 6.
 */
public final class CallbackAdapter
        implements androidx.lifecycle.Observer, Response.Listener, Deferred.Handler, Producer.Consumer {

    /**
     * The component the callbacks act on. Its runtime type must match kind, or the casts in the
     * entry points throw ClassCastException.
     */
    public final Object target;


    /**
     * Selects the branch in onChanged and is set once by each constructor. Values 1 to 3 have
     * their own cases, and every other value falls to the alerts-screen default.
     */
    public final int kind;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1:
                AlertValueDialog alertValueDialog = (AlertValueDialog) target;
                // The observed value is expected to be an Integer. A null would throw at the
                // comparison below, because the value is unboxed there.
                Integer resultOfApiCall = (Integer) value;

                Objects.requireNonNull(alertValueDialog);
                // Only a result of exactly 1 shows the yellow star and sets the static pendingSave
                // flag. For example, 0 or 2 both clear the flag and show the plain star.
                if (resultOfApiCall == 1) {
                    AlertValueDialog.pendingSave = true;
                    System.out.println("=============== integer = " + resultOfApiCall);
                    alertValueDialog.binding.starView.setBackgroundResource(R.drawable.ic_baseline_star_yellow_24);
                } else {
                    AlertValueDialog.pendingSave = false;
                    alertValueDialog.binding.starView.setBackgroundResource(R.drawable.ic_baseline_star_24);
                    System.out.println("=============== integer = " + resultOfApiCall);
                }
                // Clickability is restored in both branches, after the star already reflects the
                // result.
                alertValueDialog.binding.starView.setClickable(true);
                break;

            case 2:
                MainActivityBottomNavigation mainActivityBottomNavigation = (MainActivityBottomNavigation) target;
                List<PriceAlert> alerts = (List<PriceAlert>) value;

                Objects.requireNonNull(mainActivityBottomNavigation);
                // A null list is treated as no alerts, so it takes the stop branch and posts an
                // empty list.
                if (alerts == null) {
                    alerts = new ArrayList<>(); // safe fallback
                }
                // Any alert that satisfies the shared predicate keeps the foreground service
                // running; otherwise the service is stopped.
                if (alerts.stream().anyMatch(AlertFilterPredicate.INSTANCE)) {
                    // The static serviceComponentName marks that a start was requested. It is set
                    // only after startForegroundService, so a later non-empty update does not
                    // start the service again.
                    if (MainActivityBottomNavigation.serviceComponentName == null) {
                        System.out.println("=============== ComponentName is null = ");
                        System.out.println("=============== ForeGround Service is Not Running = ");
                        System.out.println("=============== ForeGround Service is Now Started = ");
                        ContextCompat.startForegroundService(mainActivityBottomNavigation.getApplicationContext(), mainActivityBottomNavigation.serviceIntent);
                        MainActivityBottomNavigation.serviceComponentName = mainActivityBottomNavigation.serviceIntent.getComponent();
                    }
                } else {
                    System.out.println("=================== = MainActivityBottomNavigation==== In stopForegroundService 616");
                    // stopService is requested only when a start has been recorded.
                    if (MainActivityBottomNavigation.serviceComponentName != null) {
                        mainActivityBottomNavigation.stopService(mainActivityBottomNavigation.serviceIntent);
                    }
                }
                // postValue lets this run from any thread, and the list is posted whichever
                // service branch was taken.
                mainActivityBottomNavigation.alertsViewModel.coinsLiveData.postValue(alerts);
                break;
            case 3:
                MyNewForegroundService myNewForegroundService = (MyNewForegroundService) target;
                List<PriceAlert> priceAlertList = (List<PriceAlert>) value;

                Objects.requireNonNull(myNewForegroundService);
                // Unlike the other list cases, a null list is not replaced here, so the value must
                // be non-null. The notification path runs only when at least one alert passes
                // UntriggeredAlertFilter.
                if (!priceAlertList.isEmpty() && priceAlertList.stream().anyMatch(UntriggeredAlertFilter.INSTANCE)) {
                    // coins is rebuilt from scratch with only the alerts whose alertIsComplete is
                    // false. For example, three alerts with one complete leave two in coins.
                    myNewForegroundService.coins.clear();
                    for (PriceAlert priceAlert : priceAlertList) {
                        if (!priceAlert.alertIsComplete) {
                            myNewForegroundService.coins.add(priceAlert);
                        }
                    }
                    // If every alert is complete, coins ends up empty and the service stops with
                    // code 123 instead of going foreground.
                    if (!myNewForegroundService.coins.isEmpty()) {
                        // Create an Intent for the activity you want to start
                        Intent resultIntent = new Intent(myNewForegroundService, MainActivityBottomNavigation.class);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        int R_CODE;
                        // API 23 and later get an immutable PendingIntent; older releases use a
                        // one-shot one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            R_CODE = PendingIntent.FLAG_IMMUTABLE;
                        } else {
                            R_CODE = PendingIntent.FLAG_ONE_SHOT;
                        }
                        PendingIntent pendingNotiIntent = PendingIntent.getActivity(
                                myNewForegroundService,
                                0,
                                resultIntent,
                                R_CODE);

                        RemoteViews contentView = new RemoteViews(myNewForegroundService.getPackageName(), R.layout.notification_collapsed_view);
                        RemoteViews contentExpendView = new RemoteViews(myNewForegroundService.getPackageName(), R.layout.notification_expanded_view);

                        // This broadcast backs the turn-off button in the expanded layout and
                        // carries a fixed action string for the receiver.
                        Intent clickIntent = new Intent(myNewForegroundService.getApplicationContext(), MyMainForegroundNotificationReceiver.class);
                        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        clickIntent.setAction("DismissMainForegroundServiceNotification");
                        clickIntent.putExtra("myNotiCancelAction", "DismissMainForegroundServiceNotification");
                        // 100 matches the notification id passed to startForeground below.
                        clickIntent.putExtra("ForGnotificationId", 100);
                        PendingIntent pendingIntent_turnOff = PendingIntent.getBroadcast(myNewForegroundService.getApplicationContext(), 0, clickIntent, PendingFlags.get());
                        contentExpendView.setOnClickPendingIntent(R.id.textView3_turnOff, pendingIntent_turnOff);

                        String channelID = "101";
                        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(myNewForegroundService, channelID);
                        notiBuilder.setContentTitle("Crypto Alerts Enabled");
                        notiBuilder.setContentText("If you want price alert for crypto coin use this feature,Tap to cancel");

                        notiBuilder.setSmallIcon(R.drawable.cryptoalert_logo_sqrea_big);
                        notiBuilder.setContentIntent(pendingNotiIntent);
                        notiBuilder.setCustomContentView(contentView);
                        notiBuilder.setCustomBigContentView(contentExpendView);

                        notiBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                        // No sound is set, and the notification alerts on every update.
                        notiBuilder.setSound(null);
                        notiBuilder.setOnlyAlertOnce(false);


                        myNewForegroundService.startForeground(100, notiBuilder.build());

                        // An existing subscription is disposed but not cleared, so the null branch
                        // below runs only when none existed yet. Replacing a disposed one then
                        // depends on the isDisposed check that follows.
                        if (myNewForegroundService.coinsSubscription != null) {
                            myNewForegroundService.coinsSubscription.dispose();
                        }
                        if (myNewForegroundService.coinsSubscription == null) {
                            // A fresh feed and AlertChecker are built together, and the checker is
                            // subscribed to the feed. The same three steps repeat in the
                            // isDisposed branch.
                            myNewForegroundService.coinsLiveData = new CoinsFeed().create();
                            myNewForegroundService.coinsSubscription = new AlertChecker(myNewForegroundService);
                            myNewForegroundService.coinsLiveData.subscribe(myNewForegroundService.coinsSubscription);
                        }
                        if (myNewForegroundService.coinsSubscription != null && myNewForegroundService.coinsSubscription.isDisposed()) {
                            myNewForegroundService.coinsLiveData = new CoinsFeed().create();
                            myNewForegroundService.coinsSubscription = new AlertChecker(myNewForegroundService);
                            myNewForegroundService.coinsLiveData.subscribe(myNewForegroundService.coinsSubscription);
                        }

                    } else {
                        // Code 123 marks the no-incomplete-alerts stop. Code 127 below marks an
                        // empty list or a list with no untriggered alert.
                        myNewForegroundService.disposeCoinsSubscription();
                        myNewForegroundService.stopThisService(123);
                    }

                } else {
                    myNewForegroundService.disposeCoinsSubscription();
                    myNewForegroundService.stopThisService(127);
                }
                break;

            default:
                // This handles kind 5 and every other kind without its own case. The empty-message
                // layout is shown exactly when the list is empty.
                AlertsFragment alertsFragment = (AlertsFragment) target;
                List<PriceAlert> priceAlerts = (List<PriceAlert>) value;
                Objects.requireNonNull(alertsFragment);
                if (priceAlerts == null) {
                    priceAlerts = new ArrayList<>();
                }
                if (priceAlerts.isEmpty()) {
                    alertsFragment.binding.layMsgEmpty.setVisibility(View.VISIBLE);
                } else {
                    alertsFragment.binding.layMsgEmpty.setVisibility(View.GONE);
                }
                // The static alertList is cleared and refilled in place rather than reassigned.
                // Notification is skipped while alertAdapter is still null.
                AlertsFragment.alertList.clear();
                AlertsFragment.alertList.addAll(priceAlerts);
                if (alertsFragment.alertAdapter != null) {
                    alertsFragment.alertAdapter.notifyDataSetChanged();
                }
                break;

        }

    }

    @Override
    public final void onResponse(Object value) {
        // Only valid for kind 4, where target is a ServiceTicker. A null array is ignored and
        // leaves coins untouched.
        JSONArray jo = (JSONArray) value;

        ServiceTicker serviceTickerObj = (ServiceTicker) target;

        Objects.requireNonNull(serviceTickerObj);
        if (jo != null) {
            // Gson parses the array with the element type supplied by CoinListToken, replacing the
            // previous coins list wholesale.
            Type typeToken = new CoinListToken(serviceTickerObj).type;
            Gson gson = new Gson();

            // Reset coin list
            serviceTickerObj.coins = gson.fromJson(jo.toString(), typeToken);

            // Each parsed coin gets its priceChecker result before the list is passed on, so both
            // consumers receive checked coins.
            for (int i = 0; i < serviceTickerObj.coins.size(); i++) {
                serviceTickerObj.coins.get(i).checkResult = serviceTickerObj.priceChecker.check(serviceTickerObj.coins.get(i));
            }
            // The same list goes to coinsData and into the EVENT_BUS broadcast under
            // SERVICE_MSG_KEY. LocalBroadcastManager keeps the broadcast inside the app process.
            serviceTickerObj.coinsData.onAlertsReceived(serviceTickerObj.coins);
            /* Create Intent and send to receiver */
            Intent intent = new Intent();
            intent.setAction("EVENT_BUS");
            intent.putExtra("SERVICE_MSG_KEY", serviceTickerObj.coins);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(serviceTickerObj.context);
            localBroadcastManager.sendBroadcast(intent);

        }
    }

    @Override
    public void handle(Provider provider) {
        // Only valid for kind 6. The provider's value atomically replaces whatever the reference
        // held, so other threads read the new value through it.
        AtomicReference<RemoteComponent> atomicReference = ((ComponentReference) target).reference;
        atomicReference.set((RemoteComponent) provider.get());

    }

    /**
     * Constructors only record the target and its kind. Nothing checks the pairing later, so the
     * pairing alone decides which entry point may be called.
     */
    public CallbackAdapter(ServiceTicker serviceTicker) {
        kind = 4;
        target = serviceTicker;
    }
    public CallbackAdapter(AlertsFragment alertsFragment) {
        kind = 5;
        target = alertsFragment;
    }
    public CallbackAdapter(AlertValueDialog alertValueDialog) {
        kind = 1;
        target = alertValueDialog;
    }

    public CallbackAdapter(Producer producer) {
        kind = 7;
        target = producer;
    }

    public CallbackAdapter(MainActivityBottomNavigation mainActivityBottomNavigation) {
        kind = 2;
        target = mainActivityBottomNavigation;
    }


    public CallbackAdapter(ComponentReference componentReference) {
        kind = 6;
        target = componentReference;


    }


    public CallbackAdapter(MyNewForegroundService service) {
        kind = 3;
        target = service;
    }

}
