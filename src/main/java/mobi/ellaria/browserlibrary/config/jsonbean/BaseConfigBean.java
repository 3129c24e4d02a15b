/*
 * Version and validity contract that ConfigLoader requires of each configuration bean.
 */
package mobi.ellaria.browserlibrary.config.jsonbean;

public interface BaseConfigBean {

	int getVersion();

	boolean isValid();

}
