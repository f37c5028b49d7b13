// Replacement for the IR library com.obd.infrared (not served here): where it reports.
package com.obd.infrared.log;

public abstract class Logger {

    public Logger(String tag) {
    }

    public abstract void log(String text);

    public abstract void warning(String text);

    public abstract void error(String text, Exception ex);
}
