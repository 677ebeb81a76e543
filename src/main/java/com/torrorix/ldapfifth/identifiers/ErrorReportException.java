package com.torrorix.ldapfifth.identifiers;

import com.torrorix.ldapfifth.report.Schema;

/**
 * Exception that may carry the schema it reports on.
 *
 */
public class ErrorReportException extends Exception {

	/**
	 * Schema reported by this exception.
	 */
	private Schema report;
	
	/**
	 * Create Report Exception
	 * @param report report
	 */
	public ErrorReportException(Schema report)
	{
		setReport( report );
	}
	
	/**
	 * Create Exception with error message
	 * @param msg Error message
	 */
	public ErrorReportException(String msg)
	{
		super(msg);
	}

	/**
	 * Get reported schema of exception
	 * @return reported schema, or null if created with a message
	 */
	public Schema getReport() {
		return report;
	}
	
	/**
	 * Set report of exception
	 * @param string New report state
	 */
	private void setReport(Schema string)
	{
		report = string;
	}
}
