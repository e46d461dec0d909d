/*
 * Starts MainActivity fresh per test and checks the banner frame's visibility under three setups:
 * nothing stored and a network up, no active network, and a noads value of 1.
 */
package cyralia.com.vna.koreangrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import cyralia.com.vna.common.VariableCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The banner frame follows the noads value and the network. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new MainActivity, so state set earlier in the test applies from its
     * onCreate.
     */
    private View adFrame() {
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.frm_ad_view);
    }

    @Test
    public void bannerSlidesInWhileAdsAreOnAndANetworkIsUp() {
        // Frames advance only with the clock, so the slide-in is still under way when read.
        ShadowChoreographer.setPaused(true);
        // Nothing is stored under the noads key here, so PreferenceData returns its default of -1.
        View frame = adFrame();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(frame.getAnimation());
    }

    @Test
    public void bannerIsHiddenWithNoNetwork() {
        // Robolectric reports a default network as active unless told otherwise.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        assertEquals(View.GONE, adFrame().getVisibility());
    }

    @Test
    public void bannerIsHiddenWhenNoadsHoldsAnotherValue() {
        // commit makes the value visible before the activity reads it.
        context.getSharedPreferences(VariableCommon.PRE_DATA, Context.MODE_PRIVATE).edit()
                .putInt(VariableCommon.VNA_NO_ADS, 1).commit();
        assertEquals(View.GONE, adFrame().getVisibility());
    }
}
