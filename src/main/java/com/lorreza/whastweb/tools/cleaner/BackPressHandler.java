package com.lorreza.whastweb.tools.cleaner;

/**
 * Called by CleanerActivity.onBackPressed before the activity closes itself; nothing is left to
 * undo there, so the back press needs no work beyond that close.
 */
public class BackPressHandler {

    /**
     * Does nothing. Anything added here runs just before CleanerActivity closes.
     */
    public static void handle() {
    }
}
