package cyralia.com.vna.koreangrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;

import java.util.function.BooleanSupplier;

/** What the tests read off a screen, and the checks that two screens share. */
public final class Screens {

    private Screens() {
    }

    /** The row that the list's adapter makes for a position, as the list shows it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A lesson page's bar: donate stops its pulse, speak opens the store page, return leaves. */
    public static void checkPageBar(AppCompatActivity page) {
        View bar = page.getSupportActionBar().getCustomView();
        View donate = bar.findViewById(R.id.img_bar_donate_detail);
        assertNotNull(donate.getAnimation());
        donate.performClick();
        assertNull(donate.getAnimation());
        bar.findViewById(R.id.img_bar_download_detail).performClick();
        assertEquals("market://details?id=cyralia.com.vna.speakkorean",
                shadowOf(page).getNextStartedActivity().getDataString());
        bar.findViewById(R.id.img_bar_return_detail).performClick();
        assertTrue(page.isFinishing());
    }

    /** The side menu's item with that title: the menu lies in the window behind the content. */
    public static View menuItem(Activity activity, String title) {
        ResideMenu menu = (ResideMenu) ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        ViewGroup items = (ViewGroup) menu.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) items.getChildAt(i);
            if (item.getChildCount() > 1 && text(item.getChildAt(1)).equals(title)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Filters publish from a background thread through the main looper. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
