/*
 * Lists folders as a flat tree. Each row is indented by baseIndent plus indentStep for each level
 * of the folder, and a select icon appears only on the row whose row id equals selectedId. The
 * adapter keeps its own copy of the list passed in, and setSelectedId changes the selected id and
 * redraws. Row views keep their child views in a FolderViewHolder stored in the view tag.
 */
package dotc.mobi.swift.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;

import java.util.ArrayList;
import java.util.List;

import org.common.io.ScreenUtils;

/**
 * 用于显示文件夹树形结构的Adapter
 */
public class FolderAdapter extends BaseAdapter {

    /** Different Level Show */
    public static int indentStep = 15; // dp

    /**
     * Indent of a level-0 folder, in dp; each deeper level adds indentStep.
     */
    public static int baseIndent = 14; // dp

    Context context;

    List<BookMark> bookMarks;

    /**
     * Defaults to 0 until setSelectedId is called, so a folder whose row id is 0 shows as selected
     * at first.
     */
    int selectedId;

    /**
     * 构造函数
     */
    public FolderAdapter(Context c, List<BookMark> marks) {
        context = c;
        bookMarks = new ArrayList<BookMark>();
        bookMarks.addAll(marks);
    }

    /**
     * 更新当前选定文件夹的id
     */
    public void setSelectedId(int id) {
        selectedId = id;
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FolderViewHolder holder;

        // 如果没有，则构造
        if (convertView == null) {
            holder = new FolderViewHolder(this);

            // 根据布局文件item_xxx.xml生成转换视图对象
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_bookmark_folder1, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.txtViewTitle);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.imgViewSelect);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);

            convertView.setTag(holder);
        }

        holder = (FolderViewHolder) convertView.getTag();
        BookMark mark = (BookMark) getItem(position);

        // 写入数据
        holder.titleText.setText(mark.getTitle());

        // 设置每级缩进
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout
                .getLayoutParams();

        // 计算缩进
        int indent = baseIndent;
        // Example: level 2 gives 14 + 15 + 15 = 44 dp, converted to pixels below.
        for (int i = 0; i < mark.getLevel(); i++) {
            indent += indentStep;
        }

        // 写入缩进
        params.leftMargin = ScreenUtils.dp2px(context, indent);
        // The margin is set on every bind, so a recycled row never keeps the previous row's
        // indent.
        holder.contentLayout.setLayoutParams(params);

        // 显示选中状态
        if (mark.getRowId() == selectedId) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
