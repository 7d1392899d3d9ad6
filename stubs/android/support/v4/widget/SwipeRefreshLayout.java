// Stand-in for the support library's SwipeRefreshLayout: a vertical LinearLayout with a progress bar
// above its list. A pull-down while the list is at its top calls the listener; the bar shows while
// refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends LinearLayout {

    private static final int PULL_DISTANCE_DP = 64;

    private final ProgressBar progressBar;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColorSchemeResources(int... colorResIds) {
        // Uses only the first colour, unlike the library, whose spinner cycles through all given
        // colours.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View list = getChildAt(getChildCount() - 1);
            boolean pulled = event.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (pulled && !list.canScrollVertically(-1) && progressBar.getVisibility() != VISIBLE
                    && listener != null) {
                setRefreshing(true);
                listener.onRefresh();
            }
        }
        super.dispatchTouchEvent(event);
        // Always returns true, unlike the library, which reports whether the event was handled.
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
