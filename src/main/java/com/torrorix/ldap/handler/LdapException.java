/*
 * Checked exception that either carries a plain message or wraps another Exception. A wrapped
 * exception is kept in its own field, returned by getWrapped, and used to build the message.
 * traceEnabled is a static setting that IndentingHandler reads.
 */
package com.torrorix.ldap.handler;

import javax.naming.NamingException;

public class LdapException extends Exception
{
    /**
     * The wrapped exception is stored here and not passed to the superclass, so getCause() from
     * Throwable returns null.
     */
    private Exception cause ;

	public static int traceEnabled;

	public LdapException()
	{
    }

    public LdapException(Exception cause)
    {
        super(messageOf(cause));
        setCause(cause);
    }
    
    /**
     * For a NamingException the message joins getMessage, getExplanation and getRemainingName; any
     * other exception gives its class and message; a null cause reaches cause.getClass() and
     * throws NullPointerException.
     */
    private static String messageOf(Exception cause)
    {
	    if (!(cause instanceof NamingException))
	        return  new StringBuffer(decode("")).append(cause.getClass()).append(decode("")).append(cause.getMessage()).toString()   ;
	    return  new StringBuffer(decode("")).append(((NamingException)  cause).getMessage()).append(decode("")).append(((NamingException)  cause).getExplanation()).append(decode("")).append(((NamingException)  cause).getRemainingName()).toString()   ;
	}

	public LdapException(String message)
	{
       super(message);
    }

    public Exception getWrapped()
    {
        return cause;
    }
    
    private void setCause(Exception cause)
    {
        this.cause = cause;
    }
    
    /**
     * Uses the same position-keyed XOR scheme as the other classes, with its own five-value cycle.
     */
    private static String decode(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
		{
			int k;
			switch(i % 5)
			{
				case 0: k = 12; break;
				case 1: k = 60; break;
				case 2: k = 24; break;
				case 3: k = 19; break;
				default: k = 47; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		return new String(c);
	}
}
