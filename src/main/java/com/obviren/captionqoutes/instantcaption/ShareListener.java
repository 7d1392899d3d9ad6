/*
 * Callback CaptionAdapter fires when a row's share icon is tapped, passing view and position.
 */
package com.obviren.captionqoutes.instantcaption;

import android.view.View;

public interface ShareListener {
    void onShare(View view, int position);
}
