/*
 * Gson exclusion strategy that filters by field name only. Classes are never skipped.
 */
package dotc.mobi.swift.browser.helper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips every field whose name matches one of the given names, ignoring case.
 */
public class ExcludeByNameStrategy implements ExclusionStrategy {
    private String[] excludedNames = null;
    
    public ExcludeByNameStrategy(String[] excludeNames) {
    	this.excludedNames = excludeNames;
    }

	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		// A null name array lets every field through. Example: names {"id"} skip fields named id,
		// ID or Id in every class that Gson visits.
		if (excludedNames != null) {
			for (String name : excludedNames) {
				if (field.getName().equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

}
