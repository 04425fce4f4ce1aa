/*
 * Callbacks fired when content scrolls up or down.
 */
package com.dratedor.webstr.webstrapp.CustomViews;

public interface ScrollDirectionCallback {

    void onScrolledUp();

    void onScrolledDown();
}
