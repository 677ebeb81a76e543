/*
 * Interface for reporting work. One group of methods moves a progress counter toward a total, with
 * or without a message. The other group writes plain messages, key-value pairs and task starts.
 * Within this package, ConsoleLogger prints these calls, NullLogger ignores them and ScaledLogger
 * maps them onto part of another logger's range.
 */
package com.torrorix.ldapfourth.logging;

/**
 * A simple progress-based logger interface.
 */
public interface Logger {
    public void increment();

    public void incrementWithMessage(String message);

    public void advance(int step);

    public void advanceWithMessage(String message, int step);

    public int getProgress();

    public void setProgress(int progress);

    public void setProgressWithMessage(String message, int progress);

    public int getTotal();

    public void setTotal(int total);

    public void setTotalWithMessage(String message, int total);

    public void logMessage(String message);

    public void logPair(String key, String value);

    public void startTask(String message, int goal);

    public void startTaskWithDetail(String message, int goal, String detail);

    public void logNewline();

    public void logInfo(String message);

    public void logDetail(String message);
}
