/*
 * Robolectric tests of the remote screen's DpadView. Touches in each sector press and release the
 * matching D-pad key on the TV, and the accessibility provider exposes five virtual buttons that
 * send the same keys. Each test opens a fresh RemoteActivity and clears the static WifiTv.received
 * log of sent KeyEvents. The received helper turns that log into short strings and empties it
 * after each read.
 */
package com.smart.tv_remote.Wifi_remote.android.tv.remote;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.smart.tv_remote.tv.WifiTv;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DpadViewTest {

    private DpadView dpad;

    @Before
    public void openRemote() {
        dpad = Robolectric.buildActivity(RemoteActivity.class).setup().get().findViewById(R.id.dpad_view_id);
        // The log is static and shared across activities, so it is emptied before each test.
        WifiTv.received.clear();
    }

    private void touch(int action, float x, float y) {
        dpad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // what reached the TV, as "down 19" / "up 19"
    private List<String> received() {
        List<String> keys = new ArrayList<>();
        for (KeyEvent event : WifiTv.received) {
            keys.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
        }
        // Cleared after reading, so each assertion sees only the events since the previous call.
        WifiTv.received.clear();
        return keys;
    }

    @Test
    public void eachSectorPressesItsKeyAndMovingReleasesTheOld() {
        float size = dpad.getWidth();
        // The view is square, so the same fractions of its width place touches in matching sectors
        // on either axis.
        assertEquals(size, dpad.getHeight(), 0);
        float middle = size / 2;

        // A press at the centre sends DPAD_CENTER down.
        touch(MotionEvent.ACTION_DOWN, middle, middle);
        touch(MotionEvent.ACTION_MOVE, size * 0.1f, middle);
        touch(MotionEvent.ACTION_MOVE, size * 0.9f, middle);
        touch(MotionEvent.ACTION_MOVE, middle, size * 0.9f);
        touch(MotionEvent.ACTION_MOVE, middle, size * 0.1f);
        touch(MotionEvent.ACTION_UP, middle, size * 0.1f);
        // The expected order: the first move presses LEFT before releasing CENTER, and each later
        // move releases the old key before pressing the new one. The final up releases UP.
        assertEquals(List.of("down " + KeyEvent.KEYCODE_DPAD_CENTER,
                "down " + KeyEvent.KEYCODE_DPAD_LEFT, "up " + KeyEvent.KEYCODE_DPAD_CENTER,
                "up " + KeyEvent.KEYCODE_DPAD_LEFT, "down " + KeyEvent.KEYCODE_DPAD_RIGHT,
                "up " + KeyEvent.KEYCODE_DPAD_RIGHT, "down " + KeyEvent.KEYCODE_DPAD_DOWN,
                "up " + KeyEvent.KEYCODE_DPAD_DOWN, "down " + KeyEvent.KEYCODE_DPAD_UP,
                "up " + KeyEvent.KEYCODE_DPAD_UP), received());

        // The corner at (1,1) lies outside every sector, so the press and release send nothing.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        touch(MotionEvent.ACTION_UP, 1, 1);
        assertEquals(List.of(), received());
    }

    @Test
    public void accessibilityDescribesFiveButtonsAndClickPressesTheKey() {
        AccessibilityNodeProvider provider = dpad.getAccessibilityNodeProvider();
        // The host node reports five virtual children, with ids 1 to 5.
        assertEquals(5, provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID).getChildCount());
        String[] descriptions = {"Up", "Down", "Left", "Right", "OK"};
        for (int id = 1; id <= 5; id++) {
            // Ids 1 to 5 map in order to Up, Down, Left, Right and OK.
            assertEquals(descriptions[id - 1], provider.createAccessibilityNodeInfo(id).getContentDescription().toString());
        }

        // Virtual id 4 is Right, so a click sends RIGHT down, then up.
        provider.performAction(4, AccessibilityNodeInfo.ACTION_CLICK, null);
        assertEquals(List.of("down " + KeyEvent.KEYCODE_DPAD_RIGHT, "up " + KeyEvent.KEYCODE_DPAD_RIGHT), received());
    }
}
