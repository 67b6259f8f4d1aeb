package com.prirero.android.models.navdoc;

/** Nav doc of navtype "navigation_bar_nav": the bottom navigation bar and its tabs. */
public class BottomNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
