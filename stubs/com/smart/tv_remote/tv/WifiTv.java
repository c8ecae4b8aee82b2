// Stand-in for the TV on the Wi-Fi network: a device, not rebuilt here. It logs each key event
// the remote sends it and keeps them, so a run can read what reached the TV.
package com.smart.tv_remote.tv;

import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class WifiTv {

    public static final List<KeyEvent> received = new ArrayList<>();

    public static void sendKeyEvent(KeyEvent event) {
        Log.i("WifiTv", event.toString());
        received.add(event);
    }
}
