/*
 * Builds a HomeCaptionAdapter directly over three captions, attaches it to a RecyclerView that
 * makes every row at once, and checks each row's text and icon. It covers the three kinds of home
 * row: a known category key, a key with no icon of its own, and a row of view type 1.
 */
package com.obviren.captionqoutes.instantcaption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.adapter.HomeCaptionAdapter;
import com.obviren.captionqoutes.instantcaption.data.CaptionQuote;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeCaptionAdapterTest {

    @Test
    public void rowShowsCaptionAndCategoryIconUnknownKeyShufflesTypeOneStaysBlank() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<CaptionQuote> captions = new ArrayList<>();
        // The second string is the category key that picks the row's icon.
        captions.add(new CaptionQuote("Sing along", "song_lyrics"));
        captions.add(new CaptionQuote("Anything", "no_such_key"));
        CaptionQuote blank = new CaptionQuote("Not shown");
        // Index 1 makes this a row of view type 1, whose text and icon stay empty even though a
        // caption is given.
        blank.setIndex(1);
        captions.add(blank);

        RecyclerView recyclerView = new RecyclerView(context, null);
        recyclerView.setAdapter(new HomeCaptionAdapter(context, captions));
        // setAdapter has already made the rows, so they can be read with no layout pass.
        ViewGroup rows = (ViewGroup) recyclerView.getChildAt(0);

        assertEquals(3, rows.getChildCount());
        assertEquals("Sing along", text(rows.getChildAt(0)));
        // Drawables loaded from the same resource share a ConstantState, so comparing states
        // checks which resource the icon came from.
        assertSame(context.getDrawable(R.drawable.ic_song_lyrics).getConstantState(),
                icon(rows.getChildAt(0)).getDrawable().getConstantState());
        assertSame(context.getDrawable(R.drawable.ic_shuffle).getConstantState(),
                icon(rows.getChildAt(1)).getDrawable().getConstantState());
        assertEquals("", text(rows.getChildAt(2)));
        assertNull(icon(rows.getChildAt(2)).getDrawable());
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.content)).getText().toString();
    }

    private static ImageView icon(View row) {
        return (ImageView) row.findViewById(R.id.type);
    }
}
