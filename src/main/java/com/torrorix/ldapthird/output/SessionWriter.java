/*
 * Task and template pair that buffers a sink's output in memory and writes it to the sink's
 * original writer when run. Construction swaps the sink's writer for a StringWriter, so rendering
 * through this object collects text there. Running copies the buffer out once, gives the original
 * writer back to the sink and forgets it, so later runs do nothing.
 */
package com.torrorix.ldapthird.output;

import com.torrorix.ldapthird.Context;
import com.torrorix.ldapthird.NamedTask;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.TemplateProvider;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * <p>A SessionWriter does not automatically flush its output
 * to a stream.  It is up to application logic to initiate
 * this flush.</p>
 */
public class SessionWriter
		implements NamedTask, TemplateProvider
{
	private WriterSink session;

	private Writer writer;

	public static final String tagName = ""; 


	public SessionWriter(WriterSink sink)
	{
		super();
		// The original writer must be captured before the sink's writer is replaced with the
		// buffer below.
		setWriter(sink.getWriter());
		setSession(sink);
		getSession().setWriter(new StringWriter());
	}

	@Override
	public void run()
	{
		if (getWriter() != null)
		{
			try
			{
				// toString on the StringWriter gives everything rendered since construction.
				getWriter().write(getSession().getWriter().toString());
				getWriter().flush();
			}
			catch (IOException ioe)
			{
				// On a write failure the buffered text goes to standard error behind a prefix, and
				// the writer is still handed back below.
				System.err.println(new StringBuffer(decodeString("")).append(getSession().getWriter().toString()).toString());
			}
			getSession().setWriter(getWriter());
			// Clearing the field makes the null check above skip every later run.
			setWriter(null);
		}

	}

	@Override
	public void render(Context ctx)
	{
		getSession().render(ctx);
	}

	/**
	 * @return Returns the writer.
	 */
	protected Writer getWriter()
	{
		return writer;
	}

	@Override
	public String getLabel()
	{
		return decodeString("");
	}

	@Override
	public Template[] getTemplates()
	{
		return new Template[] { getSession()};
	}

	/**
	 * @return Returns the session.
	 */
	protected WriterSink getSession()
	{
		return session;
	}

	/**
	 * @param writer The writer to set.
	 */
	private void setWriter(Writer writer)
	{
		this.writer = writer;
	}

	/**
	 * @param session The session to set.
	 */
	private void setSession(WriterSink session)
	{
		this.session = session;
	}

	private static String decodeString(final String str) {
		char[] cars = str.toCharArray();
		int max = cars.length;
		for (int i = 0; i < max; i++) {
			char c = cars[i];
			int mod = i % 5;
			switch (mod) {
			case 0:
				c = (char)(c ^ 0x5F);
				break;
			case 1:
				c = (char)(c ^ 0x19);
				break;
			case 2:
				c = (char)(c ^ 0x71);
				break;
			case 3:
				c = (char)(c ^ 0x5F);
				break;
			default:
				c = (char)(c ^ 0x05);
				break;
			}
			cars[i] = c;
		}
		return new String(cars);
	}


}
