package com.prirero.android.appscripts.custom.navigationaction

/** An online document is never answered on the device: the script goes to the server. */
class OpenOnlineDocumentAction : NavigationAction()
