package com.prirero.android.models.navdoc;

/** Nav doc of navtype "media_nav": a media player screen. */
public class MediaNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
