/*
 * Maps a child task's progress onto the range minValue to maxValue of a parent logger. It keeps
 * its own progress and total. Every reporting call ends in setProgress or setProgressWithMessage,
 * which store the value and forward it through scaleToRange, with messages given the prefix. Plain
 * messages, pairs and task starts become updates at the current position, while logNewline and
 * logInfo jump to the total. Only logDetail passes through without a progress value.
 */
package com.torrorix.ldapfourth.logging;

/**
 * Logger that forwards scaled progress to another logger.
 */
public class ScaledLogger implements Logger {
    public void incrementWithMessage(String message) {
        setProgressWithMessage(message, getProgress() + 1);
    }

    public void logMessage(String message) {
        setProgressWithMessage(message, getProgress());
    }

    public void logPair(String key, String value) {
        // The pair is joined value first, then key, with a decoded separator between them.
        setProgressWithMessage(value + decode("") + key, getProgress());
    }

    public void startTask(String message, int newTotal) {
        setTotal(newTotal);
        setProgressWithMessage(message, getProgress());
    }

    public void startTaskWithDetail(String message, int newTotal, String detail) {
        // setTotal forwards one update, then logPair forwards a second update at the same scaled
        // position.
        setTotal(newTotal);
        logPair(message, detail);
    }

    public void logNewline() {
        // Marks the child as finished: progress jumps to total, which scales to maxValue.
        setProgress(getTotal());
    }

    public void logInfo(String message) {
        setProgressWithMessage(message, getTotal());
    }

    public void logDetail(String message) {
        // The prefix is added here too, so detail lines show which child task they came from.
        delegate.logDetail(prefix + decode("") + message);
    }

    public void advanceWithMessage(String message, int step) {
        setProgressWithMessage(message, getProgress() + step);
    }

    public ScaledLogger(Logger delegate, String prefix, int minValue, int maxValue) {
        // Starts at 0 of 100 until setTotal or a task start supplies the real total.
        progress = 0;
        total = 100;
        this.delegate = delegate;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.prefix = prefix;
    }
    
    private int scaleToRange(int value) {
        // Linear map from 0..total to minValue..maxValue, truncated toward zero by the int cast.
        // With a range of 20 to 60 and a total of 10, progress 5 gives 0.5 * 40 + 20 = 40.
        // Progress beyond total maps past maxValue. Double arithmetic keeps the product from
        // overflowing an int.
        return (int) ((1.0D * value / total) * (maxValue - minValue) + minValue);
    }

    public void setProgressWithMessage(String message, int newProgress) {
        progress = newProgress;
        delegate.setProgressWithMessage(prefix + decode("") + message, scaleToRange(newProgress));
    }

    public void setProgress(int newProgress) {
        progress = newProgress;
        delegate.setProgress(scaleToRange(newProgress));
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public void increment() {
        setProgress(getProgress() + 1);
    }

    public void advance(int step) {
        setProgress(getProgress() + step);
    }

    public void setTotalWithMessage(String message, int newTotal) {
        // The clamp to 1 keeps the division in scaleToRange finite. The current progress is then
        // re-sent so the parent sees its new scaled position.
        total = Math.max(1, newTotal);
        setProgressWithMessage(message, getProgress());
    }

    public void setTotal(int newTotal) {
        total = Math.max(1, newTotal);
        setProgress(getProgress());
    }

    /**
     * Same per-character XOR scheme as the other decode helpers: each character is combined with
     * one of five values chosen by its index modulo 5.
     */
    private static String decode(String encodedText) {
        char[] container;
        container = encodedText.toCharArray();
        for (int index = 0, length = container.length; index < length; index++) {
            short flag;
            switch (index % 5) {
            case 0:
                flag = 101;
                break;
            case 1:
                flag = 96;
                break;
            case 2:
                flag = 110;
                break;
            case 3:
                flag = 13;
                break;
            default:
                flag = 6;
                break;
            }
            container[index] ^= flag;
        }
        return new String(container);
    }

    private Logger delegate;
    private int progress;
    private int total;
    private int minValue;
    private int maxValue;
    private String prefix;
}
