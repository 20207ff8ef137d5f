/*
 * A section-header row whose title is the given plain text, wrapped as spanned text; toString
 * shows that title.
 */
package app.ui.sectionlist;

import android.text.SpannedString;

public class SectionListItemModel extends ListItemModel
{
    public SectionListItemModel(final String title)
    {
        super( ListItemModel.ItemViewType.SECTION );
        this.title = new SpannedString( title );
    }

    @Override
    public String toString()
    {
        return "SectionListItemViewModel{" +
                "text=" + title +
                '}';
    }
}
