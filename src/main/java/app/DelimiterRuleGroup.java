/*
 * Groups several delimiter rules that share one character, which serves as both the opening and
 * closing character, and sends each call to the rule chosen by run length. addRule keeps the list
 * ordered and updates the reported minimum length. At least one rule must be added before
 * getDelimiterUse or process is called, because an empty LinkedList throws NoSuchElementException
 * from getFirst.
 */
package app;

import java.util.LinkedList;
import java.util.ListIterator;

final class DelimiterRuleGroup implements DelimiterRule {
    private final char delimiter;
    /**
     * Stays 0 until a rule is added, then holds the smallest minimum length among the rules.
     */
    private int minLength = 0;
    private LinkedList<DelimiterRule> rules = new LinkedList<>();

    @Override
    public final char getOpeningCharacter() {
        return this.delimiter;
    }

    DelimiterRuleGroup(char c) {
        this.delimiter = c;
    }

    @Override
    public final char getClosingCharacter() {
        return this.delimiter;
    }

    @Override
    public final int getMinLength() {
        return this.minLength;
    }

    // Rules are kept sorted by descending minimum length; two rules may not share a length.
    final void addRule(DelimiterRule delimiterRule) {
        boolean inserted;
        int length = delimiterRule.getMinLength();
        ListIterator<DelimiterRule> listIterator = this.rules.listIterator();
        while (true) {
            if (listIterator.hasNext()) {
                int otherLength = listIterator.next().getMinLength();
                // Equal or shorter lengths keep scanning; the first strictly shorter entry marks
                // the insertion point.
                if (length <= otherLength) {
                    if (length == otherLength) {
                        StringBuilder sb = new StringBuilder("Cannot add two delimiter processors for char '");
                        sb.append(this.delimiter);
                        sb.append("' and minimum length ");
                        sb.append(length);
                        throw new IllegalArgumentException(sb.toString());
                    }
                } else {
                    // Steps back over the shorter rule so the new rule goes in front of it.
                    listIterator.previous();
                    listIterator.add(delimiterRule);
                    inserted = true;
                    break;
                }
            } else {
                inserted = false;
                break;
            }
        }
        // Only a rule appended at the end is the new shortest. Adding 2, then 1, then 3 gives [3,
        // 2, 1]; minLength becomes 2 and then 1, and adding 3 leaves it at 1.
        if (!inserted) {
            this.rules.add(delimiterRule);
            this.minLength = length;
        }
    }

    // Picks the longest rule whose minimum length fits, falling back to the first rule.
    private DelimiterRule ruleFor(int i) {
        // With rules [3, 1], a length of 2 skips 3 and picks 1, while a length of 0 matches
        // nothing and falls through.
        for (DelimiterRule delimiterRule : this.rules) {
            if (delimiterRule.getMinLength() <= i) {
                return delimiterRule;
            }
        }
        return this.rules.getFirst();
    }

    @Override
    public final int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // The rule is chosen from the opener's run length only.
        return ruleFor(opener.length()).getDelimiterUse(opener, closer);
    }

    @Override
    public final void process(DelimiterNode opener, DelimiterNode closer, int i) {
        ruleFor(i).process(opener, closer, i);
    }
}
