/*
 * Command-line entry point that compares two models named on the command line and prints their
 * differences. It reads two schema arguments, each optionally followed by a prefixed root, then an
 * optional boolean case flag. It hands these to SchemaComparator.compare together with a
 * WriterSink over standard output, and prints the returned DiffResult through a ChangePrinter.
 * Literal strings go through decode before use.
 */
package com.torrorix.ldap;

import com.torrorix.ldap.config.LdapDefaults;
import com.torrorix.ldap.diff.ChangeClassifier;
import com.torrorix.ldap.diff.ChangePrinter;
import com.torrorix.ldap.diff.DiffResult;
import com.torrorix.ldap.diff.SchemaComparator;
import com.torrorix.ldapthird.output.WriterSink;

import java.io.OutputStreamWriter;

/**
 * Command-line utility comparing two models and printing their differences.
 */
public class CompareModels
{
    public static void main(String args[])
    {
        try
        {
            // The sink wraps System.out with the default settings and becomes the comparator's
            // output target.
            WriterSink out = 
                new WriterSink(decode(""),
                    new OutputStreamWriter(System.out),
                    LdapDefaults.createSettings());
            
            // Fewer than two arguments cannot name both schemas, so usage is printed and main
            // returns without comparing.
            if(args.length < 2)
            {
                printUsage();
                return;
            }
            
            String sourceSchema = args[0];
            // i walks args: index 0 is the source schema, then an optional prefixed source root,
            // the target schema, an optional prefixed target root and an optional boolean; e.g.
            // args {A, B, C} with B prefixed gives sourceRoot = B without its first character,
            // targetSchema = C and i = 3.
            int i = 1;
            String sourceRoot = null;
            // No bounds check is needed here because the length check above guarantees that index
            // 1 exists.
            if(args[i].startsWith(""))
                sourceRoot = args[i++].substring(1);
            
            // If the second argument was taken as the source root and no third argument exists,
            // args[i++] throws ArrayIndexOutOfBoundsException, which the catch below prints.
            String targetSchema = args[i++];
            String targetRoot = null;
            if(i < args.length && args[i].startsWith(""))
                targetRoot = args[i++].substring(1);
            
            boolean caseSensitive = false;
            // Boolean.valueOf yields true only for "true" in any letter case, so any other text,
            // or a missing argument, leaves matching case-insensitive.
            if(i < args.length && Boolean.valueOf(args[i]).booleanValue())
                caseSensitive = true;
            
            SchemaComparator cmp = 
                new SchemaComparator();
            
            DiffResult changes = cmp.compare(out, sourceSchema, sourceRoot, targetSchema, targetRoot, caseSensitive);
            
            new ChangePrinter(
                new ChangeClassifier(false, true))
                .print(changes);
        }
        catch(Exception e)
        {
            // Any failure, including malformed arguments, is printed as a stack trace and main
            // then returns normally.
            e.printStackTrace();
        }
    }

    private static void printUsage()
    {
        System.out.println(decode(""));
    }
    
    /**
     * XORs each character with a key chosen by its position modulo 5 from a fixed five-value
     * cycle; applying it twice gives back the input, and an empty input yields an empty string.
     */
    private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 76; break;
				case 1: k = 25; break;
				case 2: k = 80; break;
				case 3: k = 75; break;
				default: k = 122; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}
}
