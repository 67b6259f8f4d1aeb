package com.prirero.android.attendancescanner.db

/** A participant of the event: the person's id and their person doc. */
data class EventParticipant(
    val paxId: String,
    val doc: Map<String, Any?>,
)

/** First and last name from the person doc, as people are named elsewhere in the app. */
fun EventParticipant.participantName(): String =
    listOfNotNull(doc["fname"] as? String, doc["lname"] as? String).joinToString(" ")
