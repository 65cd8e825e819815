/*
 * Mutable entry for one filter: an integer type (0 until set, -1 marking a divider in the adapter)
 * plus favourite and selected flags that both start false.
 */
package com.veldalio.photocollage.base.sketch;

public class FilterInfo {
    private int filterType;
    private boolean bFavourite;
    private boolean bSelected;
    public FilterInfo()
    {
        bFavourite = false;
        bSelected = false;
    }
    public int getFilterType() {
        return filterType;
    }
    public boolean isFavourite() {
        return bFavourite;
    }
    public boolean isSelected() {
        return bSelected;
    }
    public void setFavourite(boolean favourite) {
        bFavourite = favourite;
    }
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
    public void setSelected(boolean select) {
        bSelected = select;
    }

}
