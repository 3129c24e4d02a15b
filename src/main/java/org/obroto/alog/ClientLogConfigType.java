/*
 * Enum-like set of two log configuration types, each pairing a numeric value with a name and
 * registered into a static array at construction, so convert can find it by either one.
 */
package org.obroto.alog;

import java.io.Serializable;

/**
 * "_CliLogCfgByTime:CliLogCfgByTime;_CliLogCfgSetLevel:CliLogCfgSetLevel;"
 * 
 */

public final class ClientLogConfigType implements Serializable {

	public static final int _CliLogCfgByTime = 1;
	public static final int _CliLogCfgSetLevel = 2;

	private static final long serialVersionUID = -2643099247407125696L;

	// must be initialised before the constants below, whose constructors register into it
	private static ClientLogConfigType[] values = new ClientLogConfigType[2];

	/**
	 * The first argument is the slot in values; the second is the number convert(int) matches,
	 * equal to _CliLogCfgByTime here.
	 */
	public static final ClientLogConfigType CliLogCfgByTime = new ClientLogConfigType(0, 1, "CliLogCfgByTime");
	public static final ClientLogConfigType CliLogCfgSetLevel = new ClientLogConfigType(1, 2, "CliLogCfgSetLevel");

	private String name = new String();
	private int value;

	private ClientLogConfigType(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	public int value() {
		return value;
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * Linear scan; an unknown value such as 3 returns null.
	 */
	public static ClientLogConfigType convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value)
				return values[i];
		}
		return null;
	}

	/**
	 * Case-sensitive exact match on the name; an unknown or null name returns null.
	 */
	public static ClientLogConfigType convert(String name) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(name))
				return values[i];
		}
		return null;
	}
}
