/*
 * Takes a list of coin prices, indexes them by symbol, and tests the service's stored price alerts
 * against them. An alert whose latest price reaches its upper or lower limit starts the alarm with
 * a fixed notification id, is marked complete, and is saved through the service's repository. With
 * no prices or no alerts, the service is told to stop instead. After either branch, the copied
 * price list is broadcast locally under EVENT_BUS. An empty input list does nothing at all.
 */
package alerts;

import android.app.Service;
import android.content.Intent;

import com.solroto.MyForegroundService.MyNewForegroundService;

import entity.PriceAlert;
import coins.CoinInfo;
import util.PriceFormatter;
import observers.CoinSubscription;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class AlertChecker extends CoinSubscription {
    public final MyNewForegroundService service;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th2) {
    }

    public AlertChecker(MyNewForegroundService myNewForegroundService) {
        this.service = myNewForegroundService;
    }

    @Override
    public void checkAlerts(Object obj) {
        List<CoinInfo> list = (List) obj;
        if (!list.isEmpty()) {
            ArrayList arrayList = new ArrayList(list);
            // toMap throws IllegalStateException if two coins share a symbol, which ends the whole
            // check.
            Map map = (Map) arrayList.stream().collect(Collectors.toMap(AlertKeyExtractor.INSTANCE, AlertCaster.INSTANCE));
            MyNewForegroundService service = this.service;
            Objects.requireNonNull(service);
            ArrayList<PriceAlert> alerts;
            // With no prices or no alerts, the service broadcasts FOREGROUND_SERVICE_STOPPED and
            // calls stopThisService instead.
            if (map != null && !map.isEmpty() && (alerts = service.coins) != null && !alerts.isEmpty()) {
                // Each untriggered alert fires once when the latest price crosses its upper or lower limit.
                for (PriceAlert alert : service.coins) {
                    // The alert key is symbol plus pair name, for example "BTC" + "USDT" =
                    // "BTCUSDT", and it must match the coin's symbol.
                    String key = alert.coinSymbol + alert.pairName;
                    // Commas are stripped, so "1,250.5" parses as 1250.5; a non-numeric limit
                    // throws NumberFormatException and stops the loop.
                    float upperPrice = Float.parseFloat(alert.highPrice.replaceAll(",", ""));
                    float lowerPrice = Float.parseFloat(alert.lowPrice.replaceAll(",", ""));
                    CoinInfo coin = (CoinInfo) map.get(key);
                    // Skips alerts with no matching coin and alerts that have already fired.
                    if (coin != null && key.equalsIgnoreCase(coin.symbol) && !alert.alertIsComplete) {
                        float currentPrice = Float.parseFloat(coin.lastPrice.trim());
                        String message;
                        String title;
                        int notificationId;
                        // The upper limit is tested first, so with high 100, low 200 and price
                        // 150, both limits are met and the "above" message wins.
                        if (currentPrice >= upperPrice && !alert.alertIsComplete) {
                            message = alert.coinName.toUpperCase() + " price is above " + PriceFormatter.format(String.valueOf(upperPrice));
                            title = alert.coinSymbol + " /" + alert.pairName;
                            notificationId = 332;
                        } else {
                            // A price strictly between the limits leaves the alert untouched.
                            if (!(currentPrice <= lowerPrice) || alert.alertIsComplete) {
                                continue;
                            }
                            message = alert.coinName.toUpperCase() + " price is below " + PriceFormatter.format(String.valueOf(lowerPrice));
                            title = alert.coinSymbol + " /" + alert.pairName;
                            notificationId = 349;
                        }
                        service.startAlarmService(currentPrice, title, message, notificationId);
                        // Marking the alert complete and saving it stops it from firing again on
                        // later price lists.
                        alert.alertIsComplete = Boolean.TRUE;
                        alert.lastPrice = String.valueOf(currentPrice);
                        service.repository.updateAlert(alert);
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("FOREGROUND_SERVICE_STOPPED");
                LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(intent);
                service.stopThisService(372);
            }
            Service broadcastingService = this.service;
            Objects.requireNonNull(broadcastingService);
            Intent intent = new Intent();
            intent.setAction("EVENT_BUS");
            // The whole copied list is sent, not only the coins that matched alerts.
            intent.putExtra("SERVICE_MSG_KEY", arrayList);
            LocalBroadcastManager.getInstance(broadcastingService.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
