package cyralia.com.vna.koreangrammar;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsNumberedTopics() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.lst_main);
        assertEquals(4, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("01", ((TextView) row.findViewById(R.id.txt_row_number)).getText().toString());
        assertEquals("Particles", ((TextView) row.findViewById(R.id.txt_row_tittle)).getText().toString());
    }
}
