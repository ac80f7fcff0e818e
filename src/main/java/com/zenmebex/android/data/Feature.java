/*
 * Immutable holder of one feature's label, which may be null.
 */
package com.zenmebex.android.data;

public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
