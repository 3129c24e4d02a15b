/*
 * Base for theme pickers that show ThemeRecord entries in a three-column staggered grid with
 * pull-to-refresh and paging. Subclasses supply loadData and loadPage and report results through
 * showThemes or showError; showLoading and showContent switch between the loading and content
 * layouts. showThemes marks the record matching the current theme setting as loaded, then either
 * appends a page and advances pageIndex or replaces the list and resets it. ItemAdapter owns the
 * list and the per-record edit flags (selectable, checked) and reports selection changes to a
 * ThemeListLoadCallback. ItemViewHolder sizes each cell from the screen width and shows either a
 * network thumbnail or a local color swatch.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

public abstract class ThemeSettingsBaseFragment extends ThemeFragment {

    protected RecyclerView recyclerView;
    protected ItemAdapter adapter;
    protected SwipeRefreshLayout swipeRefresh;
    protected ImageView backgroundImage;
    protected RelativeLayout loadingLayout;
    protected FrameLayout contentLayout;
    AppSettings themeManager;
    /**
     * Counts pages appended by showThemes; it returns to 0 on a full reload and is what the scroll
     * listener passes to loadPage.
     */
    protected int pageIndex = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout_ attributes have no parent to take
        // effect in.
        View rootView = inflater.inflate(R.layout.fragment_settings_theme, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlLoading);
        contentLayout = (FrameLayout) view.findViewById(R.id.flContent);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        backgroundImage = (ImageView) view.findViewById(R.id.imgViewBg);
        // Must be set before any showThemes call, which compares each record's id with its current
        // theme setting.
        themeManager = AppSettings.getInstance();
        setupRecyclerView();

        loadData();
    }

    private void setupRecyclerView() {
        swipeRefresh.setOnRefreshListener(new ThemeRefreshListener(this));
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The loaded marker is shown only when the concrete fragment is a
        // ThemeSettingsLocalFragment.
        adapter = new ItemAdapter(getActivity(),this instanceof ThemeSettingsLocalFragment);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One slot per span, matching the span count of 3; each slot receives the last
                // completely visible position in that span.
                int[] lastVisibleItem = new int[3];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItem);
                // The last adapter position: with 12 items this is 11, and any column whose last
                // fully visible item is 11 requests another page. pageIndex advances only in
                // showThemes, so repeated scroll callbacks at the end can request the same index
                // more than once before data arrives.
                int totalCount = staggeredGridLayoutManager.getItemCount() - 1;
                if(lastVisibleItem[0] == totalCount || lastVisibleItem[1] == totalCount || lastVisibleItem[2] == totalCount){
                    loadPage(pageIndex);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All items are rebound once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    protected abstract void loadData();

    protected abstract void loadPage(int pageIndex);

    protected void showThemes(List<ThemeRecord> items, boolean hasMore, boolean isLoadMoreData) {
        // Results that arrive after the fragment has left its activity are dropped.
        if(getActivity() == null || !isAdded()) {
            return;
        }
        showContent();
        int size = items.size();
        for(int i=0;i<size;i++){
            ThemeRecord themeRecord = items.get(i);
            // Only sets loaded to true for the current theme; other records keep the loaded value
            // they arrived with.
            if(themeRecord.themeId == themeManager.getThemeSetting()){
                themeRecord.loaded = true;
            }
        }
        ALog.d("onDataComes", 2,"items count is :" + items.size());
        swipeRefresh.setRefreshing(false);
        // Example: a first load-more moves pageIndex from 0 to 1, while a full reload puts it back
        // to 0.
        if(isLoadMoreData){
            adapter.add(items);
            pageIndex ++;
        }else {
            adapter.set(items);
            pageIndex = 0;
        }

    }

    protected void showLoading(){
        if(getActivity() == null) {
            return;
        }
        // The loading layout is shown only while content is not yet visible, so a later refresh
        // keeps the list on screen.
        if(contentLayout.getVisibility() != View.VISIBLE){
            contentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showContent(){
        if(getActivity() == null) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    protected void showError(String error){
        if(getActivity() == null || !isAdded()) {
            return;
        }
        // Errors still hide the loading layout and stop the refresh spinner before showing a
        // toast.
        showContent();
        swipeRefresh.setRefreshing(false);
        Toast.makeText(getActivity(),error,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // adapter is created in onViewCreated, which runs before onResume and thus before
        // ThemeFragment's calls to this method.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the record list and turns each record's loaded and network flags into edit-mode state;
     * the listeners bound to each item call back into it.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private Context mCtx;
        private List<ThemeRecord> mThemeItems;
        ThemeItemClickCallback mOnItemClickListener;
        ThemeItemLongClickCallback mOnItemLongClickListener;
        private boolean isNeedShowSelect;
        /**
         * Receives the selected records and an all-selected flag after each selection change; when
         * it is null, changes are not reported.
         */
        private ThemeListLoadCallback mOnSelectedChangeListener;

        public ItemAdapter(Context mCtx,boolean isNeedShowSelect) {
            this.mCtx = mCtx;
            this.mThemeItems = new ArrayList<ThemeRecord>();
            this.isNeedShowSelect = isNeedShowSelect;
        }

        /**
         * Toggles only selectable records; position must be a valid index into the list.
         */
        public void setItemSelectedState(int position){
            ThemeRecord theme = mThemeItems.get(position);
            if(theme.selectable){
                theme.checked = !theme.checked;
                notifyDataSetChanged();
                notifySelectedChange();
            }

        }

        public void setOnItemClickListener(ThemeItemClickCallback listener){
            this.mOnItemClickListener = listener;
        }

        public void setOnItemLongClickListener(ThemeItemLongClickCallback listener){
            this.mOnItemLongClickListener = listener;
        }

        public void setOnSelectedChangeListener(ThemeListLoadCallback listener){
            this.mOnSelectedChangeListener = listener;
        }

        /**
         * Appends without checking for duplicates.
         */
        public void add(List<ThemeRecord> items) {
            this.mThemeItems.addAll(items);
            notifyDataSetChanged();
        }

        public void set(List<ThemeRecord> items) {
            this.mThemeItems.clear();
            this.mThemeItems.addAll(items);
            notifyDataSetChanged();
        }

        public void delete(ThemeRecord theme){
            this.mThemeItems.remove(theme);
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mCtx).inflate(R.layout.recycler_item_theme, null);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            final ThemeRecord theme = mThemeItems.get(position);
            // New listeners are made on every bind with the current record and position, so a
            // recycled holder never acts on a previous record.
            holder.chbSelected.setOnCheckedChangeListener(new ThemeCheckListener(this,theme));
            holder.itemView.setOnClickListener(new ThemeItemClickListener(this,theme,position));
            holder.itemView.setOnLongClickListener(new ThemeItemLongClickListener(this,theme,position));
            holder.setUpItem(theme,isNeedShowSelect);
        }

        @Override
        public int getItemCount() {
            ALog.d("ItemAdapter",2,"getItemCount:" + mThemeItems.size());
            return mThemeItems.size();
        }

        public void enterEditMode(boolean isEditable){
            int size = mThemeItems.size();
            for(int i=0;i<size;i++){
                ThemeRecord theme = mThemeItems.get(i);
                // A record is selectable only if it is a network theme that is not loaded and edit
                // mode is on. Every other record, and every record when isEditable is false, loses
                // both selectable and checked. Example: the loaded network theme stays
                // unselectable and unchecked.
                if(!theme.loaded && theme.network && isEditable){
                    theme.selectable = true;
                }else{
                    theme.selectable = false;
                    theme.checked = false;
                }
            }
            notifyDataSetChanged();
        }

        public void setSelectedAll(){
            // Edit mode is re-run first so the selectable flags are current before boxes are
            // checked.
            enterEditMode(true);
            int size = mThemeItems.size();
            for(int i=0;i<size;i++){
                ThemeRecord theme = mThemeItems.get(i);
                if(theme.selectable){
                    theme.checked = true;
                }
            }
            notifySelectedChange();
            notifyDataSetChanged();
        }

        /**
         * Despite the name, this also turns edit mode on, as setSelectedAll does.
         */
        public void setUnSelectedAll(){
            enterEditMode(true);
            int size = mThemeItems.size();
            for(int i=0;i<size;i++){
                ThemeRecord theme = mThemeItems.get(i);
                if(theme.selectable){
                    theme.checked = false;
                }
            }
            notifySelectedChange();
            notifyDataSetChanged();
        }

        /**
         * A record counts as selected only if it is both selectable and checked.
         */
        public List<ThemeRecord> getSelectedItem(){
            List<ThemeRecord> list = new ArrayList<ThemeRecord>();
            int size = mThemeItems.size();
            for(int i=0;i<size;i++){
                ThemeRecord theme = mThemeItems.get(i);
                if(theme.selectable && theme.checked){
                    list.add(theme);
                }
            }
            return list;
        }

        /**
         * True only when every selectable record is selected and at least one is. Example: three
         * selectable records, all checked, give true; two of three give false; no selectable
         * records give false.
         */
        private boolean isSelectedAll(){
            boolean isAll = false;
            List<ThemeRecord> selectedThemes = getSelectedItem();
            int size = mThemeItems.size();
            for(int i=0;i<size;i++){
                ThemeRecord theme = mThemeItems.get(i);
                if(theme.selectable && !selectedThemes.contains(theme)){
                    return isAll;
                }
            }
            if(selectedThemes.size() == 0){
                return isAll;
            }else {
                return true;
            }
        }

        /**
         * Called after each toggle, select-all and unselect-all, and skipped when no listener is
         * set.
         */
        final void notifySelectedChange(){
            if(mOnSelectedChangeListener != null){
                List<ThemeRecord> list = getSelectedItem();
                boolean isAllSelected = isSelectedAll();
                mOnSelectedChangeListener.onThemesLoaded(list,isAllSelected);
            }
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewThumbnails;
        ImageView imageViewSelected;
        CheckBox chbSelected;
        ImageView pureColorImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageViewThumbnails = (ImageView) itemView.findViewById(R.id.imageViewTheme);
            imageViewSelected = (ImageView) itemView.findViewById(R.id.imageViewSelected);
            pureColorImageView = (ImageView) itemView.findViewById(R.id.pureColorImageView);
            chbSelected = (CheckBox) itemView.findViewById(R.id.chbSelected);
        }

        public void setUpItem(ThemeRecord theme,boolean isNeedShowSelect){
            // The width is one third of the screen, matching the three spans, and the height is
            // 1.5 times that. Example: a 1080-pixel screen gives 360 by 540.
            int bitmapWidth = ScreenUtils.getScreenWidth(itemView.getContext()) / 3;
            int bitmapHeight = (int) (bitmapWidth * 1.5);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageViewThumbnails.getLayoutParams();
            params.height = bitmapHeight;
            imageViewThumbnails.setLayoutParams(params);

            params = (ViewGroup.MarginLayoutParams)pureColorImageView.getLayoutParams();
            params.height = bitmapHeight;
            pureColorImageView.setLayoutParams(params);

            // Directory records pick network or local by their network flag; all other records use
            // the network thumbnail.
            if(theme.directory){
                if(theme.network){
                    loadNetwork(theme.networkTheme);
                }else{
                    loadLocal(theme.localTheme);
                }
            }else {
                loadNetwork(theme.networkTheme);
            }

            // The loaded marker needs both the adapter flag and a loaded record; otherwise it is
            // hidden.
            if(isNeedShowSelect){
                if(theme.loaded){
                    imageViewSelected.setVisibility(View.VISIBLE);
                }else {
                    imageViewSelected.setVisibility(View.GONE);
                }
            }else {
                imageViewSelected.setVisibility(View.GONE);
            }

            // Queued on the item view's message queue, so it runs after this bind has returned.
            itemView.post(new ThemeMeasureRunnable(this));

            if(theme.selectable){
                chbSelected.setVisibility(View.VISIBLE);
                // onBindViewHolder installs the check listener before calling setUpItem, so this
                // setChecked reaches that listener whenever it changes the box's state.
                if(theme.checked){
                    chbSelected.setChecked(true);
                }else {
                    chbSelected.setChecked(false);
                }
            }else {
                chbSelected.setVisibility(View.GONE);
            }
        }

        private void loadLocal(LocalThemeItem theme){
            imageViewThumbnails.setVisibility(View.GONE);
            pureColorImageView.setVisibility(View.VISIBLE);
            // Clears the tag and image left from a previous bind of this recycled holder.
            pureColorImageView.setTag(null);
            pureColorImageView.setImageDrawable(null);

            ColorDrawable color;
            // A default config uses a drawable resource; any other config is drawn as a flat
            // ColorDrawable of its background color.
            if(theme.config.isDefault){
                pureColorImageView.setImageResource(R.drawable.main_bg_color);
            }else {
                color = new ColorDrawable(theme.getBackgroundColor());
                pureColorImageView.setImageDrawable(color);
            }
        }

        private void loadNetwork(NetworkThemeItem theme){
            imageViewThumbnails.setVisibility(View.VISIBLE);
            pureColorImageView.setVisibility(View.GONE);

            // Picasso loads the thumbnail asynchronously into the image view.
            String image = theme.getThumbnail();
            Picasso.with(itemView.getContext())
                    .load(image)
                    .into(imageViewThumbnails);
        }
    }
}
