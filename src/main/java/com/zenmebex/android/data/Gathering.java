/*
 * Immutable holder of a gathering's id, used to build provider URIs.
 */
package com.zenmebex.android.data;

public class Gathering {
    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
