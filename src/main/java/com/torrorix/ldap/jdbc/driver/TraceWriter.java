/*
 * Prefixes each trace line with the id of the stored LdapSession and hands the result to the
 * writeLine inherited from WriterSink.
 */
package com.torrorix.ldap.jdbc.driver;

import com.torrorix.ldapthird.Formatter;
import com.torrorix.ldapthird.output.WriterSink;

import java.io.Writer;

public class TraceWriter extends WriterSink {

  private LdapSession context;

  public TraceWriter( final Writer writer, final LdapSession session, final Formatter formatter ) {
      super( decode5( "" ), writer, formatter);
      setContext(session);
    }

    protected void writeLine( final String s )
    {
      if( s != null )
      {
        // Null lines are dropped. The text is a prefix, the session id (or a fallback when the id
        // is null), a separator, then the line. A null session throws NullPointerException here.
        super.writeLine( new StringBuffer( decode5( "" ) ).append( getContext().getSessionId() == null ? decode5( "" ) : getContext().getSessionId().toString() ).append( decode5( "" ) ).append( s ).toString() );
      }
    }

    private LdapSession getContext()
    {
      return context;
    }

    private void setContext( LdapSession ctx )
    {
      context = ctx;
    }

    private static String decode5( final String s0 ) {
// Each character is XORed with one of five keys picked by its index mod 5, so applying the method
// twice restores its input.
char chars[] = s0.toCharArray();
int count = chars.length;
for( int i=0; i< count;i++) {
 chars[i] ^= ( (i) % 5 == 0 ? 21 : (i ) % 5 == 1 ? 5 : (i) % 5 == 2 ? 77 : (i) % 5 == 3 ? 63 : 108 ) ;
}
return new String( chars );
}
}
