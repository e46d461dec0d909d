/*
 * Drives the side menus of MainActivity and ExtraActivity, the rate dialog shown on back, and the
 * store links, reading each started intent and task state through Robolectric shadows. The last
 * test registers only a browser for the web address and makes unresolved starts fail, so the store
 * link has to fall back to that address.
 */
package cyralia.com.vna.koreangrammar;

import static cyralia.com.vna.koreangrammar.Screens.menuItem;
import static cyralia.com.vna.koreangrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side menu, the rate dialog and the store links. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Market URIs that the Speak and Rate items open.
     */
    private static final String SPEAK_PAGE = "market://details?id=cyralia.com.vna.speakkorean";
    private static final String RATE_PAGE = "market://details?id=cyralia.com.vna.koreangrammar";

    /**
     * Returns the resource id the drawable was created from, so icons compare by resource.
     */
    private static int iconOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call takes the next recorded intent off Robolectric's queue and returns its data URI.
     */
    private static String nextPage(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void sideMenuItemsDoWhatTheyName() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ImageView menuIcon = main.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu);
        // The decor view's second child, whose horizontal scale tracks the menu.
        View content = ((ViewGroup) main.getWindow().getDecorView()).getChildAt(1);

        // Opening the menu switches the icon to img_menu_off and scales that child to 0.6.
        menuIcon.performClick();
        assertEquals(R.drawable.img_menu_off, iconOf(menuIcon));
        assertEquals(0.6f, content.getScaleX(), 0.001);
        // Choosing an item closes the menu: icon back to img_menu_on and scale back to 1.
        menuItem(main, "Korean 1").performClick();
        assertEquals(R.drawable.img_menu_on, iconOf(menuIcon));
        assertEquals(1f, content.getScaleX(), 0.001);

        menuItem(main, "Speak").performClick();
        assertEquals(SPEAK_PAGE, nextPage(main));
        menuItem(main, "Rate").performClick();
        assertEquals(RATE_PAGE, nextPage(main));
        menuItem(main, "More").performClick();
        // "More" opens the developer's web page rather than a market URI.
        assertTrue(nextPage(main).startsWith("https://play.google.com/store/apps/developer?id="));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        menuItem(main, "Exit").performClick();
        // Exit moves the task to the back rather than starting anything.
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // Started without an intent; its own menu icon behaves the same way.
        ExtraActivity extra = Robolectric.setupActivity(ExtraActivity.class);
        ImageView extraIcon = extra.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_extra);
        extraIcon.performClick();
        assertEquals(R.drawable.img_menu_off, iconOf(extraIcon));
        menuItem(extra, "Korean 2").performClick();
        assertEquals(R.drawable.img_menu_on, iconOf(extraIcon));
        menuItem(extra, "Korean 1").performClick();
        // "Korean 1" from ExtraActivity starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(extra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheRateDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Back shows the rate dialog instead of leaving at once.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate this app", text(dialog.findViewById(R.id.txt_rate_title)));
        assertTrue(text(dialog.findViewById(R.id.txt_rate_content)).startsWith("If you feel this app interesting"));
        assertEquals("OK", text(dialog.findViewById(R.id.btn_rate_ok)));
        // OK dismisses the dialog, opens the rate page and moves the task back.
        dialog.findViewById(R.id.btn_rate_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(RATE_PAGE, nextPage(main));
        assertTrue(shadowOf(main).isTaskMovedToBack());

        ExtraActivity extra = Robolectric.setupActivity(ExtraActivity.class);
        extra.onBackPressed();
        Dialog later = ShadowDialog.getLatestDialog();
        assertEquals("Later", text(later.findViewById(R.id.btn_rate_later)));
        // Later dismisses and moves the task back, starting nothing.
        later.findViewById(R.id.btn_rate_later).performClick();
        assertFalse(later.isShowing());
        assertTrue(shadowOf(extra).isTaskMovedToBack());
        assertEquals(null, shadowOf(extra).getNextStartedActivity());
    }

    @Test
    public void storeLinksFallBackToTheWebPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An http address, not https.
        String web = "http://play.google.com/store/apps/details?id=cyralia.com.vna.speakkorean";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only this web address resolves; the market URI has no activity to handle it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent that resolves to no activity throws
        // ActivityNotFoundException.
        shadowOf(main.getApplication()).checkActivities(true);

        menuItem(main, "Speak").performClick();
        // The Speak item lands on the web page once the market link cannot be started.
        assertEquals(web, nextPage(main));
    }
}
