/*
 * Gathers device, app and stored analytics data into JSON and hands each payload to post, which
 * encrypts it, sends it and reads the server's verdict. uploadActiveEvents and uploadEvents drain
 * their tables in batches: they query the rows after a cursor id, post them, delete them only
 * after the server accepts, then move the cursor on. Every call runs on the calling thread and can
 * wait up to both timeouts.
 */
package org.valvinor.analyticssdk.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.util.AesCipher;
import com.util.AppInfo;
import com.util.DeviceInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import mobi.ellaria.browser.report.ReportKind;
import mobi.ellaria.browser.report.ReportProxy;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.dal.request.RequestSigner;

import org.json.JSONObject;
import org.valvinor.analyticssdk.db.AnalyticsDbHelper;
import org.valvinor.analyticssdk.jsonbean.DailayActiveEvent;
import org.valvinor.analyticssdk.jsonbean.Event;
import org.valvinor.analyticssdk.util.Logger;

/**
 * Sends the SDK's data to the report server (protocolUrl "report" of the app config), blocking:
 * POST report?type=..., body "content=" + AES(JSON), headers signed with the REPORTACCESS key.
 * The reply is an AES {code,msg,data}; code 0 means stored. Uploaded rows are deleted.
 */
public class ReportUploader {

  /**
   * Any exception while collecting fields or building the JSON makes the result false, and nothing
   * is sent.
   */
  public static boolean uploadInfo(Context context, JSONObject extra) {
    try {
      AppInfo app = AppInfo.getInstance(context);
      JSONObject info = new JSONObject().put("imei", DeviceInfo.getImei(context))
          .put("androidid", DeviceInfo.getSourceUid(context)).put("pkname", app.getPackageName())
          .put("version", app.getVersionName()).put("vcode", app.getVersionCode())
          .put("channel", app.getChannel()).put("model", Build.MODEL).put("os", Build.VERSION.RELEASE)
          .put("lang", DeviceInfo.getLanguage()).put("resolu", DeviceInfo.getResolution(context))
          .put("extra", extra);
      return post(context, "info", info.toString());
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean reportActiveEvent(Context context) {
    // The JSON is built by hand, with one field, ts, holding the current epoch milliseconds.
    return post(context, "active", "{\"ts\":" + System.currentTimeMillis() + "}");
  }

  public static void uploadActiveEvents(Context context) {
    AnalyticsDbHelper db = AnalyticsDbHelper.getInstance(context);
    for (long last = 0; ; ) {
      List<DailayActiveEvent> events = new ArrayList<>();
      List<Long> ids = new ArrayList<>();
      db.queryActiveEvents(events, ids, last);
      // An empty batch or a failed post ends the loop. Rows not yet sent stay in the table for a
      // later call.
      if (ids.isEmpty() || !post(context, "active_event", new Gson().toJson(events))) {
        return;
      }
      db.deleteActiveEvents(ids);
      // The next query starts from the final id of this batch.
      last = ids.get(ids.size() - 1);
    }
  }

  public static boolean uploadEvents(Context context) {
    AnalyticsDbHelper db = AnalyticsDbHelper.getInstance(context);
    for (long last = 0; ; ) {
      List<Event> events = new ArrayList<>();
      List<Long> ids = new ArrayList<>();
      db.queryEvents(events, ids, last);
      // Unlike uploadActiveEvents, this reports an outcome: true once the table yields no more
      // rows, false as soon as a post fails.
      if (ids.isEmpty()) {
        return true;
      }
      if (!post(context, "event", new Gson().toJson(events))) {
        return false;
      }
      db.deleteEvents(ids);
      last = ids.get(ids.size() - 1);
    }
  }

  private static boolean post(Context context, String type, String json) {
    String url = AppConfig.getConfig(context).getProtocolUrl().report;
    // Without a report URL in the config, nothing is sent and the upload counts as failed.
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    ReportProxy keys = ReportProxy.getInstance();
    // The AES key is the device key followed by the REPORTEN key. The headers below are built from
    // this encrypted text, not from the plain JSON.
    String body = AesCipher.encrypt(json, DeviceInfo.getInstance().getDeviceKey() + keys.getKey(ReportKind.REPORTEN));
    Map<String, String> headers = RequestSigner.buildHeaders(context, body, keys.getKey(ReportKind.REPORTACCESS), false);
    HttpURLConnection conn = null;
    try {
      // The payload kind travels in the query string, for example <report url>?type=event.
      conn = (HttpURLConnection) new URL(url + "?type=" + type).openConnection();
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      conn.setDoOutput(true);
      for (Map.Entry<String, String> header : headers.entrySet()) {
        conn.setRequestProperty(header.getKey(), header.getValue());
      }
      OutputStream out = conn.getOutputStream();
      out.write(("content=" + body).getBytes("UTF-8"));
      out.close();
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        Logger.debug("upload " + type + ": http " + conn.getResponseCode());
        return false;
      }
      // The \A delimiter makes the whole stream a single token. An empty reply throws, which lands
      // in the catch and yields false.
      String reply = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
      // The reply key is the Sdk-accesskey header value just sent, followed by the REPORTDE key.
      reply = AesCipher.decrypt(reply.trim(), headers.get("Sdk-accesskey") + keys.getKey(ReportKind.REPORTDE));
      // A missing code reads as -1, so only an explicit 0 counts as stored.
      return new JSONObject(reply).optInt("code", -1) == 0;
    } catch (Exception e) {
      Logger.debug("upload " + type + ": " + e);
      return false;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
