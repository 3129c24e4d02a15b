/*
 * Backs a bookmark list view with its own copy of the bookmarks and an edit-mode flag. Selection
 * lives in each BookMark's selected field. The select, deselect, insert and remove methods change
 * the list or those flags and then call notifyDataSetChanged so rows rebind. getView inflates an
 * item or folder layout and keeps a BookMarkViewHolder in the view's tag. In edit mode it hands
 * that holder a BookMarkCheckListener for the row's position, which writes checkbox changes back
 * into this list.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.helper.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BookMarkListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Filled by copying the constructor's list, so later adds or removes on the caller's list
	 * don't change it. The BookMark objects themselves are shared, so selection flags set here are
	 * seen by the caller too.
	 */
	List<BookMark> bookMarks = new ArrayList<BookMark>();
	private boolean editMode;

	/**
	 * Outside listener, called after BookMarkCheckListener has already stored the new state; may
	 * be null.
	 */
	CompoundButton.OnCheckedChangeListener checkListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param bookMarks
	 */
	public BookMarkListAdapter(Context context, List<BookMark> bookMarks) {
		this.context = context;
		if (bookMarks != null) {
			this.bookMarks.addAll(bookMarks);
		}
		this.editMode = false;
	}

	/**
	 * 设定点击事件
	 * 
	 * @param listener
	 */
	public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
		checkListener = listener;
	}

	/**
	 * Remove
	 * 
	 * @param position
	 * @return
	 */
	public BookMark removeItem(int position) {
		BookMark listItem = bookMarks.remove(position);
		this.notifyDataSetChanged();
		return listItem;
	}

	/**
	 * Insert
	 * 
	 * @param position
	 * @param mark
	 */
	public void insertItem(int position, BookMark mark) {
		bookMarks.add(position, mark);
		this.notifyDataSetChanged();
	}

	/**
	 * 返回List
	 * 
	 * @return
	 */
	public List<BookMark> getBookMarks() {
		return bookMarks;
	}

	/**
	 * 切换编辑状态
	 * 
	 * @param edit
	 */
	public void setEditMode(boolean edit) {
		editMode = edit;
		notifyDataSetChanged();
	}

	/**
	 * 选中列表中包含的书签
	 */
	public void selectMarks(List<BookMark> submarks) {
		if (submarks != null) {
			for (int i = 0; i < bookMarks.size(); i++) {
				BookMark mark = bookMarks.get(i);
				// Matching relies on BookMark.equals through contains; marks already selected but
				// absent from submarks keep their state.
				if (submarks.contains(mark)) {
					mark.selected = true;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 选中所有控件
	 */
	public void selectAll() {
		for (int i = 0; i < bookMarks.size(); i++) {
			bookMarks.get(i).selected = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * 取消所有控件
	 */
	public void deselectAll() {
		for (int i = 0; i < bookMarks.size(); i++) {
			bookMarks.get(i).selected = false;
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的项的数据
	 */
	public List<BookMark> getSelectedMarks() {
		List<BookMark> selected = new ArrayList<BookMark>();
		for (int i = 0; i < bookMarks.size(); i++) {
			BookMark mark = bookMarks.get(i);
			if (mark.selected) {
				selected.add(mark);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return bookMarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookMarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id shifts after insertItem or removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookMark mark = bookMarks.get(position);

		// 如果没有，则构造
		if (convertView == null) {
			// 根据布局文件item_xxx.xml生成转换视图对象
			if (!mark.isFolder()) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_item_bookmark_item, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_item_bookmark_folder, parent, false);
			}

			// The holder's folder flag comes from the row being bound when the view is created;
			// getItemViewType keeps recycled views on rows of the same kind.
			BookMarkViewHolder viewHolder = new BookMarkViewHolder(
					convertView, mark.isFolder());
			convertView.setTag(viewHolder);
		}

		BookMarkViewHolder viewHolder = (BookMarkViewHolder) convertView
				.getTag();
		if (editMode) {
			// A new listener is made on every bind so it carries this row's position, not the
			// position the view was first created for.
			viewHolder.bind(mark, true, bookMarks.get(position).selected,
					new BookMarkCheckListener(this, position));
		} else {
			viewHolder.bind(mark, false, false, null);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Folders are type 0 and bookmarks type 1; with getViewTypeCount returning 2, a
		// convertView is only reused for a row of the same type, so the holder's layout matches.
		return bookMarks.get(position).isFolder() ? 0 : 1;
	}

	public static void setLeftMargin(RelativeLayout layout, float margin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
				.getLayoutParams();
		// The margin is given in dp and converted to pixels; top, right and bottom margins are
		// reset to zero.
		params.setMargins(
				DisplayUtil.dipToPx(layout.getContext(), margin), 0, 0, 0);
		layout.setLayoutParams(params);
	}

	/**
	 * 同步勾选状态; toggle为true时取反
	 */
	public static void updateCheckState(boolean selected, CheckBox box,
			BookMark bookMark, boolean toggle) {
		// Example: selected true with toggle true leaves the box unchecked and the mark
		// unselected. setChecked also fires any checked-change listener on the box when the state
		// changes.
		if (selected) {
			box.setChecked(!toggle);
			bookMark.selected = !toggle;
		} else {
			box.setChecked(toggle);
			bookMark.selected = toggle;
		}
	}
}
