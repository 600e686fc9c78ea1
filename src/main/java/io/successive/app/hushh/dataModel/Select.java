package io.successive.app.hushh.dataModel;

/**
 * The checked state of one row of the filter list; position is the row index.
 */
public class Select {

    private int position;
    private boolean selected;

    public Select(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
