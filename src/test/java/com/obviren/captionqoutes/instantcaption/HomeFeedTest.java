/*
 * Robolectric tests of the home feed that MainActivity shows on start. AsyncTask work runs inline
 * by default, so the feed is loaded by the time setup returns; the pull-down test switches to a
 * queue so that it can stop a refresh halfway. Rows are checked against the captions.json asset:
 * each caption row's text must be a caption in the file, and every row of one category must show
 * the same icon.
 */
package com.obviren.captionqoutes.instantcaption;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviren.captionqoutes.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
public class HomeFeedTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        // Runs each task on the calling thread, so setupActivity returns with the feed loaded.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsEightyFileCaptionsWithTheirIconsAndABlankRowBeforeEverySeventh() throws Exception {
        // Maps each caption in the file to its top-level key; a caption found under two keys keeps
        // the last key read.
        Map<String, String> categoryOf = new HashMap<>();
        try (InputStream in = activity.getAssets().open("json/captions.json")) {
            JSONObject file = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = file.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray captions = file.getJSONArray(key);
                for (int i = 0; i < captions.length(); i++) {
                    categoryOf.put(captions.getString(i), key);
                }
            }
        }

        ViewGroup rows = rows();
        // 91 rows are 80 captions plus a blank row at 7, 15, and so on up to 87, which makes 11
        // blank rows, one after each group of seven.
        assertEquals(91, rows.getChildCount());
        Map<String, Drawable.ConstantState> iconOf = new HashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            Drawable icon = ((ImageView) row.findViewById(R.id.type)).getDrawable();
            if (i % 8 == 7) {
                assertEquals("", text(row));
                assertNull(icon);
            } else {
                String category = categoryOf.get(text(row));
                assertNotNull(text(row), category);
                // The first row of a category records its icon, and every later row of that
                // category must show the same drawable state.
                assertSame(iconOf.computeIfAbsent(category, key -> icon.getConstantState()), icon.getConstantState());
            }
        }
        // No two categories may share an icon: the number of distinct icons must equal the number
        // of categories seen.
        assertEquals(iconOf.size(), new HashSet<>(iconOf.values()).size());
    }

    @Test
    public void pullDownReplacesTheFeedWithANewOneAndRowsCopyWhatTheyShowMeanwhile() {
        List<Runnable> backgroundWork = new ArrayList<>();
        // From here on tasks wait in this list, so the screen can be checked while the refresh
        // load is pending.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        List<String> before = captions();
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.swipeRefreshLayout);

        // A press at y 10 and a release at y 400 make a 390-pixel pull with the list at its top,
        // which the test expects to start a refresh.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
        // With the refresh pending, rows still show the old feed, and a tap must copy what the row
        // shows.
        assertTapCopiesItsCaption(rows().getChildAt(3));
        // Runs only the background step; its result reaches the rows when the main looper is idled
        // below.
        backgroundWork.remove(0).run();
        assertTapCopiesItsCaption(rows().getChildAt(3));
        shadowOf(getMainLooper()).idle();

        assertEquals(91, rows().getChildCount());
        // The refresh must produce a different list of row texts, not the same feed again.
        assertNotEquals(before, captions());
        // Child 0 of the refresh layout is its progress bar, which must be hidden again once the
        // refresh ends.
        assertEquals(View.GONE, refreshLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void tappingARowCopiesItsCaption() {
        assertTapCopiesItsCaption(rows().getChildAt(3));
        assertEquals("Copied to clipboard successfully.", ShadowToast.getTextOfLatestToast());
    }

    private void assertTapCopiesItsCaption(View row) {
        row.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text(row), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private List<String> captions() {
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < rows().getChildCount(); i++) {
            captions.add(text(rows().getChildAt(i)));
        }
        return captions;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.content)).getText().toString();
    }
}
