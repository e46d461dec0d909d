/*
 * Reaches SubActivity by clicking a topic row on MainActivity and building the activity from the
 * captured intent, then checks the lesson rows, the bar's navigation icons and search, and the
 * lesson page that a row opens. The last test builds the page's intent directly, in the same
 * Bundle shape, to trace how html sections are joined.
 */
package cyralia.com.vna.koreangrammar;

import static cyralia.com.vna.koreangrammar.Screens.checkPageBar;
import static cyralia.com.vna.koreangrammar.Screens.idleUntil;
import static cyralia.com.vna.koreangrammar.Screens.row;
import static cyralia.com.vna.koreangrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cyralia.com.vna.model.SubModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** A topic's lessons, their search and the lesson page. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    /** The donate icon pulses for as long as the page is open: frames advance only with the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Opens SubActivity as a tap on the topic row at position does. */
    private SubActivity openTopic(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView topics = main.findViewById(R.id.lst_main);
        // The click goes to the row's layout, not the list item, so that view's listener is what
        // opens the topic.
        row(topics, position).findViewById(R.id.lnl_row_main).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is only recorded, so the next activity is built from it.
        return Robolectric.buildActivity(SubActivity.class, next).setup().get();
    }

    @Test
    public void topicRowOpensItsLessons() {
        // Position 2 is the third topic, "Tenses", so its lesson codes begin with 3.
        SubActivity sub = openTopic(2);
        View bar = sub.getSupportActionBar().getCustomView();
        ListView lessons = sub.findViewById(R.id.lst_sub);
        assertEquals("Tenses", text(bar, R.id.txt_bar_app_sub));
        assertEquals(2, lessons.getAdapter().getCount());
        View first = row(lessons, 0);
        assertEquals("3.1", text(first, R.id.txt_sub_row_number));
        assertEquals("Past Tense -았/었어요", text(first, R.id.txt_sub_row_tittle));
        // The common text keeps its three leading spaces.
        assertEquals("   Learn Korean Grammar", text(first, R.id.txt_sub_row_common));
        assertEquals("3.2", text(row(lessons, 1), R.id.txt_sub_row_number));

        // Both bar icons start activities, which are read back in the order they were started.
        bar.findViewById(R.id.img_bar_main_sub).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.img_bar_setting_sub).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonSearchFiltersOnCodeAndTitle() throws Exception {
        SubActivity sub = openTopic(0);
        View bar = sub.getSupportActionBar().getCustomView();
        ListView lessons = sub.findViewById(R.id.lst_sub);
        EditText search = bar.findViewById(R.id.edt_bar_search_sub);
        // Topic 0 has three lessons before any search.
        assertEquals(3, lessons.getAdapter().getCount());

        // The search icon shows the bar's second row.
        bar.findViewById(R.id.img_bar_search_sub).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rlt_bar_second_sub).getVisibility());
        // Upper-case "OBJECT" matches the title "Object Marker", so matching ignores case.
        search.setText("OBJECT");
        idleUntil(() -> lessons.getAdapter().getCount() == 1);
        assertEquals("1.3", text(row(lessons, 0), R.id.txt_sub_row_number));

        // The filtered row opens its own lesson, html included.
        row(lessons, 0).findViewById(R.id.lnl_row_sub).performClick();
        // The intent carries a Bundle under "vna_data" holding the SubModel under "vna_obj"; the
        // filtered row yields lesson 1.3, not the lesson first in the unfiltered list.
        SubModel opened = (SubModel) shadowOf(sub).getNextStartedActivity()
                .getBundleExtra("vna_data").getSerializable("vna_obj");
        assertEquals("Object Marker 을/를", opened.getTittleSub());
        assertTrue(opened.getHtmlSub().startsWith("<b>을/를</b> marks the object"));

        // Delete restores all three rows without waiting for the filter.
        bar.findViewById(R.id.img_bar_delete_sub).performClick();
        assertEquals(3, lessons.getAdapter().getCount());
        // "1.2" matches on the lesson code.
        search.setText("1.2");
        idleUntil(() -> lessons.getAdapter().getCount() == 1);
        assertEquals("Subject Marker 이/가", text(row(lessons, 0), R.id.txt_sub_row_tittle));
        // Erasing the text by hand brings the whole list back too.
        search.setText("");
        idleUntil(() -> lessons.getAdapter().getCount() == 3);
        assertEquals(3, lessons.getAdapter().getCount());
        // Back shows the first row again with the full list.
        bar.findViewById(R.id.img_bar_back_sub).performClick();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rlt_bar_first_sub).getVisibility());
        assertEquals(3, lessons.getAdapter().getCount());
    }

    @Test
    public void lessonRowOpensItsPage() {
        SubActivity sub = openTopic(0);
        ListView lessons = sub.findViewById(R.id.lst_sub);
        row(lessons, 0).findViewById(R.id.lnl_row_sub).performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        View bar = detail.getSupportActionBar().getCustomView();
        assertEquals("Topic Marker 은/는", text(bar, R.id.txt_bar_app_detail));

        WebView web = detail.findViewById(R.id.web_view_detail);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The first section is shown as is; later sections each come wrapped in br tags.
        assertTrue(html.startsWith("<b>은/는</b> marks the topic of a sentence"));
        assertTrue(html.contains("<br>Use <b>은</b> after a consonant"));
        assertTrue(html.endsWith("<br><i>오늘은 날씨가 좋아요.</i> Today, the weather is nice.</br>"));

        checkPageBar(detail);
    }

    @Test
    public void sectionsAreJoinedSkippingEmptyOnes() {
        Bundle bundle = new Bundle();
        // "@A@@B" splits at @ into "", "A", "", "B"; the empty sections add nothing, and A and B
        // each come out wrapped, giving "<br>A</br><br>B</br>".
        bundle.putSerializable("vna_obj", new SubModel("9.9", "Sections", "@A@@B"));
        Intent intent = new Intent().putExtra("vna_data", bundle);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.web_view_detail);
        assertEquals("<br>A</br><br>B</br>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
