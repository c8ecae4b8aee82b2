/*
 * Opened through start, which puts a brand name into the intent. onCreate shows that name as the
 * title when it is present and registers the activity as the D-pad's listener. Each press becomes
 * a key-down KeyEvent and each release a key-up KeyEvent for the same key code, and both are
 * handed to WifiTv.sendKeyEvent.
 */
package com.smart.tv_remote.Wifi_remote.android.tv.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.tv_remote.tv.WifiTv;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

// The remote for one brand (or, from direct search, for none): the D-pad's keys go to the TV.
public class RemoteActivity extends AppCompatActivity implements DpadView.DpadListener {

    /**
     * start writes this intent key and onCreate reads it, so the two must agree for the title to
     * appear.
     */
    static final String EXTRA_BRAND = "brand";

    public static void start(Context context, String brand) {
        context.startActivity(new Intent(context, RemoteActivity.class).putExtra(EXTRA_BRAND, brand));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        String brand = getIntent().getStringExtra(EXTRA_BRAND);
        // A null brand, as when start got null or the activity was opened without the extra,
        // leaves the layout's own title text in place.
        if (brand != null) {
            ((TextView) findViewById(R.id.remote_title_id)).setText(brand);
        }
        DpadView dpadView = findViewById(R.id.dpad_view_id);
        dpadView.setListener(this);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        WifiTv.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Override
    public void onKeyReleased(int keyCode) {
        WifiTv.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
