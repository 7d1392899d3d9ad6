/*
 * Runs the app once under Robolectric as a command-line demo. AsyncTask work runs inline, so the
 * feed is loaded during setup; if a category property is given, its matching menu item is clicked.
 * It then prints a heading and the text of each row on screen.
 */
package com.obviren.captionqoutes.instantcaption;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviren.captionqoutes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start here, not a test: runs MainActivity in Robolectric and prints each row the
 * screen shows. With -Dcategory=LABEL it first opens that category from the menu. Only
 * `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        // Inline tasks mean a chosen category has its captions loaded by the time the looper is
        // idled below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String category = System.getProperty("category");
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (category != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (category.contentEquals(item.getTitle())) {
                    shadowOf(activity).clickMenuItem(item.getItemId());
                }
            }
            // Runs the asynchronously committed replace, so the rows read below are the category's
            // rather than the home feed's.
            shadowOf(getMainLooper()).idle();
        }
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        System.out.println(category == null ? "Home feed:" : category + ":");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Blank rows of the home feed print as empty lines.
            System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.content)).getText());
        }
    }
}
