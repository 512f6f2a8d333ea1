/*
 * Header, rows and footer share one position space. getItemViewType picks a view type from the
 * position, and onCreateViewHolder turns that type into a holder from one of the three factory
 * methods. getItem shifts a position past the header back into the row list, and binding is left
 * to the subclass.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A table for a RecyclerView: an optional header row, one row per item and an optional footer.
 * Adapter positions count the header, so getItem maps them back to the rows.
 */
public abstract class BaseTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Held by reference, not copied; getItemCount reads its size on each call.
     */
    private final List<?> rows;

    private final boolean withHeader;

    private final boolean withFooter;

    public BaseTableAdapter(List<?> rows, boolean withHeader, boolean withFooter) {
        this.rows = rows;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    /**
     * The row shown at this adapter position.
     */
    public Object getItem(int position) {
        // With a header, position 1 is row 0; without one, positions equal row indices.
        return rows.get(withHeader ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows with a header and a footer give 12 positions, with 0 the header and 11
        // the footer.
        return rows.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        // The header is checked first, so with no rows and both extras, position 0 is the header
        // and position 1 the footer.
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        }
        if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent);
    }
}
