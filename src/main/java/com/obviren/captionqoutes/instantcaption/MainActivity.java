/*
 * Hosts the app's screens in the activity's content view: on first start it adds the home feed,
 * and the options menu shows one item for each entry of the categories string array. Choosing an
 * item replaces whatever is shown with a CaptionsFragment for that label, so the menu item id must
 * map back to the array index.
 */
package com.obviren.captionqoutes.instantcaption;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.fragment.CaptionsFragment;
import com.obviren.captionqoutes.instantcaption.fragment.HomeFragment;

/**
 * The launcher: shows the home feed, and its options menu opens one category in its place.
 */
public class MainActivity extends Activity {

    /**
     * Filled in onCreate, before the menu is built, and indexed by menu item id minus Menu.FIRST.
     */
    private String[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = getResources().getStringArray(R.array.categories);
        // Skipped on recreation because the fragment manager restores the fragments it held, and
        // adding again would put a second home feed on top.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < categories.length; i++) {
            // Ids start at Menu.FIRST so that subtracting it gives back the array index; for
            // example, the third label gets Menu.FIRST + 2.
            menu.add(Menu.NONE, Menu.FIRST + i, Menu.NONE, categories[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home feed stays on the back stack, so Back from any category returns to it.
        FragmentManager fragmentManager = getFragmentManager();
        // The pop is queued rather than run at once, but it runs ahead of the commit below, so an
        // earlier category is removed before the new one goes in.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, CaptionsFragment.newInstance(categories[item.getItemId() - Menu.FIRST]))
                .addToBackStack(null)
                .commit();
        return true;
    }
}
