/*
 * Robolectric tests that serve JSON listings through the Web helper and drive
 * CategoryListingActivity and MediaListingActivity. They cover grouping rows by language, the
 * category filter dialog, row and item clicks that pass a MediaListCombined list on, search in the
 * media grid, and clicks that lead to DynamicPlayer or WebViewActivity. setUp registers /h,
 * /channels and /movies before each test. tearDown resets the static ad switch and stops the
 * server so that nothing carries into the next test. The static helpers wait on the UI through
 * until, so assertions run only after loading has finished.
 */
package com.obtaria.uk;

import static com.obtaria.uk.Web.next;
import static com.obtaria.uk.Web.texts;
import static com.obtaria.uk.Web.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.helper.AdmobIds;
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined;
import com.obtaria.uk.videoplayer.DynamicPlayer;
import com.obtaria.uk.view.WebViewActivity;
import com.obtaria.uk.view.listing_activity.CategoryListingActivity;
import com.obtaria.uk.view.listing_activity.MediaListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {
    Web web;

    @Before
    public void setUp() throws Exception {
        // /h holds header data shared with WebViewActivityTest, and /channels points its
        // header_path at it. The media test expects an entry's header value to decide what arrives
        // in header_map: 1 gives X-Key k1 and 0 gives Referer r0.
        web = new Web().data("/h", WebViewActivityTest.HEADERS);
        // There are two sources, each an object with its own base URL and entry array; grouping by
        // lang later merges their Tamil entries under one heading.
        web.data("/channels", "{\"header_path\":\"" + web.url("/h") + "\",\"jio\":{\"base\":\"" + web.url("/jio/")
                + "\",\"Jio_N_21\":[" + item("j1", "Jio News", "News", "Hindi", "jio", "0") + ","
                + item("j2", "Jio Kids", "Kids", "Tamil", "jio", "1") + "]},\"sun\":{\"base\":\"" + web.url("/sun/")
                + "\",\"SunNxt\":[" + item("s1", "Sun Music", "Music", "Tamil", "sun", "0") + "]}}");
        // Movie entries have no header and two cats, 480p and 700MB; the listing preselects 700MB,
        // so m1 is expected in none of the movie rows.
        web.data("/movies", "{\"movies\":{\"base\":\"" + web.url("/mv/") + "\",\"movies_list\":["
                + item("m1", "Film One", "480p", "English", "movies", null) + ","
                + item("m2", "Film Two", "700MB", "English", "movies", null) + ","
                + item("m3", "Film Three", "700MB", "Tamil", "movies", null) + "]}}");
    }

    @After
    public void tearDown() {
        // isAdmobEnabled is static and the media test turns it on, so it is reset here to keep
        // later tests from inheriting it.
        AdmobIds.isAdmobEnabled = false;
        web.server.stop(0);
    }

    /**
     * Builds one entry as JSON text with an empty img. A null header is formatted by %s as the
     * bare word null, which is a JSON null, while any other value is quoted, so header 0 gives
     * "header":"0".
     */
    static String item(String id, String name, String cat, String lang, String orgin, String header) {
        return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"img\":\"\",\"cat\":\"%s\",\"lang\":\"%s\","
                + "\"orgin\":\"%s\",\"header\":%s}", id, name, cat, lang, orgin, header == null ? null : "\"" + header + "\"");
    }

    /** Opens the listing as a home item click does, once its page is shown. */
    static CategoryListingActivity category(Web web, String path) {
        Intent i = new Intent().putExtra("URL", web.url(path));
        CategoryListingActivity a = Robolectric.buildActivity(CategoryListingActivity.class, i).setup().get();
        // Returns only once the floating filter button is enabled, so callers can open the filter
        // straight away.
        until(() -> a.findViewById(R.id.floatingActionButton).isEnabled());
        return a;
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The view of list item i. */
    static View child(RecyclerView rv, int i) {
        // findViewByPosition returns null for a position that is not laid out, so callers only ask
        // for positions already on screen.
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Waits until the list's text, each heading and item name followed by |, matches. It then
     * returns the same string, so a test can keep it for a later comparison.
     */
    static String rows(Activity a, String expected) {
        until(() -> texts(list(a, R.id.categoryListRV)).equals(expected));
        return expected;
    }

    @SuppressWarnings("unchecked")
    static List<MediaListCombined> items(Intent i) {
        assertEquals(MediaListingActivity.class.getName(), i.getComponent().getClassName());
        // The cast is unchecked because getSerializable returns only a Serializable.
        return (List<MediaListCombined>) i.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
    }

    @Test
    public void channelRowsFilterDialogAndRowClicks() {
        CategoryListingActivity a = category(web, "/channels");
        ProgressBar progress = a.findViewById(R.id.progressBar2);
        // Once the data has loaded, the progress bar stands at 100 and is hidden.
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        // Rows group entries by lang under a heading made of the language plus Channels; the Tamil
        // group holds j2 and s1, from two different sources.
        String all = rows(a, "Hindi Channels|Jio News|Tamil Channels|Jio Kids|Sun Music|");

        a.findViewById(R.id.floatingActionButton).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner spinner = filter.findViewById(R.id.category_spinner2);
        List<Object> cats = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) cats.add(spinner.getItemAtPosition(i));
        assertEquals("[All, Music, News, Kids]", cats.toString());
        // Index 3 is Kids, which only j2 has, so the Hindi heading drops out along with its now
        // empty group.
        spinner.setSelection(3);
        rows(a, "Tamil Channels|Jio Kids|");
        filter.findViewById(R.id.button3).performClick();
        assertFalse(filter.isShowing());
        a.findViewById(R.id.floatingActionButton).performClick();
        // button4 is expected to clear the filter: after it, the rows match the unfiltered list
        // again.
        filter.findViewById(R.id.button4).performClick();
        assertFalse(filter.isShowing());
        rows(a, all);
        a.findViewById(R.id.floatingActionButton).performClick();
        filter.findViewById(R.id.button5).performClick();
        assertFalse(filter.isShowing());

        // Position 1 of the outer list is the Tamil group, and clicking its first child opens the
        // whole group.
        ViewGroup tamil = (ViewGroup) child(list(a, R.id.categoryListRV), 1);
        tamil.getChildAt(0).performClick();
        List<MediaListCombined> row = items(next(a));
        assertEquals(2, row.size());
        assertEquals("Sun Music", row.get(1).getName());
        RecyclerView horizontal = tamil.findViewById(R.id.rvCategoryHorizontal);
        // Clicking an item's image also opens MediaListingActivity with the whole group, since
        // index 1 exists in the list it receives.
        child(horizontal, 1).findViewById(R.id.imageView).performClick();
        assertEquals(row.get(1).getId(), items(next(a)).get(1).getId());
    }

    @Test
    public void movieListingPreselectsTheThirdCategory() {
        CategoryListingActivity a = category(web, "/movies");
        // The toast names the preselected cat before any filter dialog is opened.
        assertEquals("700MB selected by default", ShadowToast.getTextOfLatestToast());
        rows(a, "English Movies|Film Two|Tamil Movies|Film Three|");
        a.findViewById(R.id.floatingActionButton).performClick();
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.category_spinner2);
        Web.idle();
        assertEquals("700MB", spinner.getSelectedItem());
        // Reopening the dialog keeps 700MB selected and leaves the rows unchanged.
        rows(a, "English Movies|Film Two|Tamil Movies|Film Three|");
    }

    @Test
    public void mediaSearchAndClicksOpenPlayerOrPage() {
        CategoryListingActivity c = category(web, "/channels");
        rows(c, "Hindi Channels|Jio News|Tamil Channels|Jio Kids|Sun Music|");
        ((ViewGroup) child(list(c, R.id.categoryListRV), 1)).getChildAt(0).performClick();
        // The intent from the row click is given to a new activity, the same way the system would
        // start it.
        MediaListingActivity m = Robolectric.buildActivity(MediaListingActivity.class, next(c)).setup().get();
        // A non-empty getHeaderForPlayer shows that the header data has arrived, and the loading
        // dialog is closed by then.
        until(() -> !m.getHeaderForPlayer().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = list(m, R.id.mediaListRV);
        EditText search = m.findViewById(R.id.etSearch);
        String all = "Jio Kids|Sun Music|";
        until(() -> texts(grid).equals(all));
        // Matching ignores case and finds substrings: SUN finds Sun Music, zzz finds nothing, and
        // empty text brings back both entries.
        search.setText("SUN");
        until(() -> texts(grid).equals("Sun Music|"));
        search.setText("zzz");
        until(() -> texts(grid).isEmpty());
        search.setText("");
        until(() -> texts(grid).equals(all));

        child(grid, 0).findViewById(R.id.imageView).performClick();
        Intent player = next(m);
        assertEquals(DynamicPlayer.class.getName(), player.getComponent().getClassName());
        // Channel entries open DynamicPlayer at the source's base URL plus the entry id, so j2
        // under /jio/ gives /jio/j2.
        assertEquals(web.url("/jio/j2"), player.getDataString());
        assertEquals("k1", ((Map<?, ?>) player.getSerializableExtra("header_map")).get("X-Key"));
        AdmobIds.isAdmobEnabled = true;
        child(grid, 1).findViewById(R.id.imageView).performClick();
        // With the static ad switch on, the click still reaches the next screen, and s1's header
        // map holds only its Referer entry.
        assertEquals("{Referer=r0}", next(m).getSerializableExtra("header_map").toString());

        CategoryListingActivity movies = category(web, "/movies");
        rows(movies, "English Movies|Film Two|Tamil Movies|Film Three|");
        ((ViewGroup) child(list(movies, R.id.categoryListRV), 0)).getChildAt(0).performClick();
        MediaListingActivity mm = Robolectric.buildActivity(MediaListingActivity.class, next(movies)).setup().get();
        // Only Film Two shows, because this English group was opened with the 700MB filter applied
        // and m1 is 480p.
        until(() -> texts(list(mm, R.id.mediaListRV)).equals("Film Two|"));
        child(list(mm, R.id.mediaListRV), 0).findViewById(R.id.imageView).performClick();
        Intent page = next(mm);
        // Movie entries open WebViewActivity at base URL plus id instead of the player.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web.url("/mv/m2"), page.getStringExtra("URL"));
    }
}
