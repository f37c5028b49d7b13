// Replacement for the IR library com.obd.infrared (not served here): a carrier frequency in Hz and
// a pattern of on/off durations in microseconds, ready to send.
package com.obd.infrared.transmit;

public class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
