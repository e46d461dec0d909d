/*
 * Opens ExtraActivity the way a user does, by clicking the side-menu item on MainActivity,
 * capturing the started intent and building the activity from it. One test drives the bar's search
 * through filtering, clearing and going back, and the other opens an entry's page from its row.
 */
package cyralia.com.vna.koreangrammar;

import static cyralia.com.vna.koreangrammar.Screens.checkPageBar;
import static cyralia.com.vna.koreangrammar.Screens.idleUntil;
import static cyralia.com.vna.koreangrammar.Screens.menuItem;
import static cyralia.com.vna.koreangrammar.Screens.row;
import static cyralia.com.vna.koreangrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Korean 2 and its pages. */
@RunWith(RobolectricTestRunner.class)
public class ExtraTest {

    @Before
    public void pauseFrames() {
        // Pausing the choreographer keeps animation frames from running while the screens are
        // driven.
        ShadowChoreographer.setPaused(true);
    }

    /** Opens ExtraActivity through the side menu of the topic list. */
    private ExtraActivity openKoreanTwo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu).performClick();
        menuItem(main, "Korean 2").performClick();
        // Robolectric records the started intent instead of launching it, so the next activity is
        // built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExtraActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExtraActivity.class, next).setup().get();
    }

    @Test
    public void menuOpensKoreanTwoAndItsSearch() throws Exception {
        ExtraActivity extra = openKoreanTwo();
        View bar = extra.getSupportActionBar().getCustomView();
        ListView list = extra.findViewById(R.id.lst_extra);
        assertEquals("Korean 2", text(bar, R.id.txt_bar_app_extra));
        // Three entries come from the bundled assets.
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("01", text(first, R.id.txt_extra_row_number));
        assertEquals("-아서/어서 vs -니까", text(first, R.id.txt_extra_row_tittle));
        WebView content = first.findViewById(R.id.web_extra_row_common);
        // The row's web view receives the entry's content wrapped in small tags.
        assertEquals("<small>Two ways to say because</small>", shadowOf(content).getLastLoadDataWithBaseURL().data);

        EditText search = bar.findViewById(R.id.edt_bar_search_extra);
        // The search icon hides the first bar row.
        bar.findViewById(R.id.img_bar_search_extra).performClick();
        assertEquals(View.GONE, bar.findViewById(R.id.rlt_bar_first_extra).getVisibility());
        // "02 에" matches on the padded number and the title together.
        search.setText("02 에");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("에 vs 에서", text(row(list, 0), R.id.txt_extra_row_tittle));
        // The delete icon empties the field and the full list returns without waiting.
        bar.findViewById(R.id.img_bar_delete_extra).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // Upper-case "VS" matches the lower-case "vs" in the third entry's title.
        search.setText("VS 이/가");
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("03", text(row(list, 0), R.id.txt_extra_row_number));
        // Back restores the first row and the whole list.
        bar.findViewById(R.id.img_bar_back_extra).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rlt_bar_first_extra).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void entryOpensItsPage() {
        ExtraActivity extra = openKoreanTwo();
        ListView list = extra.findViewById(R.id.lst_extra);
        // The click goes to the row's layout, which opens ExDetailActivity with the entry.
        row(list, 0).findViewById(R.id.lnl_row_extra).performClick();
        Intent next = shadowOf(extra).getNextStartedActivity();
        assertEquals(ExDetailActivity.class.getName(), next.getComponent().getClassName());
        ExDetailActivity page = Robolectric.buildActivity(ExDetailActivity.class, next).setup().get();
        View bar = page.getSupportActionBar().getCustomView();
        assertEquals("-아서/어서 vs -니까", text(bar, R.id.txt_bar_app_detail));
        WebView web = page.findViewById(R.id.web_view_detail_ex);
        // The first html section is shown as is, and each later one is wrapped in br tags.
        assertEquals("Both give a reason.<br><b>-아서/어서</b> cannot be followed by a command or a suggestion.</br>"
                        + "<br><b>-니까</b> can: <i>비가 오니까 우산을 가져가세요.</i> It is raining, so take an umbrella.</br>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);

        checkPageBar(page);
    }
}
