/*
 * Prints each logging or progress call as one line to a PrintStream, which is System.out unless
 * another is given. The class tracks progress and total itself. Every call that changes either one
 * appends the suffix from formatProgress, which shows the raw count and its percentage of total.
 * Each line's text comes from a PrintfFormatter pattern built by decode and applied to the call's
 * arguments. Totals are clamped to at least 1, so the percentage never divides by zero.
 */
package com.torrorix.ldapfourth.logging;

import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapfourth.strings.PrintfFormatter;

import java.io.PrintStream;

/**
 * Logger that writes progress output to System.out by default.
 */
public class ConsoleLogger implements Logger {
    public void logMessage(String message) {
        out.println(new PrintfFormatter(decode("")).format(message));
    }

    public void startTask(String message, int newTotal) {
        // The stored total is clamped, but the printed line shows newTotal as passed, so startTask
        // with 0 stores 1 and prints 0.
        total = Math.max(1, newTotal);
        out.println(new PrintfFormatter(decode("")).format(new Object[] { message, new Integer(newTotal) }));
    }

    public void startTaskWithDetail(String message, int newTotal, String detail) {
        total = Math.max(1, newTotal);
        out.println(new PrintfFormatter(decode("")).format(new Object[] { message, new Integer(newTotal), detail }));
    }

    public void logPair(String key, String value) {
        out.println(new PrintfFormatter(decode("")).format(new Object[] { key, value }));
    }

    public void logNewline() {
        out.println(decode(""));
    }

    public void logInfo(String message) {
        out.println(new PrintfFormatter(decode("")).format(message));
    }

    public void logDetail(String message) {
        out.println(new PrintfFormatter(decode("")).format(message));
    }

    public void setProgress(int newProgress) {
        // Progress is stored as given, with no clamping against total. A progress of 150 against a
        // total of 100 therefore prints 150 percent, and negative values print negative
        // percentages.
        progress = newProgress;
        out.println(new PrintfFormatter(decode("")).format(progress) + formatProgress());
    }

    public void setProgressWithMessage(String message, int newProgress) {
        progress = newProgress;
        out.println(new PrintfFormatter(decode("")).format(new Object[] { message, new Integer(progress) }) + formatProgress());
    }

    public int getProgress() {
        return progress;
    }

    private String formatProgress() {
        // Builds an integer percentage with the multiply done first, so small ratios are not
        // truncated to 0. For example, progress 3 of total 10 gives 300 / 10 = 30. Very large
        // progress values can overflow the int product.
        return decode("") + progress + decode("") + (100 * progress) / total + decode("");
    }

    public int getTotal() {
        return total;
    }

    public void increment() {
        // Step methods change only progress; total stays as last set, so the suffix percentage
        // grows with each step.
        progress++;
        out.println(decode("") + formatProgress());
    }

    public void advance(int step) {
        // The sign of step is not checked, so a negative step moves progress backwards.
        progress += step;
        out.println(new PrintfFormatter(decode("")).format(step) + formatProgress());
    }

    public void incrementWithMessage(String message) {
        progress++;
        out.println(new PrintfFormatter(decode("")).format(message) + formatProgress());
    }

    public void advanceWithMessage(String message, int step) {
        int counter = NullLogger.counter;
        progress += step;
        out.println(new PrintfFormatter(decode("")).format(new Object[] { message, new Integer(step) }) + formatProgress());
        if (counter != 0)
            NamedItem.debugFlag = !NamedItem.debugFlag;
    }

    public void setTotal(int newTotal) {
        // Clamping to 1 keeps the later division in formatProgress valid. The printed number is
        // still the unclamped newTotal.
        total = Math.max(newTotal, 1);
        out.println(new PrintfFormatter(decode("")).format(newTotal) + formatProgress());
    }

    public void setTotalWithMessage(String message, int newTotal) {
        int counter = NullLogger.counter;
        // Stores the same clamped total as setTotal, but the line also includes the message
        // alongside the requested total.
        total = Math.max(newTotal, 1);
        out.println(new PrintfFormatter(decode("")).format(new Object[] { message, new Integer(newTotal) }) + formatProgress());
        if (NamedItem.debugFlag) {
            counter++;
            NullLogger.counter = counter;
        }
    }

    /**
     * The field initializer runs first, and this assignment then replaces System.out with the
     * given stream. A null stream makes every later logging call throw.
     */
    public ConsoleLogger(PrintStream out) {
        this.out = out;
    }

    public ConsoleLogger() {
        this(System.out);
    }

    /**
     * Demo run with a total of 10: progress moves to 3, then 4, then 9, so the suffixes show 30,
     * 40 and 90 percent. The final logInfo line has no suffix.
     */
    public static void main(String args[]) {
        Logger con = new ConsoleLogger();
        con.startTask(decode(""), 10);
        con.advanceWithMessage(decode(""), 3);
        con.incrementWithMessage(decode(""));
        con.setProgressWithMessage(decode(""), 9);
        con.logInfo(decode(""));
    }

    /**
     * XORs each character with one of five fixed values chosen by its index modulo 5 and returns a
     * new string.
     */
    private static String decode(String encodedText) {
        char[] container;
        container = encodedText.toCharArray();
        for (int index = 0, length = container.length; index < length; index++) {
            short flag;
            switch (index % 5) {
            case 0:
                flag = 75;
                break;
            case 1:
                flag = 104;
                break;
            case 2:
                flag = 22;
                break;
            case 3:
                flag = 78;
                break;
            default:
                flag = 112;
                break;
            }
            container[index] ^= flag;
        }
        return new String(container);
    }

    /**
     * Progress starts at 0 of 100, so until a total is set the percentage equals the raw count.
     */
    private PrintStream out = System.out;
    private int progress = 0;
    private int total = 100;
    private static final String logMessageText;
    private static final String startTaskText;
    private static final String startTaskDetailText;
    private static final String pairText;
    private static final String newlineText;
    private static final String infoText;
    private static final String detailText;
    private static final String progressText;
    private static final String progressMessageText;
    private static final String progressPartText;
    private static final String progressEndText;
    private static final String incrementText;
    private static final String advanceText;
    private static final String incrementMessageText;
    private static final String advanceMessageText;
    static {
        logMessageText = "";
        startTaskText = "";
        startTaskDetailText = "";
        pairText = "";
        newlineText = "";
        infoText = "";
        detailText = "";
        progressText = "";
        progressMessageText = "";
        progressPartText = "";
        progressEndText = "";
        incrementText = "";
        advanceText = "";
        incrementMessageText = "";
        advanceMessageText = "";
    }
}
