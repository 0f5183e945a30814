/*
 * Shows the comments for one goods item in a pull-to-refresh list and loads them from the server
 * one page at a time. handIntent reads the goods id, and initViews sets up the list and starts a
 * pull-down refresh. The refresh listener calls _requestGoodsComment, whose callback merges each
 * page into dataList, creates or updates the adapter, and enables pull-up loading only while fewer
 * items are shown than the server's row count. When every row is loaded, a footer is appended, and
 * the next pull-down removes it first. Tapping a comment image opens PreviewActivity, and
 * updateVideoCover can fill video covers from mp4 frames.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase.OnRefreshListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.GoodsCommentAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsComment;
import qn.qianniangy.net.shop.entity.VoComment;
import qn.qianniangy.net.shop.entity.VoCommentMedia;
import qn.qianniangy.net.shop.entity.VoGoodsComment;
import qn.qianniangy.net.shop.listener.OnCommentListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 订单评价
 */
public class OrderAppraiseActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderAppraiseActivity";

    private VideoCoverTask coverTask;

    private TextView tv_nodata;
    private PullToRefreshListView pl_data;
    private ListView lv_data;

    /**
     * Backs the adapter. A pull-down replaces this reference with the list from the response, and
     * a pull-up appends the new page to it.
     */
    private List<VoComment> dataList = new ArrayList<>();

    private GoodsCommentAdapter adapter;

    /**
     * Set from the "goodsId" extra, and getStringExtra returns null when that extra is absent,
     * replacing this default.
     */
    private String goodsId = "";
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    /**
     * The footer currently attached to the list, or null when there is none; removeFooterView
     * relies on the null to skip.
     */
    View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pull_refresh_list;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        goodsId = intent.getStringExtra("goodsId");
    }

    @Override
    protected void initViews() {
        setTitle(true, "商品评价");
        initPullRefreshView();
        // Starts the first load through the refresh listener, so page 1 takes the same path as a
        // manual pull-down.
        pl_data.doPullRefreshing(true, 300L);
    }

    private void initPullRefreshView() {
        pl_data = (PullToRefreshListView) findViewById(R.id.pl_data);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        pl_data.setPullRefreshEnabled(true);
        // Pull-up loading stays off until a response shows that more rows exist than are loaded.
        pl_data.setScrollLoadEnabled(false);
        pl_data.setPullLoadEnabled(false);
        pl_data.setOnRefreshListener(mRefreshListener);
        lv_data = pl_data.getRefreshableView();

        lv_data.setCacheColorHint(Color.TRANSPARENT);
        lv_data.setDivider(null);
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 1));
        lv_data.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_data.setVerticalScrollBarEnabled(false);
    }

    private OnRefreshListener<ListView> mRefreshListener = new OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestGoodsComment(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestGoodsComment(false);
        }
    };

    /**
     * 分页请求商品评价，下拉时从第一页重新加载
     */
    private void _requestGoodsComment(final boolean isRefresh) {

        // page resets to 1 on pull-down and advances by one on pull-up, before the request is
        // sent; a failed pull-up steps page back, so the next pull-up asks for that page again.
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        if (isRefresh) {
            // addFooterView inflates a new view on each call, so removing the old footer before a
            // reload keeps two footers from stacking when the reloaded list again reaches
            // rowCount.
            removeFooterView();
        }

        ApiImpl.getGoodsComment(mContext, false, goodsId, page, new ApiCallBack<RespGoodsComment>() {

            @Override
            public void onStart() {
            }


            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onSuccess(RespGoodsComment response) {
                // A null response or null data returns early, leaving the list and paging state as
                // they were.
                if (response == null) {
                    return;
                }

                VoGoodsComment vo = response.getData();
                if (vo == null) {
                    return;
                }

                List<VoComment> list = vo.getData();
                int rowCount = 0;
                // A missing row count counts as 0, which makes the checks below treat the list as
                // complete.
                if (vo.getRowCount() != null) {
                    rowCount = vo.getRowCount();
                }

                if (list != null) {
                    if (isRefresh){
                        // Takes the response list object itself, so later pull-ups append into
                        // that same list.
                        dataList = list;
                    }else{
                        // Appends only while fewer items are shown than rowCount. For example,
                        // with rowCount 25 and 20 shown, the next page is appended; once 25 are
                        // shown, further pages are dropped.
                        if (adapter != null && adapter.getCount() < rowCount) {
                            dataList.addAll(list);
                        }
                    }

                    if (adapter == null) {
                        adapter = new GoodsCommentAdapter(mContext, dataList, onCommentListener);
                        lv_data.setAdapter(adapter);
                    } else {
                        adapter.setData(dataList);
                    }

                    // Example: with rowCount 25, page 1 shows 10 items, so pull-up loading turns
                    // on. Once 25 are shown, it turns off and the footer is added. With rowCount
                    // 0, no footer is added.
                    if (adapter.getCount() < rowCount) {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(true);
                        pl_data.setPullLoadEnabled(true);
                    } else {
                        pl_data.setPullRefreshEnabled(true);
                        pl_data.setScrollLoadEnabled(false);
                        pl_data.setPullLoadEnabled(false);

                        if (rowCount>0)
                            addFooterView();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Both completion calls are made, which ends whichever gesture started the
                // request.
                pl_data.onPullDownRefreshComplete();
                pl_data.onPullUpRefreshComplete();
                // The empty-state text shows while no adapter exists yet, that is, before any
                // successful response with a list, and also when the adapter holds no items.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int error) {
                if (!isRefresh) {
                    page -= 1;
                }
            }

            @Override
            public void onHandle(RespGoodsComment vo, int errno) {
            }

            @Override
            public void onHandJson(String json) {
            }
        });
    }

    @SneakyThrows
    private void updateVideoCover() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                VoComment item = dataList.get(i);
                List<VoCommentMedia> mediaList = item.getMediaList();
                if (mediaList != null) {
                    for (int j = 0; j < mediaList.size(); j++) {
                        VoCommentMedia media = mediaList.get(j);

                        if (media.getType().equals("video")) {
                            String videoUrl = media.getUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                // A relative path is prefixed with the OSS base URL, so "a/b.mp4"
                                // becomes the base followed by "a/b.mp4".
                                if (!media.getUrl().startsWith("http")
                                        && !media.getUrl().startsWith("HTTP")) {
                                    videoUrl = ConfigPrefs.getOssUrl() + videoUrl;
                                }

                                if (videoUrl.endsWith("mp4") || videoUrl.endsWith("MP4")) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    try {
                                        retriever.setDataSource(videoUrl, new HashMap<String, String>());
                                        // getFrameAtTime takes microseconds, so 1 asks for a frame
                                        // at the very start of the video.
                                        Bitmap bitmap = retriever.getFrameAtTime(1);
                                        media.setCover(bitmap);
                                    } catch (RuntimeException e) {
                                        // A source that cannot be opened or decoded leaves that
                                        // item's cover unchanged, and the loop moves on to the
                                        // next media item.
                                        e.printStackTrace();
                                    } finally {
                                        // Releases the retriever's native resources whether or not
                                        // a frame was read.
                                        retriever.release();
                                    }
                                }
                            } else {
                                // A video with an empty URL gets no cover.
                                media.setCover(null);
                            }
                        }
                        mediaList.set(j, media);
                    }
                }
                item.setMediaList(mediaList);

                dataList.set(i, item);
            }
        }
    }

    /**
     * Runs updateVideoCover on the AsyncTask background thread and always reports true. The other
     * hooks only call super.
     */
    private class VideoCoverTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            updateVideoCover();
            return true;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    private void addFooterView() {
        // Inflated with no parent, so the ListView supplies the layout params when the footer is
        // added.
        footerView = getLayoutInflater().inflate(R.layout.view_list_foot, null);
        lv_data.addFooterView(footerView);
    }

    private void removeFooterView() {
        if (footerView != null) {
            lv_data.removeFooterView(footerView);
            footerView = null;
        }

    }

    /**
     * Collects the URLs of every media item in the tapped comment and opens PreviewActivity at the
     * tapped index. The URLs are passed as stored, relative ones included, with the OSS base sent
     * separately as "ossUrl".
     */
    private OnCommentListener onCommentListener = new OnCommentListener() {

        @Override
        public void onCommentPicClick(int index, List<VoCommentMedia> urls) {
            // A null or empty media list opens nothing.
            if (urls != null && urls.size() > 0) {

                ArrayList<String> _urls = new ArrayList<>();

                for (VoCommentMedia vo : urls) {
                    _urls.add(vo.getUrl());
                }

                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putStringArrayListExtra("urls", _urls);
                intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                intent.putExtra("currentPosition", index);
                startActivity(intent);

            }
        }

        ;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to UmApp, so the two calls stay paired with this activity's
        // lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
