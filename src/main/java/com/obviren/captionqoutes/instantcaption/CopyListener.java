/*
 * Callback the caption adapters fire on a copy tap, passing view and position.
 */
package com.obviren.captionqoutes.instantcaption;

import android.view.View;

public interface CopyListener {
    void onCopy(View view, int position);
}
