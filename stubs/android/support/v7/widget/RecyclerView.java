// Stand-in for the support library's RecyclerView: a ScrollView around a vertical LinearLayout that
// holds one row for each of the adapter's items, made again whenever the adapter's data changes.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /**
     * Ignored here, whereas the library shows no rows until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        // Rebuilds every row with fresh holders, unlike the library, which recycles holders and
        // binds only the visible rows.
        rows.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(rows, viewType);
            holder.position = position;
            holder.viewType = viewType;
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position of this holder's row. */
        public final int e() {
            return position;
        }

        /** The view type this holder was made for. */
        public final int h() {
            return viewType;
        }
    }

    public abstract static class LayoutManager {
    }
}
