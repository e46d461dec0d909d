/*
 * Each test builds an adapter over hand-made models, runs queries through a helper that waits for
 * the asynchronous filter and reads the resulting count, and checks that matching uses the same
 * padded numbers and titles the rows display.
 */
package cyralia.com.vna.adapter;

import static org.junit.Assert.assertEquals;
import static cyralia.com.vna.koreangrammar.Screens.idleUntil;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import cyralia.com.vna.model.ExtraModel;
import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.model.SubModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The adapters' filters: the text they match is the text that the rows show. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static <T extends BaseAdapter & Filterable> int filter(T adapter, String query)
            throws InterruptedException {
        // A one-element array lets the lambda write the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        // The filter runs off the calling thread; the callback is the only sign that publishing
        // has finished, so the count is read after it fires.
        adapter.getFilter().filter(query, count -> done[0] = true);
        idleUntil(() -> done[0]);
        return adapter.getCount();
    }

    @Test
    public void idsBelowTenArePaddedAsTheRowsShowThem() throws Exception {
        MainAdapter topics = new MainAdapter(activity, new ArrayList<>(Arrays.asList(
                new MainModel(7, "Seven", new ArrayList<>()), new MainModel(12, "Twelve", new ArrayList<>()))));
        // Id 7 shows as "07", so "07 se" matches; "012" fails because 12 is not padded.
        assertEquals(1, filter(topics, "07 se"));
        assertEquals(0, filter(topics, "012"));
        assertEquals(1, filter(topics, "12 tw"));

        ExtraAdapter extras = new ExtraAdapter(activity, new ArrayList<>(Arrays.asList(
                new ExtraModel(3, "Three", "c", "h"), new ExtraModel(30, "Thirty", "c", "h"))));
        assertEquals(1, filter(extras, "03"));
        // The upper-case query still matches "Thirty", so matching ignores case.
        assertEquals(1, filter(extras, "30 THIR"));
    }

    @Test
    public void emptyQueryBringsBackTheWholeList() throws Exception {
        MainAdapter topics = new MainAdapter(activity, new ArrayList<>(Arrays.asList(
                new MainModel(1, "One", new ArrayList<>()), new MainModel(2, "Two", new ArrayList<>()))));
        assertEquals(1, filter(topics, "two"));
        // An empty query restores every row rather than matching none.
        assertEquals(2, filter(topics, ""));

        SubAdapter lessons = new SubAdapter(activity, new ArrayList<>(Arrays.asList(
                new SubModel("1.1", "First", "a"), new SubModel("1.2", "Second", "b"))));
        assertEquals(1, filter(lessons, "1.2"));
        assertEquals(2, filter(lessons, ""));
    }
}
