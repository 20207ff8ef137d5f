/*
 * Immutable pair of a section index and an item index within that section, reported on row clicks.
 */
package app.ui.sectionlist;

public class ItemPosition
{
    public final int sectionIndex;
    public final int itemIndex;

    public ItemPosition(final int sectionIndex, final int itemIndex)
    {
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }
}
