/*
 * Shows a goods page for the id passed in the Intent extra "id". initViews binds the views and
 * click handlers, then starts two independent requests. The detail request fills voGoods and
 * renders it through showGoodsDetail, and the buyer-show request fills gv_show with the first
 * show's pictures. voGoods stays null until the detail arrives, so the actions that need it return
 * early until then. fileList and currentPic are shared by the pager, the index label and the play
 * button, and showPicState recomputes both after each page change or finished playback. Remind,
 * cart and spec actions send a logged-out user to LoginSmsActivity instead.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoBannerInfo;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.shop.adapter.FilePreviewAdapter;
import qn.qianniangy.net.shop.adapter.GoodsAttrGroupAdapter;
import qn.qianniangy.net.shop.adapter.GoodsDetailShowAdapter;
import qn.qianniangy.net.shop.adapter.GoodsParameterAdapter;
import qn.qianniangy.net.shop.adapter.GoodsServiceAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.RespGoodsDetail;
import qn.qianniangy.net.shop.entity.RespOrderShowList;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;
import qn.qianniangy.net.shop.entity.VoGoodsDetailInfo;
import qn.qianniangy.net.shop.entity.VoGoodsShow;
import qn.qianniangy.net.shop.entity.VoGoodsShowList;
import qn.qianniangy.net.shop.listener.OnAttrListener;
import qn.qianniangy.net.shop.listener.OnFilePreviewListener;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 商品详情
 */
public class GoodsDeatilActivity extends BaseActivity {

    /**
     * Read from the extra "id" in handIntent. It is sent with every request and handed to each
     * page opened from here.
     */
    private String id;
    /**
     * Stays null until the detail request succeeds, and is never cleared afterwards.
     */
    private VoGoodsDetailInfo voGoods;

    private ViewPager vp_pic;
    private TextView tv_pic_index;
    private View iv_play;
    private TextView tv_price, tv_original_price, tv_sales, tv_goods_name;
    private FullGridView gv_attr, gv_service, gv_parameter, gv_show;
    private WebView web_detail;
    private TextView tv_add_cart, tv_buy, tv_remind;

    private FilePreviewAdapter filePreviewAdapter;
    /**
     * Pager sources in page order: the video URL first when there is one, then every picture, or
     * else the cover alone. The list is rebuilt by each showGoodsDetail call.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Index into fileList of the page on screen. onPageSelected keeps it in step, and it is reset
     * to 0 when a new adapter is set.
     */
    private int currentPic = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        setTitle(true, "商品详情");
        vp_pic = findViewById(R.id.vp_pic);
        tv_pic_index = findViewById(R.id.tv_pic_index);
        iv_play = findViewById(R.id.iv_play);
        tv_price = findViewById(R.id.tv_price);
        tv_original_price = findViewById(R.id.tv_original_price);
        tv_sales = findViewById(R.id.tv_sales);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        gv_attr = findViewById(R.id.gv_attr);
        gv_service = findViewById(R.id.gv_service);
        gv_parameter = findViewById(R.id.gv_parameter);
        gv_show = findViewById(R.id.gv_show);
        web_detail = findViewById(R.id.web_detail);
        tv_add_cart = findViewById(R.id.tv_add_cart);
        tv_buy = findViewById(R.id.tv_buy);
        tv_remind = findViewById(R.id.tv_remind);

        iv_play.setOnClickListener(onClickListener);
        tv_add_cart.setOnClickListener(onClickListener);
        tv_buy.setOnClickListener(onClickListener);
        tv_remind.setOnClickListener(onClickListener);
        findViewById(R.id.tv_attr).setOnClickListener(onClickListener);
        findViewById(R.id.tv_cart).setOnClickListener(onClickListener);
        findViewById(R.id.tv_comment_all).setOnClickListener(onClickListener);
        findViewById(R.id.tv_show_all).setOnClickListener(onClickListener);

        // Tracks the visible page so that the index label, the play button and a play click all
        // refer to the same file.
        vp_pic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPic = position;
                showPicState();
            }
        });

        // Both requests start at once and finish in either order. A buyer-show click before the
        // detail has loaded does nothing, because startGoodsShow checks voGoods.
        _requestGoodsDetail();
        _requestGoodsShow();
    }

    private void _requestGoodsDetail() {
        // The loading dialog shown in onStart is closed in onFinish, which the callback pairing
        // implies runs on both success and failure.
        ApiImpl.getGoodsDetail(mContext, false, id, new ApiCallBack<RespGoodsDetail>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "加载中...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespGoodsDetail result, int what) {
            }

            @Override
            public void onSuccess(RespGoodsDetail result) {
                // On an empty response the page stays blank and voGoods stays null, so every
                // action button is inert.
                if (result == null || result.getData() == null) {
                    return;
                }
                voGoods = result.getData();
                showGoodsDetail();
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    private void showGoodsDetail() {
        // 商品图片，有视频时视频在第一页
        fileList.clear();
        if (!TextUtils.isEmpty(voGoods.getVideoUrl())) {
            fileList.add(voGoods.getVideoUrl());
        }
        List<VoBannerInfo> picList = voGoods.getPicList();
        if (picList != null) {
            for (VoBannerInfo pic : picList) {
                fileList.add(pic.getPicUrl());
            }
        }
        // The cover is used only as a fallback. With an empty video URL and a null picList,
        // fileList becomes just [coverPic].
        if (fileList.size() == 0 && !TextUtils.isEmpty(voGoods.getCoverPic())) {
            fileList.add(voGoods.getCoverPic());
        }
        // A new adapter restarts the pager at page 0, so currentPic is reset to 0 before the label
        // and play button are refreshed.
        filePreviewAdapter = new FilePreviewAdapter(mContext, fileList);
        filePreviewAdapter.setListener(onFilePreviewListener);
        vp_pic.setAdapter(filePreviewAdapter);
        currentPic = 0;
        showPicState();

        tv_goods_name.setText(voGoods.getName());
        // getPrice is numeric, since it is compared below, so it is turned into a String for
        // doubleToMoney.
        tv_price.setText("¥" + TextTool.doubleToMoney(voGoods.getPrice() + ""));
        // The original price is shown only when it is strictly higher than the price. For example,
        // 99 against 79 shows a struck-through ¥99, while 79 against 79 hides it.
        if (voGoods.getOriginalPrice() > voGoods.getPrice()) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("¥" + TextTool.doubleToMoney(voGoods.getOriginalPrice() + ""));
            // setFlags replaces every paint flag, so anti-aliasing is set in the same call as the
            // strike-through.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tv_original_price.setVisibility(View.GONE);
        }
        tv_sales.setText("销量" + voGoods.getSales() + "  库存" + voGoods.getStockNum());

        // 规格：点击任一规格打开规格选择
        if (voGoods.getAttrGroupList() != null && voGoods.getAttrGroupList().size() > 0) {
            GoodsAttrGroupAdapter attrAdapter = new GoodsAttrGroupAdapter(mContext, voGoods.getAttrGroupList());
            attrAdapter.setListener(onAttrListener);
            gv_attr.setAdapter(attrAdapter);
        }
        List<String> serviceList = voGoods.getServiceList();
        if (serviceList != null && serviceList.size() > 0) {
            // The service section, and the parameter section below it, become visible only when
            // they have entries. Otherwise they keep the visibility set in the layout.
            findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
            gv_service.setAdapter(new GoodsServiceAdapter(mContext, serviceList));
        }
        if (voGoods.getParameterList() != null && voGoods.getParameterList().size() > 0) {
            findViewById(R.id.ll_parameter).setVisibility(View.VISIBLE);
            gv_parameter.setAdapter(new GoodsParameterAdapter(mContext, voGoods.getParameterList()));
        }
        if (!TextUtils.isEmpty(voGoods.getDetail())) {
            // The HTML body is wrapped by getHtmlData so that images fit the screen width. It is
            // loaded with no base URL, so relative links in it have nothing to resolve against.
            web_detail.loadDataWithBaseURL(null, getHtmlData(voGoods.getDetail()), "text/html", "UTF-8", null);
        }

        // 已抢完：只能设置到货提醒；星选仓商品不能加入购物车
        boolean saleOver = voGoods.isSaleOver();
        // Remind and buy never show together. Add-to-cart is visible only when the goods are not
        // sold out and isXxzGoods is false.
        tv_remind.setVisibility(saleOver ? View.VISIBLE : View.GONE);
        tv_buy.setVisibility(saleOver ? View.GONE : View.VISIBLE);
        tv_add_cart.setVisibility(saleOver || voGoods.isXxzGoods() ? View.GONE : View.VISIBLE);
    }

    private void showPicState() {
        // The label is 1-based: with currentPic 0 and three files it reads "1/3". An empty list
        // gives an empty label.
        tv_pic_index.setText(fileList.size() == 0 ? "" : (currentPic + 1) + "/" + fileList.size());
        // The bounds check covers an empty fileList. A page counts as a video only when its URL
        // ends in mp4, and only such pages show the play button.
        boolean isVideo = currentPic < fileList.size() && fileList.get(currentPic).endsWith("mp4");
        iv_play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport is fixed to the device width with zoom turned off. Every image is scaled to
        // the full width, and default margins are removed.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    // 买家秀：展示第一条的图片和视频
    private void _requestGoodsShow() {
        // No loading dialog is shown here, and a failure leaves gv_show as the layout set it.
        ApiImpl.orderShowList(mContext, false, id, 1, new ApiCallBack<RespOrderShowList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOrderShowList result, int what) {
            }

            @Override
            public void onSuccess(RespOrderShowList result) {
                if (result == null) {
                    return;
                }
                VoGoodsShowList data = result.getData();
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    return;
                }
                // Only the first show is used. Its pictures fill the grid, and tapping any cell
                // opens the full buyer-show page.
                VoGoodsShow show = data.getList().get(0);
                if (show.getPicList() != null && show.getPicList().size() > 0) {
                    gv_show.setVisibility(View.VISIBLE);
                    gv_show.setAdapter(new GoodsDetailShowAdapter(mContext, show.getPicList()));
                    // The tapped position is ignored, so every cell leads to the same page.
                    gv_show.setOnItemClickListener((parent, view, position, rowId) -> startGoodsShow());
                }
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void _requestGoodsRemind() {
        // Registers an arrival reminder for this goods id. On success the server's message is
        // shown as a toast, and the dialog is closed in onFinish.
        ApiImpl.goodsRemind(mContext, false, id, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData result, int what) {
            }

            @Override
            public void onSuccess(RespNoData result) {
                if (result != null) {
                    BaseToast.showToast(mContext, result.getMsg());
                }
            }

            @Override
            public void onFail(int retCode) {
            }

            @Override
            public void onUpProgress(long total, long current, float percent, long speed) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * 规格弹框
     *
     * @param actionModel 0查看规格 1加入购物车 2立即购买
     */
    private void showGoodsAction(int actionModel) {
        // Does nothing until the detail has loaded, because GoodsActionActivity needs voGoods.
        if (voGoods == null) {
            return;
        }
        // A logged-out user is sent to login, and must tap again after logging in to open the spec
        // dialog.
        if (!UserPrefs.isLogin()) {
            startActivity(new Intent(mContext, LoginSmsActivity.class));
            return;
        }
        GoodsActionActivity.actionStart(this, actionModel, voGoods, null);
    }

    private void startGoodsShow() {
        if (voGoods == null) {
            return;
        }
        // Cover, name and price come from voGoods, which is why the null check above is needed.
        Intent intent = new Intent(mContext, OrderShowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("coverUrl", voGoods.getCoverPic());
        intent.putExtra("goodsName", voGoods.getName());
        intent.putExtra("goodsPrice", voGoods.getPrice());
        startActivity(intent);
    }

    /**
     * Any spec tap opens the spec dialog in mode 0. The chosen group, child and attribute are not
     * passed on.
     */
    private OnAttrListener onAttrListener = new OnAttrListener() {
        @Override
        public void onSelectAttr(int posGroup, int posChild, VoGoodsAttrChild childAttr) {
            showGoodsAction(0);
        }
    };

    private OnFilePreviewListener onFilePreviewListener = new OnFilePreviewListener() {
        @Override
        public void onPlayCompletion() {
            // When a video finishes, showPicState shows the play button again for the current
            // page.
            showPicState();
        }

        @Override
        public void onSvClick(boolean isPlaying) {
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.iv_play) {
                // The play button is hidden and a loading dialog is shown before the adapter
                // starts playing the file at currentPic.
                iv_play.setVisibility(View.GONE);
                BaseDialog.showDialogLoading(mContext, "加载中...");
                filePreviewAdapter.startPlay(mContext, currentPic);
            } else if (vid == R.id.tv_attr) {
                showGoodsAction(0);
            } else if (vid == R.id.tv_add_cart) {
                showGoodsAction(1);
            } else if (vid == R.id.tv_buy) {
                showGoodsAction(2);
            } else if (vid == R.id.tv_remind) {
                // Remind and cart require login, as showGoodsAction does. The comment list and the
                // buyer-show page do not.
                if (!UserPrefs.isLogin()) {
                    startActivity(new Intent(mContext, LoginSmsActivity.class));
                } else {
                    _requestGoodsRemind();
                }
            } else if (vid == R.id.tv_cart) {
                if (!UserPrefs.isLogin()) {
                    startActivity(new Intent(mContext, LoginSmsActivity.class));
                } else {
                    startActivity(new Intent(mContext, GoodsCarActivity.class));
                }
            } else if (vid == R.id.tv_comment_all) {
                Intent intent = new Intent(mContext, OrderAppraiseActivity.class);
                intent.putExtra("goodsId", id);
                startActivity(intent);
            } else if (vid == R.id.tv_show_all) {
                startGoodsShow();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause, so each resume has a matching pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager and its player exist only once the goods have loaded.
        if (filePreviewAdapter != null) {
            filePreviewAdapter.release();
        }
    }
}
