// Replacement for the IR library com.obd.infrared (not served here): the transmitters it knows,
// Android's ConsumerIrManager or none.
package com.obd.infrared.transmit;

public enum TransmitterType {
    Actual, Undefined
}
