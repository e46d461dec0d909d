/*
 * Each test writes a font preference through the default shared preferences, calls
 * onGetDataSetting on two text views, and reads the typeface or text colour back; the views are
 * reused across calls, so a later call shows what it overwrites and what it leaves alone.
 */
package cyralia.com.vna.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import cyralia.com.vna.koreangrammar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** onGetDataSetting: the stored font style and colour applied to one or two views. */
@RunWith(RobolectricTestRunner.class)
public class FunctionCommonTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final TextView first = new TextView(activity);
    private final TextView second = new TextView(activity);

    @SuppressWarnings("deprecation")
    private void store(int key, String value) {
        // commit writes synchronously, so onGetDataSetting reads the new value on its very next
        // call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(key), value).commit();
    }

    @Test
    public void styleNameLoadsItsFontAndAnUnknownOneKeepsTheDefault() {
        FunctionCommon functionCommon = new FunctionCommon(activity);
        store(R.string.key_font_style, "Chunk Five");
        functionCommon.onGetDataSetting(activity, first, second);
        // A known style name yields a loaded typeface, and both views get the same instance.
        assertNotEquals(Typeface.DEFAULT, first.getTypeface());
        assertSame(first.getTypeface(), second.getTypeface());

        store(R.string.key_font_style, "No Such Font");
        functionCommon.onGetDataSetting(activity, first, second);
        // An unknown name puts the default typeface back on both views, replacing the font set
        // just before.
        assertEquals(Typeface.DEFAULT, first.getTypeface());
        assertEquals(Typeface.DEFAULT, second.getTypeface());
    }

    @Test
    public void colourNameColoursBothViewsAndASingleOne() {
        FunctionCommon functionCommon = new FunctionCommon(activity);
        store(R.string.key_font_color, "Dark Green");
        functionCommon.onGetDataSetting(activity, first, second);
        // "Dark Green" maps to #006400 on both views.
        assertEquals(Color.parseColor("#006400"), first.getCurrentTextColor());
        assertEquals(Color.parseColor("#006400"), second.getCurrentTextColor());

        store(R.string.key_font_color, "Default");
        // A null second view is accepted; "Default" turns the first view black while the second
        // keeps its earlier green.
        functionCommon.onGetDataSetting(activity, first, null);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.parseColor("#006400"), second.getCurrentTextColor());
    }
}
