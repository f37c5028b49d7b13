// Replacement for the IR library com.obd.infrared (not served here): turns a written pattern into
// what the detected transmitter sends.
package com.obd.infrared.patterns;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class PatternAdapter {
    private final Logger logger;
    private final TransmitterType transmitterType;

    public PatternAdapter(Logger logger, TransmitterType transmitterType) {
        this.logger = logger;
        this.transmitterType = transmitterType;
    }

    /** Android's ConsumerIrManager takes microseconds at the code's own carrier frequency. */
    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        logger.log("Pattern for " + transmitterType + " at " + converter.frequency + " Hz");
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
