package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable

// Empty composable content.
internal val emptyContent: @Composable () -> Unit = {}
