/*
 * Builds a home feed of captions drawn at random from every category in json/captions.json, and
 * refreshes it on a swipe. onCreateView parses the asset once, keeps the object and its key names,
 * and starts LoadHomeTask; each swipe starts another task. For each entry a task picks a random
 * category and a random caption from it, and it inserts empty index-1 quotes between them. It then
 * swaps the result into the list the adapter shows. Tapping a row copies its caption.
 */
package com.obviren.captionqoutes.instantcaption.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.CopyListener;
import com.obviren.captionqoutes.instantcaption.TypeListener;
import com.obviren.captionqoutes.instantcaption.adapter.HomeCaptionAdapter;
import com.obviren.captionqoutes.instantcaption.data.CaptionQuote;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends h {

    ArrayList<CaptionQuote> items = new ArrayList<>();

    EditText searchField;
    RecyclerView recyclerView;
    HomeCaptionAdapter adapter;
    View rootView;

    SwipeRefreshLayout refreshLayout;
    JSONObject captionsByType;
    JSONArray typeNames;

    /**
     * Creates refreshLayout and the adapter, so it must run before the refresh listener,
     * setupListeners and LoadHomeTask use them.
     */
    private void setupRecyclerView() {

        searchField = (EditText) rootView.findViewById(R.id.searchET);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(e()));

        adapter = new HomeCaptionAdapter(e(), items);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        adapter.setCopyListener(new CopyListener() {
            @Override
            public void onCopy(View view, int position) {
                if (g() != null) {
                    ClipboardManager clipboard = (ClipboardManager) e().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The empty inserted rows use the same holder class, so a tap on one also
                    // lands here with its own position.
                    ClipData clip = ClipData.newPlainText("Copied Caption", items.get(position).getCaption());
                    // A null ClipboardManager skips both the copy and the toast.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(e(), "Copied to clipboard successfully.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        adapter.setTypeListener(new TypeListener() {
            @Override
            public void onType(View view, int position) {
            }
        });

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setupRecyclerView();
        // Parsed once each time the view is created; every later refresh reuses this object and
        // its names.
        captionsByType = loadCaptionsJson(e());
        // names() gives the category keys that LoadHomeTask draws from.
        typeNames = captionsByType.names();
        new LoadHomeTask().execute();

        // Each swipe starts a fresh task with its own loaded list; if two tasks overlap, the one
        // that finishes last sets the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadHomeTask().execute();
            }
        });
        setupListeners();
        return rootView;
    }

    /**
     * Reads the asset the same way as CaptionsFragment's copy does: an unreadable asset gives
     * null, and invalid JSON gives an empty object.
     */
    public JSONObject loadCaptionsJson(Context context) {
        String json;

        try {
            InputStream is = context.getAssets().open("json/captions.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObj = new JSONObject();
            }

            return jsonObj;

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    class LoadHomeTask extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands it to items.
        ArrayList<CaptionQuote> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner for both the first load and swipe refreshes; onPostExecute stops
            // it.
            refreshLayout.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 80 captions plus an empty row before entries 7, 14, … 77. Those 11 extra
            // rows give 91 in all when no iteration fails.
            for (int i = 0; i < 80; i++) {
                try {
                    // A fresh Random picks one category; for example, with 15 keys, nextInt(15)
                    // gives an index from 0 to 14.
                    String type = typeNames.getString(new Random().nextInt(typeNames.length()));
                    // If this throws, the iteration adds nothing, not even the empty row below.
                    JSONArray captions = captionsByType.getJSONArray(type);
                    // every seventh entry is preceded by an empty row of view type 1
                    if (i != 0 && i % 7 == 0) {
                        CaptionQuote ad = new CaptionQuote("");
                        ad.setIndex(1);
                        loaded.add(ad);
                    }
                    // An empty category array makes nextInt(0) throw, but only after the empty row
                    // is added, so at i = 7 that empty row stays without its caption.
                    loaded.add(new CaptionQuote(captions.getString(new Random().nextInt(captions.length())), type));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            refreshLayout.setRefreshing(false);
            // Clearing here, on the main thread, makes each run replace the list instead of
            // appending to it.
            items.clear();
            items.addAll(loaded);
            adapter.notifyDataSetChanged();
        }
    }
}
