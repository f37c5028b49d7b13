// Replacement for the IR library com.obd.infrared (not served here): a pattern counts carrier
// cycles or microseconds.
package com.obd.infrared.patterns;

public enum PatternType {
    Cycles, Intervals
}
