/*
 * Runs the app's screens under Robolectric: it opens settings from the main screen's bar, sets
 * font size, style and color through the list preferences, then brings the same main activity
 * back. It checks that topic rows, and lesson rows reached by clicking a topic, show the chosen
 * size, color and a typeface other than the default.
 */
package cyralia.com.vna.koreangrammar;

import static cyralia.com.vna.koreangrammar.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The font settings restyle the topic and lesson rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @SuppressWarnings("deprecation")
    private static void choose(SettingActivity settings, int key, String value) {
        // The preference is found by the string that its key resource names.
        ListPreference preference = (ListPreference) settings.findPreference(settings.getString(key));
        // A value that the list does not offer fails here, rather than being stored and then
        // ignored by the screens.
        assertTrue(Arrays.asList(preference.getEntryValues()).contains(value));
        // setValue persists to the shared preferences by itself, so no dialog has to be opened or
        // clicked.
        preference.setValue(value);
    }

    @Test
    public void chosenFontRestylesTopicAndLessonRows() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping, without destroying, matches leaving the main screen for settings,
        // so the restart, start and resume below replay the return path on the same instance.
        controller.pause().stop();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        choose(settings, R.string.key_font_size, "22");
        choose(settings, R.string.key_font_style, "Lato Bold");
        choose(settings, R.string.key_font_color, "Deep Pink");
        settings.finish();
        controller.restart().start().resume();

        // Sizes given in sp are read back in pixels: 22 sp at a scaledDensity of 2.0 reads as 44
        // px.
        float density = main.getResources().getDisplayMetrics().scaledDensity;
        int pink = Color.parseColor("#FF1493");
        ListView topics = main.findViewById(R.id.lst_main);
        View topic = row(topics, 0);
        TextView title = topic.findViewById(R.id.txt_row_tittle);
        assertEquals(22 * density, title.getTextSize(), 0.01);
        assertEquals(pink, title.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());

        topic.findViewById(R.id.lnl_row_main).performClick();
        // The click only records an intent, and the test builds the lesson screen from it, because
        // Robolectric does not launch the activity itself.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View lesson = row((ListView) sub.findViewById(R.id.lst_sub), 0);
        TextView lessonTitle = lesson.findViewById(R.id.txt_sub_row_tittle);
        TextView common = lesson.findViewById(R.id.txt_sub_row_common);
        assertEquals(22 * density, lessonTitle.getTextSize(), 0.01);
        assertEquals(pink, lessonTitle.getCurrentTextColor());
        assertEquals(pink, common.getCurrentTextColor());
        assertEquals(lessonTitle.getTypeface(), common.getTypeface());
        assertNotEquals(Typeface.DEFAULT, common.getTypeface());
    }
}
