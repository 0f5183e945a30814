/*
 * Shows goods from the server in a two-column pull-to-refresh grid, filtered by category, hot
 * flag, sort code and, in search mode, by the keyword in the search box. In search mode it first
 * downloads every goods id and name into the local goods table, then shows a history panel read
 * from the search table and, while the user types, a list of cached goods whose names contain the
 * text. Submitting a keyword (search button, keyboard search action or history tag) records it in
 * history, resets sort to 0 and requests page 1. The sort tabs change sort and reload page 1. The
 * request callbacks and listeners share page, sort, dataList, goodsList and searchGoodsList, and
 * initViews reads isSearch and title, so the values from handIntent must be in place before it
 * runs.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.TagFlowView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.db.DBGoodsHelper;
import cn.melvalix.library.db.DBSearchHelper;
import cn.melvalix.library.db.Goods;
import cn.melvalix.library.db.Search;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespGoodsSearchList;
import cn.melvalix.library.network.entity.VoGoodsSearch;
import cn.melvalix.library.network.entity.VoGoodsSearchList;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.GoodsListAdapter;
import qn.qianniangy.net.shop.adapter.SearchGoodsAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsList;
import qn.qianniangy.net.shop.entity.VoGoods;
import qn.qianniangy.net.shop.entity.VoGoodsList;
import qn.qianniangy.net.shop.listener.OnGoodsListener;
import qn.qianniangy.net.shop.listener.OnGoodsSearchListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 商品列表展示
 */
public class GoodsActivity extends BaseActivity {

    /**
     * Log tag used when reporting how many goods rows were saved.
     */
    private static final String TAG = "plugin-shop:GoodsActivity";

    private RelativeLayout rl_header_top;
    private LinearLayout ll_header_normal;
    private LinearLayout ll_header_search;
    private LinearLayout ll_body_goods;
    private LinearLayout ll_body_search;
    private InputEditText edit_search;
    private TextWatcher watcher;
    private TextView tv_clear;
    private TagFlowView tagflow_history;
    private LinearLayout ll_search;
    private ListView lv_search;
    private SearchGoodsAdapter searchGoodsAdapter;
    /**
     * 列表相关变量
     */
    private PullToRefreshGridView pgv_data;
    private GridView gv_goods;
    private GoodsListAdapter goodsListAdapter;
    private TextView tv_nodata;
    /**
     * Replaced by handIntent; getStringExtra gives null when the extra is absent, so this and
     * title can end up null.
     */
    private String cateId = "";
    private String title = "";
    /**
     * One-based page number: reset to 1 on refresh, incremented on load-more, and decremented
     * again when a load-more request fails.
     */
    private int page = 1;
    private int sort = 0; //默认 0综合，1销量升序，2销量降序，3价格升序，4价格降序
    /**
     * Stays -1 when the intent has no isHot extra, and is passed unchanged to every page request.
     */
    private int isHot = -1;
    private TextView tv_zonghe, tv_xiaoliang, tv_jiage;
    /**
     * Data part of the latest successful page response; each new response replaces it.
     */
    VoGoodsList voGoodsList;
    // 当前展示的商品集合
    private List<VoGoods> dataList = new ArrayList<VoGoods>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Chooses between the two startup paths in initViews and is sent with every page request.
     */
    private boolean isSearch = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Missing extras fall back to null strings, isHot -1, sort 0 and isSearch false.
     */
    @Override
    protected void handIntent(Intent intent) {
        cateId = intent.getStringExtra("cateId");
        title = intent.getStringExtra("title");
        isHot = intent.getIntExtra("isHot", -1);
        sort = intent.getIntExtra("sort", 0);
        isSearch = intent.getBooleanExtra("isSearch", false);
    }


    /**
     * Views are bound by initPullRefreshView and initEvents before either branch touches them. In
     * normal mode no request is made here directly; loading starts from pgv_data.doPullRefreshing.
     */
    @Override
    protected void initViews() {
        rl_header_top = findViewById(R.id.rl_header_top);
        initPullRefreshView();
        initEvents();
        if (isSearch) {
            _requestGoodsAll();
        } else {
            setTitle(true, title);
            ll_header_normal.setVisibility(View.VISIBLE);
            ll_header_search.setVisibility(View.GONE);
            ll_body_goods.setVisibility(View.VISIBLE);
            ll_body_search.setVisibility(View.GONE);
            pgv_data.doPullRefreshing(true, 200);
        }
    }

    /**
     * Fetches the full goods catalogue, replaces the local goods table with id and name pairs, and
     * then switches the screen to the search panel.
     */
    private void _requestGoodsAll() {
        SysImpl.allGoods(mContext, false, new ApiCallBack<RespGoodsSearchList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespGoodsSearchList result) {
                // Each null level returns early without touching the database, so any earlier
                // cached rows stay as they were.
                if (result == null) {
                    return;
                }
                VoGoodsSearchList voGoodsSearchList = result.getData();
                if (voGoodsSearchList == null) {
                    return;
                }
                List<VoGoodsSearch> goodsList = voGoodsSearchList.getGoodsList();
                if (goodsList == null) {
                    return;
                }

                //保存商品数据
                if (goodsList != null && goodsList.size() > 0) {
                    DBGoodsHelper.deleteAll();
                    Goods goods = null;
                    for (int i = 0; i < goodsList.size(); i++) {
                        VoGoodsSearch voGood = goodsList.get(i);
                        goods = new Goods();
                        // TextUtils.isEmpty covers both null and "", so every stored id and name
                        // is non-null.
                        goods.setId(TextUtils.isEmpty(voGood.getId()) ? "" : voGood.getId());
                        goods.setName(TextUtils.isEmpty(voGood.getName()) ? "" : voGood.getName());
                        DBGoodsHelper.add(goods);
                    }
                }

                LogUtil.e(TAG, "全部商品数据已保存：" + DBGoodsHelper.queryCount());

            }

            @Override
            public void onFail(int error) {

            }

            @Override
            public void onUpProgress(long total, long current, float percent, long eta) {

            }

            @Override
            public void onHandle(RespGoodsSearchList result, int type) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Hides the normal header and goods body and shows the history panel, with the
                // suggestion list hidden until text is typed.
                BaseDialog.dismissDialog();
                ll_header_normal.setVisibility(View.GONE);
                ll_header_search.setVisibility(View.VISIBLE);
                ll_body_goods.setVisibility(View.GONE);
                ll_body_search.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);

                querySearchHistory();
                // The search button gets its listener only here, so it does nothing outside search
                // mode.
                findViewById(R.id.tv_search).setOnClickListener(onClickListener);
                findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialogDeleteHistory();

                    }
                });

                // filterData reads this field; until this assignment it is null and typing finds
                // no suggestions.
                goodsList = DBGoodsHelper.queryGoodsList();


            }
        });
    }

    /**
     * 清空搜索记录对话框
     */
    private void showDialogDeleteHistory() {
        // Confirming deletes every search record and redraws the now-empty tag panel.
        BaseDialog.showDialog(mContext,
                null, "确定删除全部搜索历史吗？",
                "取消", "确定",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DBSearchHelper.deleteAll();
                        querySearchHistory();
                    }
                }, false);
    }

    /**
     * Rows from the search table, rebuilt by querySearchHistory.
     */
    private List<Search> searchHistoryList;
    /**
     * Cached goods from the local table, used as the source for name filtering.
     */
    private List<Goods> goodsList = null;
    /**
     * Matches for the current text; filterData clears and refills this same list, which the
     * suggestion adapter also holds.
     */
    private List<Goods> searchGoodsList = null;

    /**
     * 获取搜索历史
     */
    private void querySearchHistory() {
        // Rebuilds the history tags from scratch. Tapping a tag fills the box, moves the cursor to
        // the end, records the keyword again, resets sort to 0 and loads page 1.
        searchHistoryList = DBSearchHelper.querySearchList();
        if (searchHistoryList == null)
            searchHistoryList = new ArrayList<>();

        tagflow_history.removeAllViews();
        // A single params object with a 5dp margin on every side is passed to each addView call.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dip2px(mContext, 5f);
        mlp.setMargins(margin, margin, margin, margin);
        for (int i = 0; i < searchHistoryList.size(); i++) {
            final Search vo = searchHistoryList.get(i);
            View view = getLayoutInflater().inflate(R.layout.view_gv_item_serach_history, null);
            TextView tv_keyword = view.findViewById(R.id.tv_keyword);
            tv_keyword.setText(vo.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = vo.getName();
                    edit_search.setText(name);
                    edit_search.setSelection(name.length());
                    updateHistory(name);
                    sort = 0;
                    initSortBar();
                    _requestGoods(true);

                }
            });
            tagflow_history.addView(view, mlp);
        }
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void closeSoftInputFromWindow() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds the header, search and grid views. The grid starts with only pull-down refresh
     * enabled; loading more is turned on later by _requestGoods when fewer items than rowCount are
     * shown.
     */
    private void initPullRefreshView() {
        ll_header_normal = findViewById(R.id.ll_header_normal);
        ll_header_search = findViewById(R.id.ll_header_search);
        ll_body_goods = findViewById(R.id.ll_body_goods);
        ll_body_search = findViewById(R.id.ll_body_search);
        ll_search = findViewById(R.id.ll_search);
        lv_search = findViewById(R.id.lv_search);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsActivity.this.finish();
            }
        });
        edit_search = findViewById(R.id.edit_search);
        // Android also calls this watcher for programmatic setText, so choosing a history tag or a
        // suggestion runs the filter as well.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("===========", start + "," + before + "," + count);
                // Clearing the search box returns from the results to the history panel; typed
                // text lists the cached goods whose names contain it.
                String keyword = edit_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ll_body_goods.setVisibility(View.GONE);
                    ll_search.setVisibility(View.GONE);
                    ll_body_search.setVisibility(View.VISIBLE);
                } else {
                    filterData(keyword);
                    // The adapter is created lazily on the first non-empty text and reused after
                    // that.
                    if (searchGoodsAdapter == null) {
                        searchGoodsAdapter = new SearchGoodsAdapter(mContext, searchGoodsList, keyword);
                        searchGoodsAdapter.setListener(onGoodsSearchListener);
                        lv_search.setAdapter(searchGoodsAdapter);
                    } else {
                        searchGoodsAdapter.setData(searchGoodsList, keyword);
                    }
                    // The suggestion panel is shown only when at least one cached name matches.
                    ll_search.setVisibility(searchGoodsList.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edit_search.addTextChangedListener(watcher);
        // Only the keyboard's search action is handled, and an empty keyword is ignored. Returning
        // false leaves the event unconsumed.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = edit_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        sort = 0;
                        ll_search.setVisibility(View.GONE);
                        ll_body_search.setVisibility(View.GONE);
                        ll_body_goods.setVisibility(View.VISIBLE);
                        updateHistory(keyword);
                        initSortBar();
                        _requestGoods(true);
                        closeSoftInputFromWindow();
                    }
                }
                return false;
            }
        });
        edit_search.requestFocus();

        tv_clear = findViewById(R.id.tv_clear);
        tagflow_history = findViewById(R.id.tagflow_history);


        tv_nodata = findViewById(R.id.tv_nodata);
        pgv_data = findViewById(R.id.pgv_data);
        // Initially only pull-down refresh is enabled. Scroll and pull-up loading are decided
        // after each response.
        pgv_data.setPullRefreshEnabled(true);
        pgv_data.setScrollLoadEnabled(false);
        pgv_data.setPullLoadEnabled(false);
        pgv_data.setOnRefreshListener(mRefreshListener);
        gv_goods = pgv_data.getRefreshableView();
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_goods.setVerticalScrollBarEnabled(false);
        // Two columns with 10dp converted to pixels for both row and column spacing.
        gv_goods.setNumColumns(2);
        gv_goods.setVerticalSpacing(DensityUtil.dip2px(mContext, 10f));
        gv_goods.setHorizontalSpacing(DensityUtil.dip2px(mContext, 10f));

        // The adapter is created here with the current dataList, so the null-adapter branches in
        // _requestGoods only matter if it is never set up.
        goodsListAdapter = new GoodsListAdapter(mContext, dataList);
        goodsListAdapter.setListener(onGoodsListener);
        gv_goods.setAdapter(goodsListAdapter);

    }

    /**
     * Pull-down reloads from page 1; pull-up asks for the next page.
     */
    private PullToRefreshBase.OnRefreshListener<GridView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            _requestGoods(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            _requestGoods(false);
        }
    };

    /**
     * Computes the page to request, then sends category, sort, hot flag, search flag and the box
     * text. The keyword is always read from edit_search, even outside search mode.
     */
    private void _requestGoods(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ApiImpl.getGoodsList(mContext, false, page, cateId, sort, isHot, isSearch, edit_search.getText().toString(), new ApiCallBack<RespGoodsList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespGoodsList result) {
                if (result == null) {
                    return;
                }
                voGoodsList = result.getData();
                if (voGoodsList == null) {
                    return;
                }
                List<VoGoods> goodsList = voGoodsList.getGoodsList();
                // A missing row count is treated as 0. That makes every "fewer than rowCount"
                // check false, so loading more stays disabled.
                int rowCount = voGoodsList.getRowCount() != null ? voGoodsList.getRowCount() : 0;
                if (goodsList != null) {
                    if (isRefresh) {
                        // A refresh discards the previous items and shows only the new page.
                        dataList = goodsList;
                    } else {
                        if (goodsListAdapter != null) {
                            // Load-more appends only while fewer items than rowCount are shown.
                            // Example: rowCount 25, 20 shown, a page of 5 brings the count to 25,
                            // so the check below (25 < 25) is false and load-more is switched off.
                            if (goodsListAdapter.getCount() < rowCount) {
                                dataList.addAll(goodsList);
                            }
                        }
                    }
                    if (goodsListAdapter == null) {
                        goodsListAdapter = new GoodsListAdapter(mContext, dataList);
                        goodsListAdapter.setListener(onGoodsListener);
                        gv_goods.setAdapter(goodsListAdapter);
                    } else {
                        goodsListAdapter.setData(dataList);
                    }
                    if (goodsListAdapter.getCount() < rowCount) {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(true);
                        pgv_data.setPullLoadEnabled(true);
                    } else {
                        pgv_data.setPullRefreshEnabled(true);
                        pgv_data.setScrollLoadEnabled(false);
                        pgv_data.setPullLoadEnabled(false);
                    }

                }
            }

            @Override
            public void onFail(int error) {
                // Undoes the increment from a failed load-more, so the next pull-up asks for the
                // same page again. Example: loading page 3 fails, page goes back to 2, and the
                // next attempt requests 3. The page > 1 guard keeps it at least 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long eta) {

            }

            @Override
            public void onHandle(RespGoodsList result, int type) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Skips all view updates once the activity is gone or closing.
                if (mContext == null || mContext.isDestroyed() || mContext.isFinishing()) return;
                // Any finished request leaves the goods grid visible and the history and
                // suggestion panels hidden.
                ll_search.setVisibility(View.GONE);
                ll_body_search.setVisibility(View.GONE);
                ll_body_goods.setVisibility(View.VISIBLE);
                if (edit_search != null)
                    edit_search.clearFocus();
                // Both completion calls are made, so whichever refresh indicator was running
                // stops.
                pgv_data.onPullDownRefreshComplete();
                pgv_data.onPullUpRefreshComplete();

                // Shows the empty-state text when the grid has no items, including after a failed
                // first load.
                if (goodsListAdapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                } else {
                    tv_nodata.setVisibility(goodsListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * A tapped grid item opens its detail page.
     */
    private OnGoodsListener onGoodsListener = new OnGoodsListener() {
        @Override
        public void onGoodsDetail(int position, VoGoods vo) {
            startGoodsDetail(vo);
        }

    };

    /**
     * Passes only the goods id, under the extra "id".
     */
    private void startGoodsDetail(VoGoods vo) {
        Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
        intent.putExtra("id", vo.getId());
        startActivity(intent);
    }

    /**
     * Binds the three sort tabs to the shared click listener and paints the initial sort state
     * taken from the intent.
     */
    private void initEvents() {
        tv_zonghe = findViewById(R.id.tv_zonghe);
        tv_zonghe.setOnClickListener(onClickListener);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_xiaoliang.setOnClickListener(onClickListener);
        tv_jiage = findViewById(R.id.tv_jiage);
        tv_jiage.setOnClickListener(onClickListener);
        initSortBar();
    }

    /**
     * Shared by the search button and the three sort tabs. An empty keyword returns before the
     * shared reload at the end. tv_xiaoliang switches from 1 to 2 and from any other code to 1.
     * tv_jiage switches from 4 to 3 and from any other code to 4, so its first tap gives 4.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_search) {
                String keyword = edit_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                } else {
                    sort = 0;
                    ll_search.setVisibility(View.GONE);
                    ll_body_search.setVisibility(View.GONE);
                    ll_body_goods.setVisibility(View.VISIBLE);
                    updateHistory(keyword);
                    closeSoftInputFromWindow();
                    _requestGoods(true);
                }
            } else if (id == R.id.tv_zonghe) {
                sort = 0;
            } else if (id == R.id.tv_xiaoliang) {
                if (sort == 1) {
                    sort = 2;
                } else {
                    sort = 1;
                }
            } else if (id == R.id.tv_jiage) {
                if (sort == 4) {
                    sort = 3;
                } else {
                    sort = 4;
                }
            }
            initSortBar();
            _requestGoods(true);

        }
    };

    /**
     * Colours the active tab with #FF472C and the others with #666666. The sales arrow is up for 1
     * and down for 2, and the price arrow is down for 4 and up for 3. A code outside 0 to 4 leaves
     * the bar unchanged.
     */
    private void initSortBar() {
        Drawable nor = getResources().getDrawable(R.drawable.ic_sort_normal);
        Drawable down = getResources().getDrawable(R.drawable.ic_sort_down);
        Drawable up = getResources().getDrawable(R.drawable.ic_sort_up);
        switch (sort) {
            case 0:
                tv_zonghe.setTextColor(Color.parseColor("#FF472C"));
                tv_xiaoliang.setTextColor(Color.parseColor("#666666"));
                tv_jiage.setTextColor(Color.parseColor("#666666"));
                tv_xiaoliang.setCompoundDrawablesWithIntrinsicBounds(null, null, nor, null);
                tv_jiage.setCompoundDrawablesWithIntrinsicBounds(null, null, nor, null);
                break;
            case 1:
            case 2:
                tv_zonghe.setTextColor(Color.parseColor("#666666"));
                tv_xiaoliang.setTextColor(Color.parseColor("#FF472C"));
                tv_jiage.setTextColor(Color.parseColor("#666666"));
                tv_xiaoliang.setCompoundDrawablesWithIntrinsicBounds(null, null, sort == 1 ? up : down, null);
                tv_jiage.setCompoundDrawablesWithIntrinsicBounds(null, null, nor, null);
                break;
            case 3:
            case 4:
                tv_zonghe.setTextColor(Color.parseColor("#666666"));
                tv_xiaoliang.setTextColor(Color.parseColor("#666666"));
                tv_jiage.setTextColor(Color.parseColor("#FF472C"));
                tv_xiaoliang.setCompoundDrawablesWithIntrinsicBounds(null, null, nor, null);
                tv_jiage.setCompoundDrawablesWithIntrinsicBounds(null, null, sort == 4 ? down : up, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is notified in onResume and onPause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    /**
     * Choosing a suggestion fills the box, which also runs the watcher, then hides the keyboard,
     * returns to the history panel, records the name and opens the detail page with the cached
     * goods id.
     */
    private OnGoodsSearchListener onGoodsSearchListener = new OnGoodsSearchListener() {
        @Override
        public void onGoodsSearchDetail(int position, Goods vo) {
            String name = vo.getName();
            edit_search.setText(name);
            edit_search.setSelection(name.length());
            closeSoftInputFromWindow();

            ll_search.setVisibility(View.GONE);
            ll_body_goods.setVisibility(View.GONE);
            ll_body_search.setVisibility(View.VISIBLE);

            updateHistory(name);

            Intent intent = new Intent(mContext, GoodsDeatilActivity.class);
            intent.putExtra("id", vo.getId());
            startActivity(intent);

        }

        @Override
        public void onSearchHistory(int position, Search vo) {

        }
    };

    /**
     * 过滤数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Reuses the same list object so the suggestion adapter keeps its reference. Matching is a
        // case-sensitive substring test: "tea" matches "green tea" but not "Tea", and goods with
        // empty names are skipped.
        if (searchGoodsList == null) {
            searchGoodsList = new ArrayList<>();
        } else {
            searchGoodsList.clear();
        }
        String name = "";
        if (goodsList != null && goodsList.size() > 0) {
            for (Goods goods : goodsList) {
                name = goods.getName();
                if (!TextUtils.isEmpty(filterStr) && !TextUtils.isEmpty(name)) {
                    if (name.contains(filterStr)) {
                        searchGoodsList.add(goods);
                    }
                }
            }
        }
    }


    /**
     * Deletes every stored row with the same keyword before adding one with the current time, so
     * each keyword is kept once with its latest search time. Then redraws the tags.
     */
    private void updateHistory(String keyword) {
        List<Search> oldList = DBSearchHelper.querySearchListByKeyword(keyword);
        if (oldList != null) {
            for (Search item : oldList) {
                DBSearchHelper.del(item.getId());
            }
        }
        Search vo = new Search();
        vo.setName(keyword);
        vo.setSearchTime(System.currentTimeMillis());
        DBSearchHelper.add(vo);
        querySearchHistory();
    }

    /**
     * Removes the listeners from edit_search and hides the keyboard before nulling it. The
     * onFinish in _requestGoods checks for a destroyed activity and a null edit_search before
     * touching it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseDialog.dismissDialog();
        edit_search.clearFocus();
        edit_search.removeTextChangedListener(watcher);
        closeSoftInputFromWindow();
        edit_search.setOnEditorActionListener(null);
        edit_search.clearMemoryLeak();
        edit_search = null;
    }
}
