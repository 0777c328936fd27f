package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's change set: the ranges deleted from the old list and inserted in the new. */
public class OrderedCollectionChangeSet {
    private final Range[] mDeletions;
    private final Range[] mInsertions;

    OrderedCollectionChangeSet(List<?> before, List<?> after) {
        mDeletions = ranges(before, after);
        mInsertions = ranges(after, before);
    }

    public Range[] getDeletionRanges() {
        return mDeletions;
    }

    public Range[] getInsertionRanges() {
        return mInsertions;
    }

    /** Runs of positions in {@code list} whose element is not in {@code other}. */
    private static Range[] ranges(List<?> list, List<?> other) {
        List<Range> ranges = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!other.contains(list.get(i))) {
                Range last = ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
                if (last != null && last.startIndex + last.length == i) {
                    ranges.set(ranges.size() - 1, new Range(last.startIndex, last.length + 1));
                } else {
                    ranges.add(new Range(i, 1));
                }
            }
        }
        return ranges.toArray(new Range[0]);
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
