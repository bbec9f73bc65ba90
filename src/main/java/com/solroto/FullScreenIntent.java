package com.solroto;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The alarm screen that MyAlarmService opens over the lock screen. Its button stops the ringing and closes it.
 */
public class FullScreenIntent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_intent);

        ((TextView) findViewById(R.id.tvFullScreenLastPrice)).setText(getIntent().getStringExtra("lastPrice"));
        ((TextView) findViewById(R.id.tvFullScreenSymbolPair)).setText(getIntent().getStringExtra("SymbolPair"));
        ((TextView) findViewById(R.id.tvFullScreenSubTitle)).setText(getIntent().getStringExtra("SubTitle"));

        findViewById(R.id.btnStopAlert).setOnClickListener(view -> {
            // MyAlarmService's StopAlertReceiver listens for this action.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("StopAlertNotification"));
            finish();
        });
    }
}
