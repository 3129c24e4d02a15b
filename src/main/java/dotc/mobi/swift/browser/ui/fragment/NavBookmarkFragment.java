/*
 * Lists saved bookmarks. On view creation it binds the ListView, loads the bookmarks from
 * BookMarkDao and shows them through a HistoryAdapter, with a BookMarkNavListener given this
 * fragment to handle item actions.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.HistoryAdapter;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;

import java.util.List;

public class NavBookmarkFragment extends BasePagerFragment {
	// display data
	private List<BookMark> bookmarks = null;
	private ListView listView = null;

	@Override
	protected String getPageName() {
		return "NavBookmarkFragment";
	}

	public static NavBookmarkFragment newInstance() {
		NavBookmarkFragment fragment = new NavBookmarkFragment();
		return fragment;
	}

	private Context hostContext = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nav_bookmark, container,
				false);
		// Must be set before setupList, which passes it to both the DAO and the adapter.
		hostContext = getActivity();
		bindViews(view);
		setupList();
		return view;
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.fragment_content_list);
	}

	HistoryAdapter bookmarkAdapter = null;

	private void setupList() {
		// The DAO is queried only while bookmarks is null, so a recreated view reuses the first
		// loaded list instead of querying again.
		if (bookmarks == null) {
			bookmarks = BookMarkDao.getInstance(hostContext).getBookmarks();
		}
		bookmarkAdapter = new HistoryAdapter(hostContext, bookmarks,
				new BookMarkNavListener(this));
		listView.setAdapter(bookmarkAdapter);
	}
}
