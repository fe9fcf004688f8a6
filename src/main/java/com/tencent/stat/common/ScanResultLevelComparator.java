package com.tencent.stat.common;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results by the absolute value of their signal level, smallest first.
final class ScanResultLevelComparator implements Comparator<ScanResult> {
    ScanResultLevelComparator() {
    }

    public int compare(ScanResult r1, ScanResult r2) {
        // Levels are signal strengths in dBm and usually negative, so the strongest network sorts
        // first.
        int ra = Math.abs(r1.level);
        int rb = Math.abs(r2.level);
        if (ra > rb) {
            return 1;
        }
        return ra == rb ? 0 : -1;
    }
}
