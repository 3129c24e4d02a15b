package dotc.mobi.swift.browser.constant;

public class EventConstants$UIReport {
	public static final String act_home = "act_home";
}
