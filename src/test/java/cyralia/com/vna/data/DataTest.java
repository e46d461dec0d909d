/*
 * Mocks an Activity whose getAssets returns a mocked AssetManager, then feeds each parser an asset
 * built line by line in the tests, so MainData and ExstraData run on known input. The topic file
 * maps ids to titles, the lesson file is a bracketed list with one field per line, and the tests
 * check grouping, derived codes and titles, and where reading stops.
 */
package cyralia.com.vna.data;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.content.res.AssetManager;

import cyralia.com.vna.common.VariableCommon;
import cyralia.com.vna.model.ExtraModel;
import cyralia.com.vna.model.MainModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** The parsers of the asset files, on files of the tests' own. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private Activity activity;
    private AssetManager assets;

    @Before
    public void setUp() {
        // Only getAssets is stubbed; the parsers reach the files through it.
        activity = mock(Activity.class);
        assets = mock(AssetManager.class);
        when(activity.getAssets()).thenReturn(assets);
    }

    private void asset(String path, String... lines) throws Exception {
        // Lines are joined with newlines and a final newline, so the last line ends like the
        // others.
        byte[] bytes = (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8);
        // thenAnswer creates a new stream on each open, so a file opened more than once is read
        // from its start each time.
        when(assets.open(path)).thenAnswer(call -> new ByteArrayInputStream(bytes));
    }

    private static String[] lesson(String number, String korean, String html, String type, String english) {
        // Seven lines per lesson: "[", the number with a comma, four quoted fields (Korean, html,
        // topic title, English) and "],".
        return new String[] {"[", number + ",", "\"" + korean + "\",", "\"" + html + "\",",
                "\"" + type + "\",", "\"" + english + "\"", "],"};
    }

    private static String[] join(String[]... parts) {
        ArrayList<String> lines = new ArrayList<>();
        for (String[] part : parts) {
            lines.addAll(Arrays.asList(part));
        }
        return lines.toArray(new String[0]);
    }

    @Test
    public void lessonsAreGroupedUnderTheirTopicWithCodes() throws Exception {
        // Lines have the form id=title; topic 2 gets no lessons below.
        asset(VariableCommon.DATA, "1=Verbs", "2=Empty", "3=Nouns", "4=Last");
        asset(VariableCommon.MAIN_DATA, join(new String[] {"["},
                lesson("1", "가다", "go@A", "Verbs", "To go"),
                lesson("2", "책", "book", "Nouns", "Book"),
                lesson("3", "먹다", "eat", "Verbs", "To eat"),
                new String[] {"]"}));

        ArrayList<MainModel> topics = new MainData().getMainLists(activity);

        // A topic with no lessons is left out, but for the last one.
        assertEquals(3, topics.size());
        MainModel verbs = topics.get(0);
        assertEquals(1, verbs.getIdMain());
        assertEquals("Verbs", verbs.getTitleMain());
        assertEquals(2, verbs.getLstSubs().size());
        // The code is the topic id, a dot, and the lesson's 1-based position within that topic:
        // the second Verbs lesson is "1.2".
        assertEquals("1.1", verbs.getLstSubs().get(0).getCodeSub());
        // The title is the English field, a space, then the Korean field.
        assertEquals("To go 가다", verbs.getLstSubs().get(0).getTittleSub());
        assertEquals("go@A", verbs.getLstSubs().get(0).getHtmlSub());
        assertEquals("1.2", verbs.getLstSubs().get(1).getCodeSub());
        assertEquals("To eat 먹다", verbs.getLstSubs().get(1).getTittleSub());
        // "Nouns" is topic 3, so its only lesson is "3.1" even though it sits second in the list.
        assertEquals("3.1", topics.get(1).getLstSubs().get(0).getCodeSub());
        assertEquals("Last", topics.get(2).getTitleMain());
        // "Last" is kept although no lesson names it.
        assertEquals(0, topics.get(2).getLstSubs().size());
    }

    @Test
    public void extraEntriesAreReadUpToTheFirstEmptyLine() throws Exception {
        // The blank line stops reading, so "Third" after it is never parsed.
        asset(VariableCommon.EXTRA_DATA, "[",
                "[", "1,", "\"First\",", "\"<b>a</b>@b\",", "\"one\"", "],",
                "[", "12,", "\"Second\",", "\"c\",", "\"two\"", "],",
                "",
                "[", "3,", "\"Third\",", "\"d\",", "\"three\"", "]",
                "]");

        ArrayList<ExtraModel> entries = new ExstraData().getExtraLists(activity);

        assertEquals(2, entries.size());
        ExtraModel first = entries.get(0);
        assertEquals(1, first.getIdExtra());
        assertEquals("First", first.getTittleExtra());
        // The html field comes back verbatim, the @ separator included.
        assertEquals("<b>a</b>@b", first.getHtmlExtra());
        assertEquals("one", first.getContentExtra());
        assertEquals(12, entries.get(1).getIdExtra());
        assertEquals("two", entries.get(1).getContentExtra());
    }
}
