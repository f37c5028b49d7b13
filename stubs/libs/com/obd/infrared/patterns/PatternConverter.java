// Replacement for the IR library com.obd.infrared (not served here): a pattern as it is written
// in a code, before it is turned into microseconds.
package com.obd.infrared.patterns;

public class PatternConverter {
    final PatternType type;
    final int frequency;
    final int[] data;

    public PatternConverter(PatternType type, int frequency, int[] data) {
        this.type = type;
        this.frequency = frequency;
        this.data = data;
    }

    /** Each duration in microseconds: a count of carrier cycles lasts cycles x 1,000,000 / frequency. */
    int[] toMicroseconds() {
        if (type == PatternType.Intervals) {
            return data.clone();
        }
        int[] micros = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            micros[i] = (int) (data[i] * 1000000L / frequency);
        }
        return micros;
    }
}
