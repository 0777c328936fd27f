package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's change set: the ranges deleted from the old list and inserted in the new. */
public class OrderedCollectionChangeSet {
    private final Range[] mDeletions;
    private final Range[] mInsertions;

    OrderedCollectionChangeSet(List<?> before, List<?> after) {
        // Positions left out of the longest common subsequence: a moved object is a deletion at its
        // old index and an insertion at its new one, an added copy an insertion.
        int[][] common = new int[before.size() + 1][after.size() + 1];
        for (int i = before.size() - 1; i >= 0; i--) {
            for (int j = after.size() - 1; j >= 0; j--) {
                common[i][j] = before.get(i).equals(after.get(j)) ? common[i + 1][j + 1] + 1
                        : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        List<Integer> deleted = new ArrayList<>();
        List<Integer> inserted = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < before.size() || j < after.size()) {
            if (i < before.size() && j < after.size() && before.get(i).equals(after.get(j))) {
                i++;
                j++;
            } else if (j == after.size() || (i < before.size() && common[i + 1][j] >= common[i][j + 1])) {
                deleted.add(i++);
            } else {
                inserted.add(j++);
            }
        }
        mDeletions = ranges(deleted);
        mInsertions = ranges(inserted);
    }

    public Range[] getDeletionRanges() {
        return mDeletions;
    }

    public Range[] getInsertionRanges() {
        return mInsertions;
    }

    /** Runs of consecutive positions. */
    private static Range[] ranges(List<Integer> positions) {
        List<Range> ranges = new ArrayList<>();
        for (int i : positions) {
            Range last = ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
            if (last != null && last.startIndex + last.length == i) {
                ranges.set(ranges.size() - 1, new Range(last.startIndex, last.length + 1));
            } else {
                ranges.add(new Range(i, 1));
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
