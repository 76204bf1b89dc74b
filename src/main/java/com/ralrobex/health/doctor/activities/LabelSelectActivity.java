/*
 * Lets the user arrange the home-page tag channels in a four-column grid. It requests the tag list
 * from the server, then builds one flat list of Label rows: a header title, the selected tags
 * (always starting with two pseudo tags with ids -1 and -2), a second title, and the unselected
 * tags. In edit mode, which the header title toggles, clicking a tag moves it between the two
 * sections, and a long press drags it through the touch helper. Leaving the screen writes the
 * selected tags as JSON into cacheDbManger and sets a REFRESH_TAG_LIST result. saveJsonTags is
 * kept only for logged-in users, and onDestroy uploads it to the server.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.LabelSelectAdapter;
import com.ralrobex.health.doctor.bean.LabelContent;
import com.ralrobex.health.doctor.bean.LabelTitle;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.interfaces.Label;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectActivity extends BaseActivity {
    /**
     * Backing list shared by reference with the adapter; its order is the display order, and the
     * span lookup, the section moves and getSelectTagList all index into it.
     */
    private List<Label> datas = new ArrayList<>();
    private LabelSelectAdapter adapter;
    private ItemTouchHelper.Callback callback;
    /**
     * Becomes true on any edit-mode tag click, including clicks that are then refused, and stays
     * true; it decides whether the header toggle and normal clicks save.
     */
    private boolean isChangeTagList = false;
    /**
     * JSON from the last saveTagsToLocal; every save path sets it back to null for a NoLoginUser,
     * so only a logged-in user's tags reach requestSaveTag in onDestroy.
     */
    private String saveJsonTags;
    private String mLocalJsonTags;
    List<Tag> userSelectedTags = new ArrayList<>();
    List<Tag> userUnSelectedTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select);
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that the adapter exists when the response reaches initDate and
        // its notify calls.
        requestTagData();
    }

    private void requestTagData() {
        // The reply arrives in onRequestSuccess or onRequestError, which close the progress shown
        // here.
        request(new RequestData(Api.getTagList));
        showProgress();
    }

    private void initView() {
        RecyclerView rv = findViewById(R.id.activity_label_select_rv);
        rv.setLayoutManager(getLayoutManager());
        adapter = new LabelSelectAdapter(this, datas);
        rv.setAdapter(adapter);

        // The adapter is passed as an ItemTouchHelperAdapter, so drag moves go to
        // LabelSelectAdapter.onItemMove, which must also keep datas in step.
        callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rv);
    }

    private GridLayoutManager getLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position must be a valid index into datas, which holds only as long as every
                // change to datas is followed by a matching adapter notify call.
                Label label = datas.get(position);
                // 标题占满一行，标签占一格
                if (label instanceof LabelTitle) {
                    return 4;
                }
                return 1;
            }
        });
        return manager;
    }

    /**
     * 初始化数据 ： * 自己频道加上推荐频道和视频频道
     *
     * @param tagList
     */
    private void initDate(List<Tag> tagList) {

        // The header row; clicking it switches edit mode on and off, and its select flag is true,
        // unlike the second title.
        LabelTitle title = new LabelTitle();
        //标的头部，可编辑 状态和事件处理监听
        title.title = "我的频道";
        title.hintText = "点击进入频道";
        title.select = true;
        title.onItemClickListener = (holder, data) -> {
            // Leaving edit mode saves and sets the result only if some tag was edited; for a guest
            // the JSON is dropped at once, so only the local cache keeps the change.
            if (adapter.editState) {
                adapter.editState = false;
                if (isChangeTagList) {
                    saveTagsToLocal();
                    setResult(true);
                    if (User.getUser() instanceof NoLoginUser) {
                        saveJsonTags = null;
                    }
                }

            } else {
                adapter.editState = true;
            }
            // A full refresh, because every row may draw differently in edit mode.
            adapter.notifyDataSetChanged();
        };
        datas.add(title);

        //获取用户选择的标签，用于默认首页显示的标签
        //虚拟一个推荐标签
        Tag recommendTag = new Tag();
        // The negative ids mark the pseudo tags; in the removal loop below they match nothing
        // unless tagList holds those same ids.
        recommendTag.tagId = -1;
        recommendTag.tagName = "推荐";
        userSelectedTags.add(recommendTag);
        //虚拟一个视频选项
        Tag videoTag = new Tag();
        videoTag.tagId = -2;
        videoTag.tagName = "视频";
        userSelectedTags.add(videoTag);

        if (User.getUser() instanceof NoLoginUser) {//未登录状态下或者新用户
            // Reads the JSON that saveTagsToLocal wrote under the tag-list API path as key.
            String localJsonTags = cacheDbManger.get(Api.getTagList.get());

            // With no cache, the tags the server marks used == 1 become the defaults.
            if (TextUtils.isEmpty(localJsonTags)) {
                //拿出默认选中的标签
                for (Tag t : tagList) {
                    if (t.used == 1) {
                        userSelectedTags.add(t);
                    }
                }
            } else {
                //本地有缓存
                userSelectedTags = GsonUtils.parseList(localJsonTags, Tag.class);
                // The parsed list replaces the one holding the pseudo tags, so they are put back
                // at positions 0 and 1; the cache never contains them, because saveTagsToLocal
                // leaves them out.
                userSelectedTags.add(0, recommendTag);
                userSelectedTags.add(1, videoTag);
            }

        } else {
            //设置本地--用户选中的标签
            for (Tag t : tagList) {
                // For a logged-in user, the server's selected field decides the choice, and the
                // local cache is not read here.
                if (t.selected > 0) {
                    userSelectedTags.add(t);
                }
            }

            // only the two pseudo channels: the user chose none, so the default ones are taken
            if (userSelectedTags.size() == 2) {
                //拿出默认选中的标签
                for (Tag t : tagList) {
                    if (t.used == 1) {
                        userSelectedTags.add(t);
                    }
                }
            }
        }

        // Unselected tags are all of tagList minus those whose tagId appears among the selected
        // ones; for example, tagList ids {1,2,3} with selected {-1,-2,2} leaves {1,3}.
        userUnSelectedTags.addAll(tagList);//先添加所有的列表
        for (Tag tg : userSelectedTags) {
            for (Tag t : tagList) {
                if (tg.tagId == t.tagId) {
                    for (Tag unSelectedTag : userUnSelectedTags) {
                        if (unSelectedTag.tagId == t.tagId) {
                            // Only the first match is removed and the loop breaks at once, so the
                            // list is never changed while its iteration continues.
                            userUnSelectedTags.remove(unSelectedTag);
                            break;
                        }
                    }
                    break;
                }
            }
        }

        //自选
        for (Tag t : userSelectedTags) {
            // Selected rows keep the sort they came with; getSelectTagList renumbers them later.
            LabelContent c = new LabelContent();
            c.tagId = t.tagId;
            c.label = t.tagName;
            c.sort = t.sort;
            c.select = true;
            c.onLabelClickListener = new LabelOnItemClickListener();
            datas.add(c);
        }

        //未选
        LabelTitle recommendTitle = new LabelTitle();
        recommendTitle.title = "频道推荐";
        recommendTitle.hintText = "点击添加频道";
        recommendTitle.select = false;
        // The second title is the only one with select false; the edit listener finds the section
        // border by that flag.
        datas.add(recommendTitle);

        for (Tag t : userUnSelectedTags) {
            LabelContent c = new LabelContent();
            c.tagId = t.tagId;
            c.label = t.tagName;
            c.sort = t.sort;
            c.select = false;
            c.onLabelClickListener = new LabelOnItemClickListener();
            datas.add(c);
        }
        // One full refresh after all rows are added, since the list was empty until now.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.activity_label_select_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_label_select_back:
                // Saves even when nothing changed, unlike the header toggle and normal tag clicks.
                saveTagsToLocal();
                if (User.getUser() instanceof NoLoginUser) { saveJsonTags = null; }
                setResult(true);
                finish();
                break;
        }
    }

    //保存到本地
    private void saveTagsToLocal() {
        // Each selected row except the two pseudo tags becomes a Tag whose selected and sort both
        // hold its 1-based position; for rows [pseudo, pseudo, A, B], A gets 3 and B gets 4.
        List<Tag> tagList = new ArrayList<>();//自定义频道列表
        List<LabelContent> cl = getSelectTagList();
        for (LabelContent t : cl) {
            // The pseudo tags are matched here by label text, not by their -1 and -2 ids.
            if(!t.label.equals("推荐") && !t.label.equals("视频")) {
                Tag tag = new Tag();
                tag.tagId = t.tagId;
                tag.tagName = t.label;
                tag.selected = t.sort;
                tag.sort = t.sort;
                tag.used = 1;
                tagList.add(tag);
            }
        }
        saveJsonTags = GsonUtils.formatList(tagList);
        // Deletes before put so that the cache keeps one entry under the key, holding the newest
        // JSON.
        if (cacheDbManger.isExist(Api.getTagList.get())) {
            cacheDbManger.delete(Api.getTagList.get());
        }
        cacheDbManger.put(Api.getTagList.get(), saveJsonTags);
    }

    private List<LabelContent> getSelectTagList() {
        List<LabelContent> cl = new ArrayList<>();
        // Numbering starts at 1 and counts only selected rows in display order; it also writes the
        // number back into each row's sort.
        int number = 1;
        for (Label t : datas) {
            if (t instanceof LabelContent) {
                LabelContent c = (LabelContent) t;
                if (c.select) {
                    c.sort = number;
                    cl.add(c);
                    number++;
                }
            }
        }
        return cl;
    }

    /**
     * Turns the saved JSON back into a Tag list and sends it with the user's uid; any exception is
     * printed and the upload skipped.
     */
    private void requestSaveTag(String json) {
        try {
            RequestData requestData = new RequestData(Api.changeUserTag);
            requestData.addNVP("uid", User.getUser().uid);
            List<Tag> list = GsonUtils.parseList(json, Tag.class);
            requestData.addNVP("tags", list);
            request(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            // Only the tag-list reply is handled; the changeUserTag reply is ignored.
            if (api.equals(Api.getTagList)) {//获取标签成功
                closeProgress();
                // The lists are built only for code 0, and only once, since initDate appends to
                // datas and never clears it.
                if (response.code == 0) {
                    List<Tag> list = GsonUtils.parseList(response.data, Tag.class);
                    initDate(list);
                }
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        // No toast for the changeUserTag request, which is only sent from onDestroy.
        if (!api.equals(Api.changeUserTag)) {
            closeProgress();
            showToast(api.get() + ":" + response.msg);
        }
    }


    /**
     * One instance per tag row: edit clicks move a tag between the sections, and a normal click
     * closes the screen with that tag.
     */
    class LabelOnItemClickListener implements LabelContent.OnLabelClickListener {
        @Override
        public void onLabelEditClick(RecyclerView.ViewHolder holder, LabelContent data) {

            // Set before the checks below, so a refused click still counts as a change.
            isChangeTagList = true;//标记是否改变了标签

            if (data.select) {
                // The two pseudo tags always stay selected.
                if ("推荐".equals(data.label) || "视频".equals(data.label)) {
                    //首页选项，无法编辑
                    return;
                }
                //至少保留4个选项
                List<LabelContent> temp = getSelectTagList();
                // The count includes the two pseudo tags, so with two real tags selected (four in
                // all) nothing can be removed.
                if(temp.size() <= 4){
                    showToast("至少保留4个标签...");
                    return;
                }

                data.select = false;
                // Moving the row to the end of datas puts it last in the unselected section, which
                // ends the list.
                datas.remove(data);
                datas.add(data);

                // Moves the view from its old position to the last index, then rebinds it so it
                // draws as unselected.
                adapter.notifyItemMoved(holder.getAdapterPosition(), (datas.size() - 1));
                adapter.notifyItemChanged((datas.size() - 1));
            } else {
                int noSelectTitleIndex = -1;
                // This finds the index of the unchosen title (select == false), and the last such
                // title wins. The title must be present, or noSelectTitleIndex stays -1.
                for (int i = 0; i < datas.size(); i++) {
                    Label label = datas.get(i);
                    if (label instanceof LabelTitle) {
                        LabelTitle title = (LabelTitle) label;
                        if (!title.select) {
                            LogUtil.d("noSelectTitleIndex", "" + i);
                            noSelectTitleIndex = i;
                        }
                    }
                }
                data.select = true;
                // data sits after the title, so removing it does not shift noSelectTitleIndex. Inserting at noSelectTitleIndex
                // puts the tag just before that title, at the end of the chosen section.
                datas.remove(data);
                datas.add(noSelectTitleIndex, data);

                // Example: for [title, P, V, A, B, title, C, D], clicking C at index 6 gives index
                // 5; C goes to index 5, so C now ends the selected section and the title moves to
                // index 6.
                adapter.notifyItemMoved(holder.getAdapterPosition(), (noSelectTitleIndex));
                adapter.notifyItemChanged((noSelectTitleIndex));
            }
        }

        @Override
        public void onLabelNormalClick(RecyclerView.ViewHolder holder, LabelContent data) {
            // Saves only if a tag was edited, then returns the clicked tagId (-1 or -2 for a
            // pseudo tag) so the caller can show that tag.
            if (isChangeTagList) {
                //修改标签后，保存本地
                saveTagsToLocal();
                if (User.getUser() instanceof NoLoginUser) {//未登录，则使用游客数据
                    saveJsonTags = null; //游客
                }
            }
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            intent.putExtra("tagId", data.tagId);
            setResult(Constants.ActivityResultCode.REFRESH_TAG_LIST, intent);
            finish();

        }
    }

    /**
     * Same result code and isRefresh extra as a normal tag click, but with no tagId.
     */
    public void setResult(boolean isRefresh) {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        setResult(Constants.ActivityResultCode.REFRESH_TAG_LIST, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only when a logged-in user saved during this screen's life, so guests never
        // trigger the upload.
        if(saveJsonTags!=null) requestSaveTag(saveJsonTags);
        callback = null;
    }

    private void removeTag(List<Tag> list, int tagId) {
        for (Tag t : list) {
            if (t.tagId == tagId) {
                list.remove(t);
                break;
            }
        }

    }

    private void addTag(List<Tag> tags, LabelContent data) {
    }

    /**
     * An interface to be implemented by the ViewHolder for interaction when it is selected or cleared while dragging, or when it is swiped to delete.
     */
    public interface ItemTouchHelperViewHolder {

        /**
         * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped. Implementations should update the item view to indicate it's active state.
         */
        void onItemSelected();

        /**
         * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item state should be cleared.
         */
        void onItemClear();
    }

    public interface ItemTouchHelperAdapter {
        /**
         * Called when an item has been dragged far enough to trigger a move. This is called every time an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/> <br/> Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after adjusting the underlying data to reflect this move.
         *
         * @param fromPosition The start position of the moved item.
         * @param toPosition   The resolved position of the moved item.
         * @return True if the item was moved to the new adapter position.
         * @see RecyclerView.ViewHolder#getAdapterPosition()
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * Called when an item has been dismissed by a swipe.<br/> <br/> Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after adjusting the underlying data to reflect this removal.
         *
         * @param position The position of the item dismissed.
         * @see RecyclerView.ViewHolder#getAdapterPosition()
         */
        void onItemDismiss(int position);
    }

    /**
     * Enables long-press drag only; the grid layout sets the swipe flags to 0, so the swipe
     * handlers have nothing to act on here.
     */
    class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        public static final float ALPHA_FULL = 1.0f;

        private final ItemTouchHelperAdapter mAdapter;


        public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;
            final int swipeFlags;

            // In a grid a dragged item can move in four directions; other layouts get vertical
            // drag plus horizontal swipe.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            }

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Items of different view types never trade places, so a drag cannot swap two rows the
            // adapter draws with different types.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            // Called on every step of a drag, not only at the drop; returning true tells
            // ItemTouchHelper that the move happened.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Fade out the view as it is swiped out.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Alpha falls with the swipe distance: a 400-pixel-wide item swiped by 100 gets 1
                // - 100/400 = 0.75.
                final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // We only want the active item to change
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Only holders that implement ItemTouchHelperViewHolder get the selected callback.
                if (viewHolder instanceof ItemTouchHelperViewHolder) {
                    // Let the view holder know that this item is being moved or dragged
                    ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                    itemViewHolder.onItemSelected();
                }
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            // Restores full opacity, which a swipe lowers in onChildDraw.
            viewHolder.itemView.setAlpha(ALPHA_FULL);

            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Tell the view holder it's time to restore the idle state
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemClear();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does the same as the back view, but finishes directly without calling super.
        saveTagsToLocal();
        if (User.getUser() instanceof NoLoginUser) {
            saveJsonTags = null;
        }
        setResult(true);
        finish();
    }
}
