package app.sorting;

import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import java.util.Comparator;

public final class SegmentComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Throws ClassCastException if either argument is not a SlowMotionData.Segment.
        return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
    }
}
