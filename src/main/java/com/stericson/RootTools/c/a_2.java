package com.stericson.RootTools.c;

import java.util.regex.Pattern;

public class a_2 {
	
	/**
	 * Boolean that will tell you whether or not root was given to the application on this execution.
	 */
	protected static boolean a = false;
	
	protected static boolean b = false;
	
	protected static boolean c = false;
	
    protected static boolean d = false;
    
	protected static String e = "";
	
	protected static String f = "";
	
	protected static Pattern g = Pattern.compile("^\\S+\\s+([0-9]+).*$");
}
