/*
 * Local theme tab that scans installed themes on a background thread and offers an edit mode for
 * selecting and deleting them. onViewCreated wires adapter clicks, long clicks and selection
 * changes plus the bottom bar buttons to small handler classes that call back into this fragment.
 * setEditMode and setSelectAllChecked use views assigned in onViewCreated, so they must run after
 * it. The static helpers inspect a theme directory for config.json and themeItem.txt and parse
 * them with Gson into LocalThemeItem or NetworkThemeItem.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import dotc.mobi.swift.browser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol;

import org.obroto.alog.ALog;

public class ThemeSettingsLocalFragment extends ThemeSettingsBaseFragment{


	private ViewGroup bottomBar;
	private ImageView trashButton;
	private ImageView noneEditModeButton;
	private ImageView selectAllView;
	/**
	 * Tracks the select-all state that the select-all image shows; it changes only through
	 * setSelectAllChecked.
	 */
	boolean selectAllChecked = false;

	boolean editMode;
	/**
	 * Items picked in edit mode; reset to null on every mode change, so each edit session starts
	 * with no picks.
	 */
	List<ThemeRecord> checkedItems;

	/**
	 * Keeps the flag and the check or uncheck drawable in step.
	 */
	void setSelectAllChecked(boolean isChecked){
		selectAllChecked = isChecked;
		if (isChecked){
			selectAllView.setImageResource(R.drawable.file_all_check);
		}else{
			selectAllView.setImageResource(R.drawable.file_all);
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter.setOnItemClickListener(new LocalThemeClickHandler(this));
		adapter.setOnItemLongClickListener(new LocalThemeLongClickHandler(this));
		adapter.setOnSelectedChangeListener(new LocalThemeLoadHandler(this));

		bottomBar = (ViewGroup) view.findViewById(R.id.rlBottom);
		noneEditModeButton = (ImageView) view.findViewById(R.id.imgViewNoneEditMode);
		noneEditModeButton.setOnClickListener(new LocalThemeCancelListener(this));
		trashButton = (ImageView) view.findViewById(R.id.imgViewTrash);
		selectAllView = (ImageView) view.findViewById(R.id.chbAll);
		selectAllView.setOnClickListener(new LocalSelectAllListener(this));
		trashButton.setOnClickListener(new LocalThemeDeleteListener(this));
	}

	/**
	 * Entering edit mode shows the bottom bar and disables pull-to-refresh so a rescan cannot run
	 * while items are being picked; leaving reverses both.
	 */
	void setEditMode(boolean isEditMode) {
		checkedItems = null;
		editMode = isEditMode;
		if (isEditMode){
			bottomBar.setVisibility(View.VISIBLE);
			swipeRefresh.setEnabled(false);
			adapter.enterEditMode(true);
		}
		else{
			bottomBar.setVisibility(View.GONE);
			swipeRefresh.setEnabled(true);
			adapter.enterEditMode(false);
		}
	}

	@Override
	protected void loadData() {
		setupRecyclerView();
	}

	@Override
	protected void loadPage(int page) {

	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		// The scan reruns after a theme is applied so the list reflects the new state.
		setupRecyclerView();
	}

	// Scans local themes in the background unless the list is being edited
	private void setupRecyclerView(){
		if (!editMode)
		{
			// Each call starts a new thread running LocalThemeScanTask on this fragment.
			new Thread(new LocalThemeScanTask(this)).start();
		}
	}

	/**
	 * True only when config.json exists and themeItem.txt does not.
	 */
	public static boolean isConfigOnly(File directory){
		File configFile = new File(directory, "config.json");
		File itemFile = new File(directory, "themeItem.txt");
		return configFile.exists() && !itemFile.exists();
	}

	/**
	 * Checks only that the path exists; contents are not inspected.
	 */
	public static boolean isValidThemeDir(File directory){
		return directory.exists();
	}

	public static boolean hasThemeItemFile(File directory){
		File fileNetworkItem = new File(directory, "themeItem.txt");
		ALog.d("ThemeSettingsLocalFragment", 2, "fileNetworkItem="+fileNetworkItem.getAbsolutePath());
		return fileNetworkItem.exists();
	}

	/**
	 * Parses themeItem.txt with Gson using the platform default charset. Returns null when the
	 * file is missing or unreadable, when parsing throws, or when Gson yields null, as it does for
	 * an empty file. The reader is always closed in finally, and close errors are ignored.
	 */
	public static NetworkThemeItem loadThemeItem(File directory){
		InputStreamReader reader = null;
		try {
			File fileNetworkItem = new File(directory, "themeItem.txt");
			reader = new InputStreamReader(new FileInputStream(fileNetworkItem));
			Gson gson = new Gson();
			SystemProtocol.ThemeItem item = gson.fromJson(reader, SystemProtocol.ThemeItem.class);
			ALog.d("ThemeSettingsLocalFragment", 2, "loadThemeItem="+item);

			if (item == null)
				return null;

			NetworkThemeItem networkItem = new NetworkThemeItem();
			networkItem.setThemeItem(item);
			return networkItem;
		} catch (Exception ex) {
			ex.printStackTrace();
			ALog.d("ThemeSettingsLocalFragment", 2, "loadNetworkThemeItem:" + ex);
			return null;
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (Exception ignored) { }
			}
		}
	}

	/**
	 * Parses config.json the same way, but does not check Gson's result, so an empty file gives a
	 * LocalThemeItem whose config is null; any exception returns null.
	 */
	public static LocalThemeItem loadThemeConfig(File directory){
		InputStreamReader reader = null;
		try {
			File fileThemeConfig = new File(directory, "config.json");
			reader = new InputStreamReader(new FileInputStream(fileThemeConfig));
			Gson gson = new Gson();
			SystemProtocol.ThemeConfig config = gson.fromJson(reader, SystemProtocol.ThemeConfig.class);

			LocalThemeItem localItem = new LocalThemeItem();
			localItem.setConfig(config);

			return localItem;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (Exception ignored) { }
			}
		}
	}
}
