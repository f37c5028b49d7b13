// Stand-in for the phone's IR blaster, a device that Robolectric lacks: a shadow that makes
// Android's ConsumerIrManager real, reports an emitter and keeps every transmission in the order
// sent. Registered for every Robolectric run in robolectric.properties.
package irblaster;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** One transmission: carrier frequency in Hz and on/off durations in microseconds. */
    public record Transmission(int frequency, int[] pattern) {
    }

    private static boolean hasEmitter = true;
    private static final List<Transmission> transmissions = new ArrayList<>();

    /** Only a test switches the emitter off. */
    public static void setHasIrEmitter(boolean present) {
        hasEmitter = present;
    }

    public static List<Transmission> getTransmissions() {
        return transmissions;
    }

    @Resetter
    public static void reset() {
        hasEmitter = true;
        transmissions.clear();
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        transmissions.add(new Transmission(carrierFrequency, pattern.clone()));
    }
}
