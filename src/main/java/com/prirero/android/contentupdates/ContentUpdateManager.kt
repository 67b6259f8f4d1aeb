package com.prirero.android.contentupdates

/** The code's other name of [ContentUpdater] (ComponentManager starts and stops it under this name). */
typealias ContentUpdateManager = ContentUpdater
