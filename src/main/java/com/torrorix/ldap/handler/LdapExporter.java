/*
 * Exports a directory into a database. An instance pairs a TemplateGenerator walker with a handler
 * chain that sends each entry to DatabaseEntryHandler through case normalization and optional
 * indentation; walk renders a log line and then streams the context through that chain. main
 * builds an in-memory tree from the directory, prints it and opens a JDBC connection. It then
 * hands the tree to TreeLoader, prints a report, writes records, walks the directory again with a
 * SearchWalker and commits.
 */
package com.torrorix.ldap.handler;

import com.torrorix.ldap.loader.ContextWalker;
import com.torrorix.ldap.model.Tree;
import com.torrorix.ldap.model.TreeWriter;
import com.torrorix.ldapfifth.identifiers.DatabaseNameConverter;
import com.torrorix.ldapfifth.query.ColumnNameShortener;
import com.torrorix.ldapfifth.query.FixedRowFilter;
import com.torrorix.ldapfifth.query.InMemorySequence;
import com.torrorix.ldapfifth.query.RecordWriter;
import com.torrorix.ldapfifth.query.SqlGenerator;
import com.torrorix.ldapfifth.query.SqlGeneratorFactory;
import com.torrorix.ldapfifth.query.StatementWriter;
import com.torrorix.ldapfifth.report.TextReportWriter;
import com.torrorix.ldap.d.engine.BaseEngine;
import com.torrorix.ldap.d.engine.TreeLoader;
import com.torrorix.ldapthird.Template;
import com.torrorix.ldapthird.core.context.IntAttribute;
import com.torrorix.ldapthird.output.NullSink;

import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;

import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class LdapExporter {

	private EntryHandler writer;
	private TemplateGenerator walker;
	private Template config;

	/**
	 * Wrapping order matters: CaseNormalizingHandler is placed in front of the database handler,
	 * and with verbose an IndentingHandler wraps that existing chain as the outermost handler.
	 */
	public LdapExporter(BaseEngine engine, TemplateGenerator walker, Template config, boolean caseSensitive, boolean verbose) {
		setConfig(config);
		setWalker(walker);
		setWriter(new CaseNormalizingHandler(new DatabaseEntryHandler(engine.getContext(), engine, caseSensitive, getConfig()), caseSensitive));
		if (verbose)
			setWriter(new IndentingHandler(config, getWriter()));
	}

	/**
	 * Synchronized so that concurrent calls on one exporter run one at a time through its single
	 * handler chain.
	 */
	public synchronized void walk(DirContext context) throws LdapException {
		// The message joins the walker's name and the handler's description between fixed text
		// pieces and is rendered at level 1 before any entry is sent.
		getConfig().render(
				new IntAttribute(new StringBuffer(decodeString("")).append(getWalker().getName()).append(decodeString("")).append(
						getWriter().getDescription()).toString(), 1));
		// Uses the two-argument generate, which passes wrap as true, so the document start and end
		// events are included.
		getWalker().generate(context, getWriter());
	}

	public static void main(String[] args) {
		try {
			InitialDirContext context = new InitialDirContext(ContextWalker.environment());
			OutputStream out = new PrintStream(System.out);
			ContextWalker walker = new ContextWalker(context, true, true);
			// The tree is built in full before any database work, so an exception while reading
			// the directory reaches the catch before a connection is opened.
			Tree tree = walker.build();

			new TreeWriter().write(tree, out);
			out.write("\n".getBytes());

			// Loads the driver class by name before DriverManager looks up a driver for the URL.
			Class.forName(decodeString(""));
			String url = decodeString("");
			String username = decodeString("");
			String password = "";
			Connection connection = DriverManager.getConnection(url, username, password);
			NullSink template = new NullSink();

			SqlGenerator generator = SqlGeneratorFactory.createGenerator(DriverManager.getDriver(url), url, template);
			// The same NullSink is passed to the generator, the statement writer, the loader, the
			// shortener, the record writer and the exporter.
			TreeLoader loader = new TreeLoader(new StatementWriter(connection, generator, template), new InMemorySequence(true),
					template, new DatabaseNameConverter(false, connection, decodeString("")), false, false, true, 10);
			HashSet reserved = new HashSet<>();
			ColumnNameShortener refactorer = new ColumnNameShortener(connection, reserved, "", 0, 0, template);
			// perform fills the loader's state, which the report and RecordWriter then read; the
			// loader is also passed to the exporter as its engine.
			loader.perform(tree, refactorer);
			new TextReportWriter().write(loader.getState(), out);
			out.close();

			new RecordWriter(connection, generator, new FixedRowFilter(), template).writeRecords(loader.getState(), true, true,
					true);
			// The second pass walks the live directory context with a case-insensitive
			// SearchWalker rather than the tree built above.
			new LdapExporter(loader, new SearchWalker(false), template, false, false).walk(context);
			// The commit runs only after every earlier step succeeded; any exception jumps to the
			// catch, which prints the trace without committing.
			connection.commit();
			connection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected EntryHandler getWriter() {
		return writer;
	}

	protected TemplateGenerator getWalker() {
		return walker;
	}

	protected Template getConfig() {
		return config;
	}

	private void setWriter(EntryHandler writer) {
		this.writer = writer;
	}

	private void setWalker(TemplateGenerator walker) {
		this.walker = walker;
	}

	private void setConfig(Template config) {
		this.config = config;
	}
	

    private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, l = chars.length; i < l; i++) {
			chars[i] = (char) (chars[i] ^ switch (i % 5) {
			case 0:
				yield 0x17;
			case 1:
				yield 0x24;
			case 2:
				yield 0x62;
			case 3:
				yield 0x60;
			default:
				yield 0x34;
			});
		}

		return new String(chars);
	}
}
