package com.zenmebex.android.data;

/**
 * The gathering's look: its fragment styles go before each HTML fragment that a screen shows.
 */
public class GatheringDesign {
    private final String fragmentStyles;

    public GatheringDesign(String fragmentStyles) {
        this.fragmentStyles = fragmentStyles;
    }

    public String prependFragmentStyles(String html) {
        return "<style>" + fragmentStyles + "</style>" + html;
    }
}
