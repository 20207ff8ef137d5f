/*
 * Flattens section headers and their items, supplied by subclass callbacks, into one row list that
 * backs an Android list view, and maps row clicks back to section and item indices.
 * notifyDataSetChanged rebuilds items and sectionPositions from getSectionCount,
 * getItemCountInSection, getSectionHeader and getSectionItems, so those callbacks must agree with
 * each other. getView and the other adapter methods then read only the rebuilt list, which stays
 * empty until the first rebuild. getView inflates a layout per view type, caches its child views
 * in a holder tag and registers this adapter as click listener; onClick reads that tag to find the
 * row and reports it to listener.
 */
package app.ui.sectionlist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static app.ui.sectionlist.ListItemModel.ItemViewType.DETAIL;
import static app.ui.sectionlist.ListItemModel.ItemViewType.SECTION;
import static app.ui.sectionlist.ListItemModel.ItemViewType.SECTION_CENTERED;
import static app.ui.sectionlist.ListItemModel.ItemViewType.SIMPLE;

public abstract class SectionedListAdapter extends BaseAdapter implements View.OnClickListener {
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Flattened rows: for each non-empty section its header then its items, followed by one
     * trailing empty section row; replaced with a new list on each rebuild.
     */
    public List<ListItemModel> items = new ArrayList<ListItemModel>();
    /**
     * Maps a section index to the row index of its header; sections with zero items get no entry.
     */
    public Map<Integer, Integer> sectionPositions = new HashMap<Integer, Integer>();

    /**
     * Optional; when null, clicks are ignored.
     */
    public OnItemClickListener listener;

    public abstract int getSectionCount();

    public abstract ListItemModel getSectionHeader(int section);

    public abstract int getItemCountInSection(int section);

    /**
     * Must return exactly getItemCountInSection(section) items, or the header positions stored
     * during rebuild drift from the real rows.
     */
    public abstract List<ListItemModel> getSectionItems(int section);

    public SectionedListAdapter(final Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list view ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return this.items.get(position).isEnabled();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id, so ids shift whenever a rebuild moves rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list view recycles a view only into rows of the same type, so a reused view always
        // has the layout inflated for that type.
        return this.items.get(position).viewType.value;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ListItemModel item = this.items.get(position);
        final ViewHolder holder;

        if (view == null) {
            final int layoutResId;
            final ListItemModel.ItemViewType viewType = item.viewType;
            if (viewType == null) {
                // An item without a view type fails here, before any layout is chosen.
                throw new NullPointerException();
            }
            // Any view type other than the four tested uses the right-detail layout.
            layoutResId = viewType == SECTION ? R.layout.list_section
                    : viewType == SECTION_CENTERED ? R.layout.list_section_centered
                    : viewType == SIMPLE ? android.R.layout.simple_list_item_1
                    : viewType == DETAIL ? R.layout.list_item_detail
                    : R.layout.list_item_right_detail;

            view = this.inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();
            // Lookups run once per inflated view; every layout must contain text1 because
            // titleView is used unchecked below, while the other three views may be absent and are
            // null-checked.
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.detailView = (TextView) view.findViewById(android.R.id.text2);
            holder.iconView = (ImageView) view.findViewById(R.id.imageView);
            holder.detailIconView = (ImageView) view.findViewById(R.id.detailImageView);

            view.setTag(holder);
            // Clicks come back to onClick, which reads the holder tag set above.
            view.setOnClickListener(this);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Holder fields are rewritten on every bind so a recycled view reports its current row
        // when clicked.
        holder.position = position;
        holder.item = item;
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(item.titleColor);

        // Each optional view is set visible or gone in both branches because a recycled view may
        // still carry the previous row's state.
        if (holder.detailView != null) {
            if (!TextUtils.isEmpty(item.getDetailText())) {
                // Set typeface to NORMAL first, then update to BOLD if needed
                holder.detailView.setTypeface(null, Typeface.NORMAL);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.detailView.setText(item.getDetailText());
                holder.detailView.setTextColor(item.getDetailColor());

                // Bold text if needed
                if (item.isDetailBold()) {
                    holder.detailView.setTypeface(null, Typeface.BOLD);
                }
            } else {
                holder.detailView.setVisibility(View.GONE);
            }
        }

        if (holder.iconView != null) {
            // A resource id of zero or below means no icon.
            if (item.getIconResId() > 0) {
                holder.iconView.setImageResource(item.getIconResId());
                holder.iconView.setColorFilter(item.iconColor);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }

        if (holder.detailIconView != null) {
            if (item.getDetailIconResId() > 0) {
                holder.detailIconView.setImageResource(item.getDetailIconResId());
                holder.detailIconView.setColorFilter(item.getDetailIconColor());
                holder.detailIconView.setVisibility(View.VISIBLE);
            } else {
                holder.detailIconView.setVisibility(View.GONE);
            }
        }

        view.setEnabled(item.isEnabled());

        return view;
    }

    @Override
    public void onClick(View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final ListItemModel item = holder.item;
        final int position = holder.position;

        // Stays null when the row lies in no section, such as the trailing empty row, and then the
        // listener is not called.
        ItemPosition itemPosition = null;
        int sectionIndex;

        // Sections are scanned in order, so the first whose header position plus item count
        // reaches the row is the one chosen.
        for (sectionIndex = 0; sectionIndex < getSectionCount(); sectionIndex++) {
            final Integer section = this.sectionPositions.get(sectionIndex);
            if (section == null) {
                continue;
            }

            // Example: a section with its header at row 3 and 3 items spans rows 3 to 6; row 7 is
            // past it and the scan moves on.
            final int sectionCount = this.getItemCountInSection(sectionIndex);
            if (position > section + sectionCount) {
                continue;
            }

            // + 1 Adjust section position for header row
            int itemIndex = position - (section + 1);
            itemPosition = new ItemPosition(sectionIndex, itemIndex);
            break;
        }

        // Call item click listener
        if (this.listener != null && itemPosition != null) {
            this.listener.onItemClick(itemPosition, item);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns, since the list view keeps one recycle
        // pool per type index below this count.
        return ListItemModel.ItemViewType.COUNT.value;
    }

    public void notifyDataSetChangedOnUiThread() {
        // Posts the rebuild so items is replaced and observers are told on the UI thread the list
        // view reads from.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        this.items = new ArrayList<ListItemModel>();

        // Number of sections, used both as loop bound and as the map's initial capacity.
        Integer lastPosition = getSectionCount();

        // Re-set our section indices
        this.sectionPositions = new HashMap<Integer, Integer>(lastPosition);

        // Row index where the next non-empty section's header lands.
        Integer position = 0;

        // Example: item counts 2, 0, 3 put a header at row 0 with items at rows 1 and 2, skip
        // section 1, put a header at row 3 with items at rows 4 to 6, and leave sectionPositions
        // holding 0 to 0 and 2 to 3.
        for (int i = 0; i < lastPosition; i++) {
            Integer sectionCount = getItemCountInSection(i);

            // Do not add sections with zero items
            if (sectionCount == 0) {
                continue;
            }

            // Add section row
            this.items.add(getSectionHeader(i));
            this.items.addAll(getSectionItems(i));

            // Store adjusted position for section
            sectionPositions.put(i, position);
            // One row for the header plus one per item.
            position += sectionCount + 1;
        }

        // Trailing empty section row after all sections; its position falls in no section, so
        // clicks on it are not reported.
        this.items.add(new SectionListItemModel(""));

        // Observers are told only once the rows are rebuilt, so they read the new count.
        super.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemPosition itemPosition, ListItemModel item);
    }
}
