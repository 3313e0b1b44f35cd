/*
 * Holds the display name of one filter; the name cannot change once set.
 */
package gpu.filter.tools;

/**
 * One row of the filter dialog.
 */
public class FilterItem {
    public final String name;

    public FilterItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
