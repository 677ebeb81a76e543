/*
 * Runs four list reports in a row, each over a fresh batch of CompositeKey objects built from
 * empty string arrays and printed through a new ListPrinter writing via a WriterSink on standard
 * output. All four sinks share one formatter made once by FormatterFactory, but each gets its own
 * OutputStreamWriter. The static flag is read once at entry, and a nonzero value inverts
 * NamedItem.debugFlag only after every report has run.
 */
package com.torrorix.ldap.app;

import com.torrorix.ldap.sets.DefaultSetFactory;
import com.torrorix.ldap.key.CompositeKey;
import com.torrorix.ldap.sort.ListPrinter;
import com.torrorix.ldapfifth.diff.change.NamedItem;
import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.formatting.chain.FormatterFactory;
import com.torrorix.ldapthird.output.WriterSink;

import java.util.ArrayList;
import java.util.List;

/**
 * Demonstration program for list reports.
 */
public class DemoMain {
  private DemoMain() {
    // Prevents instantiation
  }

  /**
   * Read only at the start of main; any nonzero value makes main invert NamedItem.debugFlag once
   * at the end.
   */
  public static int flag;

  static public void main(String args[]) {
    // Captured before the reports, so changes to flag made while they run do not alter the
    // decision at the end.
    final int initialFlag = flag;

    final Formatter formattingMachine = FormatterFactory.createDefault();

    // One raw list is reused; it is cleared before each new batch so earlier keys never carry
    // over. The batches hold nine, eighteen, three and three keys.
    List keys = new ArrayList();
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    // Prints the String that report returns; the number passed beside the keys is 10, 3, 2 and 2
    // across the four batches.
    System.out.println(new ListPrinter(
            new WriterSink(
                xorCipher(""),
                new java.io.OutputStreamWriter(System.out),
                formattingMachine
            )
        ).report(keys, 10,DefaultSetFactory.getInstance()));

    keys.clear();
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    System.out.println(new ListPrinter(
        new WriterSink(
            xorCipher(""),
            new java.io.OutputStreamWriter(System.out),
            formattingMachine
        )
    ).report(keys, 3, DefaultSetFactory.getInstance()));

    keys.clear();
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    System.out.println(new ListPrinter(
        new WriterSink(
            xorCipher(""),
            new java.io.OutputStreamWriter(System.out),
            formattingMachine
        )
    ).report(keys, 2, DefaultSetFactory.getInstance()));

    keys.clear();
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    keys.add(new CompositeKey(new String[] {}));
    System.out.println(new ListPrinter(
        new WriterSink(
            xorCipher(""),
            new java.io.OutputStreamWriter(System.out),
            formattingMachine
        )
    ).report(keys, 2, DefaultSetFactory.getInstance()));
    // Runs after all four reports, so the toggle cannot affect their comparisons or counts.
    if (initialFlag != 0) {
      NamedItem.debugFlag =
          !NamedItem.debugFlag;
    }

  }


  // Simple xor-based cipher to store strings. Trivially cracked.
  private static String xorCipher(final String phrase) {
    // Works on a copy of the characters. Each one is XORed with a key chosen by its position
    // modulo 5, so positions 0, 5 and 10 share a key. XOR with the same key twice restores a
    // character, so applying this to its own output gives back the input.
    final char[] codes = phrase.toCharArray();
    final int N = codes.length;
    for (int i = 0; i < N; ++i) {
      final int key;
      switch (i % 5) {
        case 0:
          key = '?';
          break;
        case 1:
          key = 'l';
          break;
        case 2:
          key = '\023';
          break;
        case 3:
          key = 'm';
          break;
        default:
          key = '\023';
          break;
      }
      // XOR of two values below 65536 stays in that range, so the cast back to char loses nothing.
      codes[i] = (char) (codes[i] ^ key);
    }
    return new String(codes);
  }
}
