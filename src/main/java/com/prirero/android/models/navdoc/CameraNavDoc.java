package com.prirero.android.models.navdoc;

/** Nav doc of navtype "camera_nav": a camera screen; its settings come with the data source. */
public class CameraNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;
}
