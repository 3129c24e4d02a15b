/*
 * Plain mutable holder for one client log setting: its type, start and finish times, log level and
 * cookie.
 */
package org.obroto.alog;

public final class ClientLogConfig {

	public int type = 0;
	public long time_start = 0L;
	public long time_finish = 0L;
	public byte loglevel = 0;
	public int cookie = 0;

	public long pushSeq; //push 请求序列号

	public ClientLogConfig() {
	}

	/**
	 * pushSeq is not set here.
	 */
	public ClientLogConfig(int type, long time_start, long time_finish, byte loglevel, int cookie) {
		this.type = type;
		this.time_start = time_start;
		this.time_finish = time_finish;
		this.loglevel = loglevel;
		this.cookie = cookie;
	}

}
