/*
 * Six report kinds; ordinal() follows declaration order, starting at zero.
 */
package mobi.ellaria.browser.report;

/**
 * Kinds of Report.
 */
public enum ReportKind {
	
	REPORTACCESS,
	
	REPORTEN,
	
	REPORTDE,
	
	APPACESS,
	
	APPEN,
	
	APPDE,
	
}
