package dotc.mobi.swift.browser.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;

/**
 * Binds one bookmark or folder row. In edit mode the check listener is attached before the check
 * state is set, so setting the state can fire that listener when the state changes. The center
 * layout gets a left margin of 15 dp in edit mode and 34 dp otherwise.
 */
public class BookMarkViewHolder {
    /** 是否是文件夹 */
    private boolean isFolder;
    
    /** The view containing the item's title. */
    private TextView titleText;

    /** The view containing the item's url. */
    private TextView urlText;
    
    /** The view containing the item's icon. */
    private ImageView icon;

    /** 左侧CheckBox布局 */
    private RelativeLayout leftLayout;

    /** 中部显示布局 */
    private RelativeLayout centerLayout;
    
    /** The view containing the item's check. */
    public CheckBox checkBox;
    
    /** 拖动布局 */
    public FrameLayout dragContainer;
    
    /**
     * 构造函数
     * @param view 配置的布局
     * @param isFolder 是否是文件夹
     */
    public BookMarkViewHolder(View view,boolean isFolder) {
        this.isFolder = isFolder;
        bindViews(view);
    }
    
    /**
     * A view that a layout lacks stays null. bind uses the title and the edit-mode views for every
     * row.
     */
    private void bindViews(View view) 
    {
        leftLayout = (RelativeLayout)view.findViewById(R.id.rlLeft);
        centerLayout = (RelativeLayout)view.findViewById(R.id.rlCenter);
        urlText = (TextView) view.findViewById(R.id.txtViewUrl);
        titleText = (TextView) view.findViewById(R.id.txtViewTitle);
        icon = (ImageView) view.findViewById(R.id.imgViewIcon);
        checkBox = (CheckBox) view.findViewById(R.id.chbSelected);
        dragContainer = (FrameLayout) view.findViewById(R.id.layoutDragContainer);
    }
    
    /**
     * 根据传入的对象来绑定相应的数据
     * 
     * @param bookMark 数据
     * @param editMode 编辑模式
     * @param selected 勾选
     * @param listener 回调
     */
    public void bind(BookMark bookMark,boolean editMode,boolean selected,CompoundButton.OnCheckedChangeListener listener) 
    {
        // 显示内容
        if(!bookMark.isFolder())
        {   // 书签
            urlText.setText(bookMark.getUrl());
            titleText.setText(bookMark.getTitle());
            
            // Without a favicon, the icon view shows the layout's default page icon.
            if (bookMark.getFavicon() != null)
            {
               icon.setImageBitmap(bookMark.getFavicon());
            } else
            {
               icon.setImageResource(R.drawable.ic_webpage);
            }
        } else
        {   // 文件夹
            // Folders set only the title. The url and icon views are left untouched.
            titleText.setText(bookMark.getTitle());
        }
        
        
        // 编辑是否显示
        if(editMode)
        {
            // 显示拖拽和选中
            leftLayout.setVisibility(View.VISIBLE);
            // 左侧布局编辑
            BookMarkListAdapter.setLeftMargin(centerLayout, 15);
            // 显示选中
            checkBox.setVisibility(View.VISIBLE);
            // dragContainer
            dragContainer.setVisibility(View.VISIBLE);
            
            // checkBox点击事件
            checkBox.setOnCheckedChangeListener(listener);
            
            // 选中状态
            BookMarkListAdapter.updateCheckState(selected, checkBox, bookMark, false);
            
            // row点击事件监听
            leftLayout.setOnClickListener(new BookMarkRowClickListener(this, selected, bookMark));
            
        }else
        {
            // 不显示拖拽和选中
            leftLayout.setVisibility(View.GONE);
            // 左侧布局编辑
            BookMarkListAdapter.setLeftMargin(centerLayout, 34);
            // 不显示选中
            checkBox.setVisibility(View.GONE);
            // dragContainer
            dragContainer.setVisibility(View.GONE);
        }
    }
    
}
