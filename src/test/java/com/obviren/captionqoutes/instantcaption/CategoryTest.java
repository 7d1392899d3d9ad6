/*
 * Robolectric tests of a category screen reached through MainActivity's menu. AsyncTask work is
 * not run when it is started but is queued in backgroundWork, so a test can look at the screen
 * while a load is pending and then call finishBackgroundWork to run it and drain the main looper.
 * Each test opens a category by its menu label, waits for its captions, and checks the rows,
 * clipboard, share intent or back navigation against the captions.json asset.
 */
package com.obviren.captionqoutes.instantcaption;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.fragment.CaptionsFragment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Filled by the AsyncTask executor override, and run in order and emptied by
     * finishBackgroundWork.
     */
    private final List<Runnable> backgroundWork = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void startApp() {
        // Must come before setupActivity so that any task started while the activity is being
        // created also waits in the queue.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        activity = Robolectric.setupActivity(MainActivity.class);
        finishBackgroundWork();
    }

    @Test
    public void openingACategoryShowsProgressThenItsCaptionsInFileOrderAndBackReturnsHome() throws Exception {
        open("Song Lyrics");
        View progressBar = activity.findViewById(R.id.progressBar);
        // Until the queued load runs, the bar shows and the list has no rows.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(0, rows().getChildCount());

        finishBackgroundWork();

        assertEquals(View.GONE, progressBar.getVisibility());
        JSONArray expected;
        try (InputStream in = activity.getAssets().open("json/captions.json")) {
            // The file key is song_lyrics while the menu label is Song Lyrics; the rows must match
            // that array one to one and in file order.
            expected = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("song_lyrics");
        }
        assertEquals(expected.length(), rows().getChildCount());
        for (int i = 0; i < expected.length(); i++) {
            assertEquals(expected.getString(i), text(rows().getChildAt(i)));
        }

        // Back pops the fragment back stack first, as Activity.onBackPressed does (Robolectric's
        // shadow of it only finishes the activity).
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        // Only the home feed has the swipe refresh layout, so finding it shows the home fragment
        // is back.
        assertNotNull(activity.findViewById(R.id.swipeRefreshLayout));
    }

    @Test
    public void aCategoryWhoseViewIsMadeAgainListsEachCaptionOnce() {
        open("Birthday");
        finishBackgroundWork();
        int count = rows().getChildCount();
        Fragment captions = activity.getFragmentManager().findFragmentById(android.R.id.content);

        // Detaching and attaching makes the fragment build its view again and load once more; the
        // count must not change, so a second load may not add to the first list.
        activity.getFragmentManager().beginTransaction().detach(captions).commitNow();
        activity.getFragmentManager().beginTransaction().attach(captions).commitNow();
        finishBackgroundWork();

        assertEquals(count, rows().getChildCount());
    }

    @Test
    public void tappingARowOrItsCopyButtonCopiesItsCaption() {
        open("Love");
        finishBackgroundWork();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);

        // A tap on the row itself copies its caption; the copy button is then tried on another
        // row, so its click must overwrite the clip.
        rows().getChildAt(1).performClick();
        assertEquals(text(rows().getChildAt(1)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard successfully.", ShadowToast.getTextOfLatestToast());

        rows().getChildAt(2).findViewById(R.id.copy).performClick();
        assertEquals(text(rows().getChildAt(2)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareButtonStartsTheChooserWithItsCaption() {
        open("Food");
        finishBackgroundWork();

        rows().getChildAt(2).findViewById(R.id.share).performClick();

        // The started intent is the chooser, and the ACTION_SEND intent it wraps is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(rows().getChildAt(2)), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLabelMissingFromTheFileGivesAnEmptyList() {
        // Shown directly instead of through the menu, since no menu item has this label; loading
        // must still end with no rows and a hidden bar.
        activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, CaptionsFragment.newInstance("No Such Category")).commit();
        // The commit is asynchronous; idling the main looper runs it, so the fragment's view
        // exists and its load is queued.
        shadowOf(getMainLooper()).idle();
        finishBackgroundWork();

        assertEquals(0, rows().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    /** Chooses the menu item titled label, as a user does. */
    private void open(String label) {
        // Clicks every item whose title matches; a label with no item leaves the home feed
        // showing.
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (label.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        // Runs the asynchronously committed replace, so the category's view exists when this
        // returns.
        shadowOf(getMainLooper()).idle();
    }

    private void finishBackgroundWork() {
        // Takes tasks from the front so they run in the order they were started; a task that
        // queues another is also run before the loop ends.
        while (!backgroundWork.isEmpty()) {
            backgroundWork.remove(0).run();
        }
        // Delivers the results that the finished tasks posted back to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    private ViewGroup rows() {
        // Child 0 of the RecyclerView is the LinearLayout holding one view per row.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.content)).getText().toString();
    }
}
