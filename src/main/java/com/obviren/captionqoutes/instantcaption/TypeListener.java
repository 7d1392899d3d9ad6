/*
 * Callback HomeCaptionAdapter fires when a row's type icon is tapped, passing view and position.
 */
package com.obviren.captionqoutes.instantcaption;

import android.view.View;

public interface TypeListener {
    void onType(View view, int position);
}
