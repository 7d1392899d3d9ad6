/*
 * Shows the home feed of caption quotes in row_home_caption rows, each with the caption text and
 * an icon chosen from its category string. getItemViewType reports each quote's index, and
 * onBindViewHolder fills the text and icon only when the holder's h() value is 0. The caller's
 * list is kept by reference. A tap on a row goes to the copy listener and a tap on its icon goes
 * to the type listener, so both must be set before any tap.
 */
package com.obviren.captionqoutes.instantcaption.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.CopyListener;
import com.obviren.captionqoutes.instantcaption.TypeListener;
import com.obviren.captionqoutes.instantcaption.data.CaptionQuote;

import java.util.ArrayList;

public class HomeCaptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Same list object the caller passed in, shown without copying.
     */
    public ArrayList<CaptionQuote> captions;
    CopyListener copyListener;
    TypeListener typeListener;
    private Context context;

    public HomeCaptionAdapter(Context context, ArrayList<CaptionQuote> captions) {
        super();
        this.captions = captions;
        this.context = context;
    }

    /**
     * Maps a category key to an icon, so "life" gives ic_flower. Unmatched keys, including the
     * empty string, fall back to ic_shuffle, so "sports" gives ic_shuffle. A null type throws
     * NullPointerException, as any switch on a null String does.
     */
    private Drawable iconForType(String type){
    int res;
    switch (type){
            case "animal_lover":
                res = R.drawable.ic_animal;
                break;
            case "anniversary":
                res = R.drawable.ic_anniversary;
                break;
            case "birthday":
                res = R.drawable.ic_birthday;
                break;
            case "biker":
                res = R.drawable.ic_biker;
                break;
            case "cool_and_funny":
                res = R.drawable.ic_cool;
                break;
            case "flirt":
                res = R.drawable.ic_flirt;
                break;
            case "life":
                res = R.drawable.ic_flower;
                break;
            case "food":
                res = R.drawable.ic_food;
                break;
            case "friendship":
                res = R.drawable.ic_friendship;
                break;
            case "inspirational":
                res = R.drawable.ic_motivation;
                break;
            case "best":
                res = R.drawable.ic_lit;
                break;
            case "selfie":
                res = R.drawable.ic_selfie;
                break;
            case "song_lyrics":
                res = R.drawable.ic_song_lyrics;
                break;
            case "love":
                res = R.drawable.ic_heart;
                break;
            case "success":
                res = R.drawable.ic_success;
                break;
            default:
                res = R.drawable.ic_shuffle;
        }

        // The drawable is fetched again on each bind; nothing is cached.
        return ContextCompat.getDrawable(context, res);
    }

    @Override
    public int getItemCount() {
        return captions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is ignored, so rows of every type share one layout and holder class.
        return new HomeViewHolder(inflater.inflate(R.layout.row_home_caption, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaptionQuote caption = captions.get(holder.e());

        int viewType = holder.h();

        // Only value 0 fills the text and icon; any other value leaves the row as inflated, with
        // nothing set.
        switch (viewType) {

            case 0:
                HomeViewHolder viewHolder = (HomeViewHolder) holder;
                viewHolder.contentText.setText(caption.getCaption());
                viewHolder.typeIcon.setImageDrawable(iconForType(caption.getAuthor()));
                break;
            default:
        }

    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Each quote's stored index is its view type, so quotes that HomeFragment marks with
        // setIndex(1) report type 1.
        return captions.get(position).getIndex();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {


        TextView contentText;
        ImageView typeIcon;

        View rowLayout;

        public HomeViewHolder(View v) {
            super(v);

            contentText = (TextView) v.findViewById(R.id.content);
            typeIcon = (ImageView) v.findViewById(R.id.type);
            rowLayout = v.findViewById(R.id.rowMainLayout);

            // A tap on the row copies, while a tap on the type icon goes to the type listener
            // instead.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyListener.onCopy(v, e());
                }
            });

            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeListener.onType(v, e());
                }
            });
        }
    }
}
