package mobi.ellaria.browser.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.common.AppContext;
import org.json.JSONObject;

/**
 * Hands out the report and API secrets. They are a setting of the app: the file report_keys.json
 * in the files dir ({"APPEN": "...", ...}, one entry per ReportKind name).
 */
public class ReportProxy {

	private static final ReportProxy INSTANCE = new ReportProxy();

	public static ReportProxy getInstance() {
		return INSTANCE;
	}

	/**
	 * Read on every call, so a changed setting counts at once. Empty when the file or the key is absent.
	 */
	public String getKey(ReportKind kind) {
		Context context = AppContext.getContext();
		if (context == null) {
			return "";
		}
		File file = new File(context.getFilesDir(), "report_keys.json");
		if (!file.isFile()) {
			return "";
		}
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return new JSONObject(out.toString("UTF-8")).optString(kind.name(), "");
		} catch (Exception e) {
			return "";
		}
	}
}
