/*
 * Row click for a file category: logs an analytics event named after the category, then opens
 * DownLoadDetailActivity with the category name and its file list as extras.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.activity.DownLoadDetailActivity;

import java.util.ArrayList;

class DownLoadFileItemClickListener implements View.OnClickListener{
    final DownLoadFileAdapter adapter;
    final int position;
    /**
     * The list handed over by the adapter; it is null when the category had no entry in fileMap,
     * and that null is passed on as the files extra.
     */
    final ArrayList fileEntityList;

    DownLoadFileItemClickListener(DownLoadFileAdapter adapter1, int i, ArrayList arraylist) {
        adapter = adapter1;
        position = i;
        fileEntityList = arraylist;
    }

    @Override
    public void onClick(View arg0) {
        Analytics.trackValueEvent("browser_download", "download_type_"
                + adapter.fragment.fileTypes[position], 1L);
        // The intent is kept in the fragment's field rather than a local one, so the fragment
        // holds the last intent it launched.
        adapter.fragment.intent = new Intent(adapter.fragment.context,
                DownLoadDetailActivity.class);
        adapter.fragment.intent.putExtra("type",
                adapter.fragment.fileTypes[position]);
        adapter.fragment.intent.putExtra("files",
                fileEntityList);
        adapter.fragment.context.startActivity(adapter.fragment.intent);
    }
}
