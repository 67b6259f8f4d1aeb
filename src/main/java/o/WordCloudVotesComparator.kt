package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

// orders entries by vote count, highest first
class WordCloudVotesComparator : Comparator<WordCloudEntry> {
    /**
     * The arguments are swapped for descending order, so votes 5 and 2 give a negative result and
     * 5 comes first.
     */
    override fun compare(entry1: WordCloudEntry, entry2: WordCloudEntry): Int {
        return compareValues(entry2.votes, entry1.votes)
    }
}
