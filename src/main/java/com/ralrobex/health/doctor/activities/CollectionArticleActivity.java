/*
 * Lists the user's collected articles and subjects, loaded page by page with the updTime of the
 * last Article row as the cursor. After init it registers for EventBus login messages, then either
 * opens login or requests the first page. onRequestSuccess parses each row by its dataType and
 * type into one of three row classes. After a successful cancel-collect request it removes the
 * row, sliding a swiped row back first. Taps open the matching detail screen with request code 10,
 * and returning from it reloads the list. Unlike the base class, it sends requests itself from
 * onRefresh and onLoadMoreRequested and advances currentPage only when a page arrives.
 */
package com.ralrobex.health.doctor.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.sick_friends.ShareContentActivity;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthSubject2ItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthSubjectItemComponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.impl.LeftSrollDeleteListener;
import com.ralrobex.health.doctor.impl.RecycleItemTouchHelper;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.JsonUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class CollectionArticleActivity extends BaseListActivity
{

    boolean isFirst;

    @Override
    protected BaseAdapter getListAdapter()
    {
        // Each row class is bound to its own layout and item component, so rows added later must
        // be Article, SubjectData or SubjectData2 instances.
        BaseAdapter adapter = new BaseAdapter()
        {
        };
        adapter.addItemType(Article.class, R.layout.item_health_science_list,
                new HealthArticleItemComponent())
                .addItemType(SubjectData.class, R.layout.item_subject, new HealthSubjectItemComponent())
                .addItemType(SubjectData2.class, R.layout.item_subject2, new HealthSubject2ItemComponent());
        return adapter;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The swipe width is 82 dp converted to pixels; on a density-3 screen that is 246 px.
        RecycleItemTouchHelper recycleItemTouchHelper = new RecycleItemTouchHelper(mAdapter, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources()
                        .getDisplayMetrics()));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recycleItemTouchHelper);
        // Swipe handling is attached after super.initView has found dataContainer.
        itemTouchHelper.attachToRecyclerView(dataContainer);
        dataContainer.addOnItemTouchListener(new LeftSrollDeleteListener());
    }

    @Override
    public void onInitFinished()
    {
        super.onInitFinished();
        // Registration happens here, after the views exist, and is undone in onDestroy. Without a
        // login, the list waits for the login event before sending the first request.
        EventBusUtil.register(this);
        if (!User.isLogin())
        {
            toLoginActivity();
        } else
        {
            requestData(System.currentTimeMillis());
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent)
    {
        // A login message loads the list from the current time; closing the login screen without
        // logging in closes this screen too.
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction()))
        {
            requestData(System.currentTimeMillis());
        } else if (MessageManager.ACTION_LOGIN_CLOSE.equals(messageEvent.getAction()))
        {
            finish();
        }
    }

    @Override
    protected Object getResource()
    {
        return R.layout.activity_collect_article;
    }

    /**
     * @param updTime 刷新: 当前时间; 加载更多: 当前列表最后元素的时间;
     */
    private void requestData(long updTime)
    {
        // updTime is the paging cursor: the current time on refresh, and the last Article row's
        // updTime on load-more.
        RequestData requestData = new RequestData(Api.collectionArticles);
        requestData.addNVP("updTime", updTime);
        request(requestData);
    }

    @Override
    protected void initDatas()
    {
    }

    /**
     * These two callbacks stay empty because onRequestSuccess below does not call super, so the
     * base page handling never runs for this screen.
     */
    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData)
    {

    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData)
    {

    }

    @Override
    public void onRequestSuccess(Api api, Response response)
    {
        // Replaces the base handling entirely: super is not called, so BaseListActivity's
        // isLoadingData check and delayed page logic are not used here. Failed responses are
        // ignored by this method.
        if (response.isSuccess())
        {
            if (Api.collectionArticles.equals(api))
            {
                // Rows are appended in place; onRefresh has already cleared the adapter before a
                // first page is requested.
                mAdapter.setEnableLoadMore(true);
                if (mSwipeRefreshLayout != null)
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                JSONArray data = JsonUtil.parseJsonToJsonArray(response.data);
                if (data != null && data.size() > 0)
                {
                    int len = data.size();
                    for (int i = 0; i < len; i++)
                    {
                        JSONObject jsonObject = data.getJSONObject(i);
                        // dataType 2 and 13 become Article rows. dataType 6 becomes SubjectData2
                        // for type 2 and SubjectData for types 1, 3, 5 and 6. Rows of any other
                        // dataType, or dataType 6 with another type, are dropped but still count
                        // in len. Each row must carry dataType, and dataType 6 rows must carry
                        // type, since both are unboxed to int.
                        switch (jsonObject.getInteger("dataType"))
                        {
                            case 2:

                            case 13:
                                mAdapter.addData(JsonUtil.parseJsonObjectToEntity(jsonObject, Article
                                        .class));
                                break;
                            case 6:
                                int type = jsonObject.getInteger("type");
                                switch (type)
                                {
                                    case 2:
                                        mAdapter.addData(JsonUtil.parseJsonObjectToEntity(jsonObject, SubjectData2
                                                .class));
                                        break;

                                    case 1:
                                    case 3:
                                    case 5:
                                    case 6:
                                        mAdapter.addData(JsonUtil.parseJsonObjectToEntity(jsonObject, SubjectData
                                                .class));
                                        break;
                                }

                                break;
                        }
                    }
                    // Example with pageSize 15: 15 rows completes load-more, while 12 rows,
                    // counting dropped ones, ends it. currentPage moves forward only once a
                    // non-empty page arrives.
                    if (len < pageSize)
                        mAdapter.loadMoreEnd(true);
                    else
                        mAdapter.loadMoreComplete();
                    ++currentPage;
                } else
                {
                    // An empty response on an empty list shows the no-data view; on a filled list
                    // it ends load-more.
                    if (mAdapter.size() == 0)
                    {
                        //下拉刷新数据为空
                        super.onPull2RefreshSuccessNoData();
                    } else
                    {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else if (Api.cancelCollect.equals(api))
            {
                // The dataId set by requestCancelCollect is read back to find the row. Only
                // Article rows whose id, as text, equals it can match, and the first match is
                // removed.
                String dataId = (String) api.getRequestData().getNVP("dataId");
                int deletePos = -1;
                for (int i = 0; i < mAdapter.getData().size(); i++)
                {
                    Object o = mAdapter.getData().get(i);
                    if (o instanceof Article)
                    {
                        if (dataId.equals("" + ((Article) o).id))
                        {
                            deletePos = i;
                            break;
                        }
                    }
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
                View itemView = layoutManager.findViewByPosition(deletePos);
                // If the row is not found, the list is left unchanged. A row that is not laid out
                // or not swiped open is removed at once.
                if (deletePos < 0)
                {
                    return;
                }
                // A row left swiped open, for example at scrollX 246, is scrolled back to 0 over
                // 500 ms and removed when the animation ends. Removing the last row triggers
                // onRefresh, whose empty response then shows the no-data view.
                int scrollX = itemView == null ? 0 : itemView.getScrollX();
                if (Math.abs(scrollX) > 0)
                {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(itemView,
                            "scrollX", scrollX, 0);
                    objectAnimator.setDuration(500);
                    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation)
                        {
                            int value = (int) animation.getAnimatedValue();
                            itemView.scrollTo(value, 0);
                        }
                    });

                    // An effectively final copy is needed because deletePos is reassigned and so
                    // cannot be captured by the anonymous listener.
                    int tempDeletePos = deletePos;
                    objectAnimator.addListener(new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            mAdapter.remove(tempDeletePos);
                            if (mAdapter.size() == 0)//删除最后一条,刷新页面;
                            {
                                onRefresh();
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        {

                        }
                    });
                    objectAnimator.start();

                }
                else
                {
                    mAdapter.remove(deletePos);
                    if (mAdapter.size() == 0)
                    {
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(Api Api, Response data)
    {
        // The parameter shadows the class name, so Api.collectionDoctors is the static field. Only
        // that request shows a toast here; super reports the other errors.
        super.onRequestError(Api, data);
        if (Api.equals(Api.collectionDoctors))
        {
            showToast(data.msg);
        }
    }

    @Override
    public void onRefresh()
    {
        // Clears the list before the request and does not call super, so the base spinner and
        // isLoadingData are not set here.
        mAdapter.clear();
        currentPage = 0;
        requestData(System.currentTimeMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the one used in onItemClick, so any return from a detail screen
        // reloads the list.
        if (requestCode == 10)
        {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {
        Intent intent = null;

        Object item = baseQuickAdapter.getData().get(i);
        // Article rows with dataType 2 open HealthScienceContentActivity1, and dataType 13 opens
        // SpecialDetailActivity; both pass the id as a String extra. dataType 6 rows with type 4
        // also open the science screen. Other types open ShareContentActivity with a title chosen
        // by type (empty for unlisted types), the numeric ID and TYPE "1". Rows that are not
        // Article instances, and other dataTypes, open nothing.
        if (item instanceof Article)
        {
            Article article = (Article) item;
            if (article.dataType == 2)
            {
                intent = new Intent(this, HealthScienceContentActivity1.class);
                intent.putExtra("articleId", article.id + "");
                intent.putExtra("EVENT_TRACKING_FROM", "mineCollectionArticle");

            } else if (article.dataType == 13)
            {
                intent = new Intent(this, SpecialDetailActivity.class);
                intent.putExtra("EVENT_TRACKING_FROM", "mineCollectionArticle");
                intent.putExtra("articleId", article.id + "");

            } else if (article.dataType == 6)
            {
                SubjectData subjectData = (SubjectData) item;
                if (subjectData.type == 4)
                {
                    intent = new Intent(this, HealthScienceContentActivity1.class);
                    intent.putExtra("articleId", subjectData.id + "");
                    intent.putExtra("EVENT_TRACKING_FROM", "mineCollectionArticle");
                } else
                {
                    intent = new Intent(this, ShareContentActivity.class);
                    Bundle bundle = new Bundle();
                    String title = "";
                    intent.putExtra("EVENT_TRACKING_FROM", "mineCollectionArticle");
                    if (subjectData.type == 1)
                    {
                        title = "健康科普";
                    } else if (subjectData.type == 2)
                    {
                        title = "学术研究";
                    } else if (subjectData.type == 3)
                    {
                        title = "活动通告";
                    } else if (subjectData.type == 5)
                    {
                        title = "医院动态";
                    } else if (subjectData.type == 6)
                    {
                        title = "学术动态";
                    }
                    bundle.putString("TITLE", title);
                    bundle.putLong("ID", subjectData.id);
                    bundle.putString("TYPE", "1");
                    intent.putExtras(bundle);
                }

            }
        }
        if (intent != null)
        {
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {
        super.onItemChildClick(baseQuickAdapter, view, i);
        // Only the delete icon is handled. The cancel-collect dataType follows the row: 2 and 13
        // are sent as they are, and dataType 6 sends 2 for type 4 and 6 otherwise, always with the
        // row's id as text. The row is removed when the response arrives in onRequestSuccess.
        switch (view.getId())
        {
            case R.id.img_delete_article:
                Object o = baseQuickAdapter.getData().get(i);
                if (o instanceof Article)
                {
                    Article article = (Article) o;
                    if (article.dataType == 2)
                    {
                        requestCancelCollect(2, "" + article.id);
                    } else if (article.dataType == 13)
                    {
                        requestCancelCollect(13, "" + article.id);
                    } else if (article.dataType == 6)
                    {
                        SubjectData subjectData = (SubjectData) o;
                        if (subjectData.type == 4)
                        {
                            requestCancelCollect(2, "" + article.id);
                        } else
                        {
                            requestCancelCollect(6, "" + article.id);

                        }
                    }
                }
                break;

        }
    }


    @Override
    public void onLoadMoreRequested()
    {
        // The cursor is the updTime of the last row when it is an Article, otherwise of the last
        // row whose class is exactly Article. With no such row, no request is sent and the
        // load-more footer is not completed.
        Object lastItem = mAdapter.getData().isEmpty() ? null
                : mAdapter.getData().get(mAdapter.getData().size() - 1);
        Article lastArticle = lastItem instanceof Article ? (Article) lastItem
                : (Article) getLastItem(Article.class);
        // super is not called, so currentPage stays unchanged until the page arrives.
        if (lastArticle != null)
        {
            requestData(lastArticle.updTime);
        }
    }

    @Override
    protected View getNodataView()
    {
        // Replaces the base no-data layout with one showing the collection image and text.
        // onPull2RefreshSuccessNoData uses this View instead of getNodataResId.
        View view = LayoutInflater.from(this).inflate(R.layout.item_no_data_commen, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_no_datas);
        imageView.setImageResource(R.mipmap.wodeshoucang_zanwukepu);
        TextView textView = (TextView) view.findViewById(R.id.tv_no_datas);
        textView.setText("暂无收藏的科普文章");
        return view;
    }
}
