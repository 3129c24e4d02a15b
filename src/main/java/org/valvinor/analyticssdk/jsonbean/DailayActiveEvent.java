package org.valvinor.analyticssdk.jsonbean;

/**
 * One stored daily-active ping, as read back from the active_event table for upload.
 */
public class DailayActiveEvent {

  public long event_ts;

  public static DailayActiveEvent newEvent(long eventTs) {
    DailayActiveEvent event = new DailayActiveEvent();
    event.event_ts = eventTs;
    return event;
  }
}
