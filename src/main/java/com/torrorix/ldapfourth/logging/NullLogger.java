/*
 * Logger that discards every call and reports both progress and total as 0. It serves callers that
 * need a Logger instance but want no output.
 */
package com.torrorix.ldapfourth.logging;

public class NullLogger implements Logger {
    public void logMessage(String message) {
    }

    public void setProgressWithMessage(String message, int progress) {
    }

    public void startTask(String message, int goal) {
    }

    public void startTaskWithDetail(String message, int goal, String detail) {
    }

    public void logPair(String key, String value) {
    }

    public void logNewline() {
    }

    public void logInfo(String message) {
    }

    public void logDetail(String message) {
    }

    public void setProgress(int progress) {
    }

    /**
     * Always returns 0, because no step or set call is recorded.
     */
    public int getProgress() {
        return 0;
    }

    /**
     * Returns 0, unlike the other loggers, which keep their total at 1 or more. A caller that
     * divides by this value must handle zero itself.
     */
    public int getTotal() {
        return 0;
    }

    public void increment() {
    }

    public void advance(int step) {
    }

    public void incrementWithMessage(String message) {
    }

    public void advanceWithMessage(String message, int step) {
    }

    public void setTotal(int total) {
    }

    public void setTotalWithMessage(String message, int total) {
    }

    /**
     * Static counter shared by all instances. ConsoleLogger reads it and, when NamedItem.debugFlag
     * is set, stores an incremented value.
     */
    public static int counter;
}
