/*
 * Creates one ResidentNotificationHandler per instance and passes itself in as the handler's
 * owner.
 */
package dotc.mobi.swift.browser.helper;

import android.os.Handler;

public class ResidentNotificationHolder {
  private Handler handler = new ResidentNotificationHandler(this);
}
