/*
 * Shows a list of caption quotes, one row_caption row each, and turns taps into copy and share
 * callbacks. The constructor keeps the caller's list by reference, so the owner changes that list
 * and then notifies the adapter. Holders read the listener fields only when a tap happens, so both
 * setters must be called before the first tap.
 */
package com.obviren.captionqoutes.instantcaption.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviren.captionqoutes.R;
import com.obviren.captionqoutes.instantcaption.CopyListener;
import com.obviren.captionqoutes.instantcaption.ShareListener;
import com.obviren.captionqoutes.instantcaption.data.CaptionQuote;

import java.util.ArrayList;

public class CaptionAdapter extends RecyclerView.Adapter {


    /**
     * Same list object the caller passed in, so the row count follows its current size.
     */
    public ArrayList<CaptionQuote> captions;
    CopyListener copyListener;
    ShareListener shareListener;
    private Context context;

    public CaptionAdapter(Context context, ArrayList<CaptionQuote> captions) {
        super();
        this.captions = captions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return captions.size();
    }

    /**
     * Ignores viewType, so every row uses the same layout and holder class.
     */
    public CaptionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps the layout params from
        // row_caption.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_caption, parent, false);
        return new CaptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder via onCreateViewHolder.
        bindCaption((CaptionViewHolder) holder, position);
    }

    public void bindCaption(CaptionViewHolder holder, int position) {
        // Only the text is rebound here; the click handlers are set once, in the holder
        // constructor.
        holder.contentText.setText(captions.get(position).getCaption());
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        return createHolder(parent, viewType);
    }

    public class CaptionViewHolder extends RecyclerView.ViewHolder {


        TextView contentText;
        ImageView shareButton, copyButton;

        View rowLayout;

        public CaptionViewHolder(View v) {
            super(v);

            contentText = (TextView) v.findViewById(R.id.content);
            shareButton = (ImageView) v.findViewById(R.id.share);
            copyButton = (ImageView) v.findViewById(R.id.copy);
            rowLayout = v.findViewById(R.id.rowMainLayout);

            // A tap anywhere on the row copies, the same as a tap on the copy icon.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyListener.onCopy(v, e());
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyListener.onCopy(v, e());
                }
            });

            // The share icon goes to the separate share listener, not the copy one.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareListener.onShare(v, e());
                }
            });
        }
    }
}
