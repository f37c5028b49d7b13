// Replacement for the IR library com.obd.infrared (not served here): finds the phone's IR blaster
// and sends patterns through Android's ConsumerIrManager.
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class InfraRed {
    private final Logger logger;
    private final ConsumerIrManager manager;
    private TransmitterType transmitter = TransmitterType.Undefined;

    public InfraRed(Context context, Logger logger) {
        this.logger = logger;
        this.manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    public TransmitterType detect() {
        boolean found = manager != null && manager.hasIrEmitter();
        logger.log(found ? "IR emitter found" : "No IR emitter");
        return found ? TransmitterType.Actual : TransmitterType.Undefined;
    }

    public void createTransmitter(TransmitterType type) {
        transmitter = type;
    }

    public void transmit(TransmitInfo info) {
        if (transmitter == TransmitterType.Actual) {
            manager.transmit(info.frequency, info.pattern);
        } else {
            logger.warning("No transmitter: nothing sent");
        }
    }
}
