/*
 * Starts MainActivity before each test and reads the custom action bar and topic list from it,
 * then checks the numbered rows and drives the bar's search through filtering, clearing by hand,
 * clearing with the delete icon, an empty result and going back.
 */
package cyralia.com.vna.koreangrammar;

import static cyralia.com.vna.koreangrammar.Screens.idleUntil;
import static cyralia.com.vna.koreangrammar.Screens.row;
import static cyralia.com.vna.koreangrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topic list and its search. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance per test, so each test sees a freshly started activity.
     */
    private MainActivity activity;
    private View bar;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        bar = activity.getSupportActionBar().getCustomView();
        list = activity.findViewById(R.id.lst_main);
    }

    @Test
    public void startShowsNumberedTopics() {
        assertEquals("Korean Grammar", text(bar, R.id.txt_bar_app));
        // Four topics come from the bundled assets, numbered with two digits.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("01", text(row(list, 0), R.id.txt_row_number));
        assertEquals("Particles", text(row(list, 0), R.id.txt_row_tittle));
        assertEquals("04", text(row(list, 3), R.id.txt_row_number));
        assertEquals("Connecting Sentences", text(row(list, 3), R.id.txt_row_tittle));
    }

    @Test
    public void topicSearchFiltersClearsAndGoesBack() throws Exception {
        View first = bar.findViewById(R.id.rlt_bar_first);
        View second = bar.findViewById(R.id.rlt_bar_second);
        View delete = bar.findViewById(R.id.img_bar_delete);
        EditText search = bar.findViewById(R.id.edt_bar_search);
        // At start the search row is hidden.
        assertEquals(View.GONE, second.getVisibility());

        // The search icon swaps the rows and gives the field focus.
        bar.findViewById(R.id.img_bar_search).performClick();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        assertTrue(search.hasFocus());

        // Upper-case "TENSE" still matches "Tenses".
        search.setText("TENSE");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Tenses", text(row(list, 0), R.id.txt_row_tittle));
        // The delete icon shows once the field holds text.
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Erasing the text by hand brings the whole list back too.
        search.setText("");
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());

        search.setText("02");
        // The condition also checks the row's number, so the wait ends only on this query's own
        // result.
        idleUntil(() -> list.getAdapter().getCount() == 1
                && text(row(list, 0), R.id.txt_row_number).equals("02"));
        assertEquals("Sentence Endings", text(row(list, 0), R.id.txt_row_tittle));

        // Delete empties the field, hides itself and restores all four rows at once.
        delete.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(4, list.getAdapter().getCount());

        search.setText("no such topic");
        // A query matching nothing leaves an empty list.
        idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        // Back restores the first row and the full list.
        bar.findViewById(R.id.img_bar_back).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(4, list.getAdapter().getCount());
    }
}
