/*
 * Shows the captions of one category from the bundled json/captions.json asset, with
 * copy-to-clipboard and share actions on each row. newInstance stores the category name in the
 * arguments, and f turns it into a lowercase, underscored key and pulls that key's array from the
 * parsed asset. onCreateView builds the list, wires the listeners and starts LoadCaptionsTask. The
 * task wraps each array string in a CaptionQuote off the main thread and then swaps the results
 * into the list the adapter shows.
 */
package com.obviren.captionqoutes.instantcaption.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.CopyListener;
import com.obviren.captionqoutes.instantcaption.ShareListener;
import com.obviren.captionqoutes.instantcaption.adapter.CaptionAdapter;
import com.obviren.captionqoutes.instantcaption.data.CaptionQuote;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptionsFragment extends h {

    /**
     * Shared by reference with the adapter; the positions passed to the listeners index into it.
     */
    ArrayList<CaptionQuote> items = new ArrayList<>();

    RecyclerView recyclerView;
    ProgressBar progressBar;
    CaptionAdapter adapter;
    JSONArray captionsJson;
    View rootView;
    private String category;

    private void setupListeners() {
        adapter.setCopyListener(new CopyListener() {
            @Override
            public void onCopy(View view, int position) {
                if (g() != null) {
                    ClipboardManager clipboard = (ClipboardManager) e().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Caption", items.get(position).getCaption());
                    // getSystemService can return null; in that case nothing is copied and no
                    // toast appears.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(e(), "Copied to clipboard successfully.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        adapter.setShareListener(new ShareListener() {
            @Override
            public void onShare(View view, int position) {
                // Sends the caption as plain text through a chooser, with a fixed subject line.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Instant Captions ");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, items.get(position).getCaption());
                startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }
        });
    }

    private void setupViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Stays hidden until LoadCaptionsTask's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(e()));

        // The adapter holds this same items list, so LoadCaptionsTask refills it in place, on the
        // main thread, and only needs to call notifyDataSetChanged.
        adapter = new CaptionAdapter(e(), items);
        recyclerView.setAdapter(adapter);
    }

    public CaptionsFragment() {
        // Required empty public constructor
    }

    /**
     * The category name travels in the arguments under "param1", the key f reads back.
     */
    public static CaptionsFragment newInstance(String data) {
        CaptionsFragment fragment = new CaptionsFragment();
        Bundle args = new Bundle();
        args.putString("param1", data);
        fragment.b(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_captions, container, false);

        // setupViews must run before setupListeners, which uses the adapter that setupViews
        // creates. Both must run before the task, whose onPreExecute uses progressBar.
        setupViews();
        setupListeners();

        new LoadCaptionsTask().execute();

        return rootView;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and parses it. An unreadable
     * asset gives null, while text that is not valid JSON gives an empty object, so callers see
     * the two failures differently.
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

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        if (getArguments() != null) {
            // For example, "Cool And Funny" becomes "cool_and_funny", because every space is
            // replaced, not just the first.
            category = getArguments().getString("param1").toLowerCase().replace(" ", "_");
            try {
                // A missing key, or a value that is not an array, throws JSONException and leaves
                // an empty array, so the list shows no rows.
                captionsJson = loadCaptionsJson(e()).getJSONArray(category);
            } catch (JSONException ex) {
                ex.printStackTrace();
                captionsJson = new JSONArray();
            }

        }
    }

    class LoadCaptionsTask extends AsyncTask<Void, Void, Void> {
        // Filled off the main thread; onPostExecute hands it to items.
        ArrayList<CaptionQuote> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // A fixed half-second pause comes before parsing; an interrupt is only logged and
                // loading goes on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // An entry that getString cannot read is logged and skipped, so loaded can be shorter
            // than the array.
            for (int i = 0; i < captionsJson.length(); i++) {
                try {
                    loaded.add(new CaptionQuote(captionsJson.getString(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            // Clearing and refilling on the main thread replaces any earlier result rather than
            // adding to it.
            items.clear();
            items.addAll(loaded);
            adapter.notifyDataSetChanged();
        }
    }
}
