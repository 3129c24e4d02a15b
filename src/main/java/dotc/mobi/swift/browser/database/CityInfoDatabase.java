/*
 * Makes a ready-to-open copy of the CityInfo SQLite database bundled in the app's assets and opens
 * it. The constructor finds the app's database folder and copies the asset there only when no
 * CityInfo.db exists yet, so later constructions just reopen the existing file. The opened handle
 * is kept in the static database field, which every instance shares, and close() closes that
 * shared handle.
 */
package dotc.mobi.swift.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityInfoDatabase {
	/**
	 * Copy chunk size in bytes, about 4 MB, allocated once for each copy.
	 */
	private final int copyBufferSize = 4000000;
	private Context context;
	private final String databaseDirectory;
	public static SQLiteDatabase database;
	public CityInfoDatabase(Context context) {
		this.context = context;
		// Parent folder of the path Android gives for CityInfo.db, which is the app's databases
		// folder.
		databaseDirectory = context.getDatabasePath("CityInfo.db").getParent();
        copyAndOpenDatabase();
	}
	
	public void createDirectory(String path) {
        try {
            File root = new File(path);
            if (!root.exists()){
                // mkdir creates only the last path element, and its result is ignored; a missing
                // folder shows up later when the temp file cannot be opened.
                root.mkdir();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
    
    // Copies the bundled database out of the assets on first use, then opens it.
    private void copyAndOpenDatabase() {
        try {
            File databaseFile = new File(databaseDirectory+"/CityInfo.db");
            if(!databaseFile.exists()) {
                createDirectory(databaseDirectory);
                // The copy goes into a .tmp file that is renamed afterwards, so CityInfo.db only
                // appears once the copy is complete; an interrupted copy leaves no final file, and
                // the next run copies again.
                File tempFile = new File(databaseDirectory+"/CityInfo.db.tmp");
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = context.getResources().getAssets().open("sqlite_db/CityInfo.db");
                    out = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[copyBufferSize];
                    int bfLength = 0;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while((bfLength = in.read(buffer)) > 0){
                        out.write(buffer,0,bfLength);
                    }
                    out.close();
                    out = null;
                } finally {
                    if (out != null) {
                        try { out.close(); } catch (IOException ignored) { }
                    }
                    if (in != null) {
                        try { in.close(); } catch (IOException ignored) { }
                    }
                }
                if (!tempFile.renameTo(databaseFile)) {
                    throw new IOException("Could not move database file into place");
                }
            }
            // Reached both after a fresh copy and when the file already existed; if an IOException
            // skips this line, database keeps its previous value, which is null on first use.
            database = SQLiteDatabase.openOrCreateDatabase(databaseDirectory+"/CityInfo.db", null);
        } catch (FileNotFoundException ex) {
        	Log.e("Database", "File not found");
            ex.printStackTrace();
        } catch (IOException ex) {
        	Log.e("Database", "IO exception");
            ex.printStackTrace();
        }
    }

	public void close() {
		// Closes the static handle, so every other instance loses it too.
		database.close();
	}

}
