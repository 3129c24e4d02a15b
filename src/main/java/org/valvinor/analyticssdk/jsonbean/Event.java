package org.valvinor.analyticssdk.jsonbean;

/**
 * One stored event, as read back from the event table for upload.
 */
public class Event {

  public String cat;
  public String act;
  public String lab;
  public String val;
  public String extra;
  public long event_ts;

  public static Event newEvent(String cat, String act, String lab, String val, String extra, long eventTs) {
    Event event = new Event();
    event.cat = cat;
    event.act = act;
    event.lab = lab;
    event.val = val;
    event.extra = extra;
    event.event_ts = eventTs;
    return event;
  }
}
