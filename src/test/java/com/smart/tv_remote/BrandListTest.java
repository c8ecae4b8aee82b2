/*
 * Robolectric tests of the brand list screen. They cover searching and clearing the filter, and
 * picking a brand, which must move to the front of the recents and open a remote whose D-pad sends
 * keys to the TV. They also cover the direct-search button, which opens a remote with no brand.
 * Each test gets a fresh SelectWifiBrand activity from the field initialisers. Filter results are
 * awaited by polling the adapter count while running the main looper.
 */
package com.smart.tv_remote;

import static com.smart.tv_remote.HomeTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.tv_remote.Wifi_remote.android.tv.remote.RemoteActivity;
import com.smart.tv_remote.tv.WifiTv;
import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrandListTest {

    /**
     * Built and set up when the test instance is created, so each test starts with the full,
     * unfiltered list.
     */
    private final SelectWifiBrand brandList = Robolectric.buildActivity(SelectWifiBrand.class).setup().get();
    private final RecyclerView brands = brandList.findViewById(R.id.lvProducts);

    // the filter works on a thread of its own and answers on the main one
    private void search(String text, int expectedCount) throws InterruptedException {
        ((EditText) brandList.findViewById(R.id.etSearch)).setText(text);
        waitForCount(expectedCount);
    }

    /**
     * Polls up to 250 times at 20 ms (about five seconds), running due main-thread work each time.
     * The final assert then reports the actual count if the wait ran out.
     */
    private void waitForCount(int expectedCount) throws InterruptedException {
        for (int i = 0; i < 250 && brands.getAdapter().getItemCount() != expectedCount; i++) {
            Thread.sleep(20);
            HomeTest.idle();
        }
        assertEquals(expectedCount, brands.getAdapter().getItemCount());
    }

    private String shown(int position) {
        return ((TextView) item(brands, position)).getText().toString();
    }

    @Test
    public void searchFiltersBrandsAndClears() throws InterruptedException {
        int all = brands.getAdapter().getItemCount();
        // The bundled list holds 103 brands, so adding or removing one changes this number.
        assertEquals(103, all);
        View clear = brandList.findViewById(R.id.clear_et_icon_id);
        View noTvFound = brandList.findViewById(R.id.no_tv_found_layout);

        // Mixed case checks that matching ignores case. Two brands contain "samsu", and SAMSUNG is
        // the first of them.
        search("sAmSu", 2);
        assertEquals("SAMSUNG", shown(0));
        assertEquals(View.VISIBLE, clear.getVisibility());

        // A query that matches nothing must reveal both "no TV found" views.
        search("zzz", 0);
        assertEquals(View.VISIBLE, noTvFound.getVisibility());
        assertEquals(View.VISIBLE, brandList.findViewById(R.id.no_tv_found).getVisibility());

        // The clear icon empties the field, which filters with "" and brings back every brand.
        clear.performClick();
        waitForCount(all);
        assertEquals("", ((EditText) brandList.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, noTvFound.getVisibility());

        brandList.findViewById(R.id.back_btn).performClick();
        assertTrue(brandList.isFinishing());
    }

    @Test
    public void pickedBrandGoesFirstInRecentsAndItsDpadReachesTheTv() throws InterruptedException {
        AppPrefs prefs = AppPrefs.getInstance(brandList);
        // Seeds LG as the last recent, so the tap must move it to the front rather than add a
        // second copy.
        prefs.setRecentRemotes("SONY@@@LG");
        search("lg", 1);

        item(brands, 0).performClick();
        assertEquals("LG@@@SONY", prefs.getRecentRemotes());
        assertTrue(prefs.isRecentUpdated());
        Intent remoteIntent = shadowOf(brandList).getNextStartedActivity();
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class, remoteIntent).setup().get();
        assertEquals("LG", ((TextView) remote.findViewById(R.id.remote_title_id)).getText().toString());

        // The key log is static and shared by all remotes, so it is emptied to count only this
        // touch.
        WifiTv.received.clear();
        View dpad = remote.findViewById(R.id.dpad_view_id);
        // A touch 5 px from the top, at mid-width, lands in the up sector, so press and release
        // send DPAD_UP down, then up.
        dpad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dpad.getWidth() / 2f, 5, 0));
        dpad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dpad.getWidth() / 2f, 5, 0));
        assertEquals(2, WifiTv.received.size());
        assertEquals(KeyEvent.ACTION_DOWN, WifiTv.received.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_DPAD_UP, WifiTv.received.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, WifiTv.received.get(1).getAction());

        // A newly built home screen reads the updated recents, so its first row is LG.
        ActivityController<Choose_tv_type> home = Robolectric.buildActivity(Choose_tv_type.class).setup();
        RecyclerView recent = home.get().findViewById(R.id.recent_recycler_view_id);
        item(recent, 0).performClick();
        assertEquals("LG", shadowOf(home.get()).getNextStartedActivity().getStringExtra("brand"));
    }

    @Test
    public void directSearchOpensTheRemoteWithNoBrand() {
        brandList.findViewById(R.id.direct_search_id).performClick();
        Intent remoteIntent = shadowOf(brandList).getNextStartedActivity();
        // With no brand extra, the remote shows the generic wifi remote title.
        assertNull(remoteIntent.getStringExtra("brand"));
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class, remoteIntent).setup().get();
        assertEquals(remote.getString(R.string.wifi_remote), ((TextView) remote.findViewById(R.id.remote_title_id)).getText().toString());
    }
}
