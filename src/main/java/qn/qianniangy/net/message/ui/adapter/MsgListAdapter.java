/*
 * Binds VoMsg items to list rows and sets up each row by message type. Type 4 shows plain text and
 * reports taps as order taps. Type 9 shows an empty text line. Type 10 shows the text with a
 * styled suffix and reports taps as meeting-detail taps. Any other type renders its content as
 * HTML in a WebView. Rows are reused through a ViewHolder kept in the view tag, so state set for
 * one item carries over to the next bind unless a branch resets it.
 */
package qn.qianniangy.net.message.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.message.entity.VoMsg;
import qn.qianniangy.net.message.listener.OnMsgActionListener;

public class MsgListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not copied: the adapter reads whatever list the caller passes, so changes the caller makes
     * show after notifyDataSetChanged.
     */
    private List<VoMsg> dataList;
    /**
     * May stay null; the click handlers check it before calling.
     */
    private OnMsgActionListener mListener;


    public MsgListAdapter(Context context, List<VoMsg> list) {
        super();
        this.mContext = context;
        this.dataList = list;
    }

    public void setListener(OnMsgActionListener listener) {
        mListener = listener;
    }

    public void setData(List<VoMsg> data) {
        // Must not be null, since getCount calls size on it.
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the VoMsg; the item itself is read from dataList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_msg, null);
            holder.iv_msg_type = (CircleImageView) convertView.findViewById(R.id.iv_msg_type);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.web_view = (WebView) convertView.findViewById(R.id.web_view);
            holder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoMsg vo = dataList.get(position);
        //消息类型图片
        if (TextUtils.isEmpty(vo.getIcon())) {
            // An empty or null icon falls back to the bundled drawable. Otherwise the icon path is
            // loaded against the base from ConfigPrefs.getOssUrl().
            holder.iv_msg_type.setImageResource(R.drawable.ic_msg_sys);
        } else {
            ImageTool.loadRemoteImage(mContext, holder.iv_msg_type, ConfigPrefs.getOssUrl(), vo.getIcon());
        }
        //消息类型文字
        holder.tv_type_name.setText(vo.getTypeName());
        //时间
        holder.tv_time.setText(vo.getAddtime());
        //标题
        holder.tv_title.setText(vo.getTitle());
        //描述
        final String content = vo.getContent();
        // Because rows are recycled, every branch either sets or clears the row click listener, so
        // a tap never reaches a handler bound for an earlier item.
        switch (vo.getType()) {
            //接单提醒
            case 4:
                holder.tv_desc.setVisibility(View.VISIBLE);
                holder.tv_desc.setText(content);
                holder.tv_operate.setVisibility(View.GONE);
                holder.web_view.setVisibility(View.GONE);
                // position and vo are captured as finals, so the handler reports the item bound in
                // this call.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onMsgOrderRecive(position, vo);
                        }
                    }
                });
                break;
            //会议流程通知
            case 9:
                holder.tv_desc.setVisibility(View.VISIBLE);
                // Type 9 keeps the text view visible but empty, and taps do nothing.
                holder.tv_desc.setText("");
                convertView.setOnClickListener(null);
                holder.web_view.setVisibility(View.GONE);
                break;
            //会议报名返回结果通知
            case 10:
                holder.tv_desc.setVisibility(View.VISIBLE);
                // The shown text is the content followed by a suffix. The full text, the suffix
                // and a color string are passed to TextTool.textHight for styling.
                holder.tv_desc.setText(TextTool.textHight(content + "查看详情~", "查看详情~", "#2F68EF"));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onMsgMeetDetail(position, vo);
                        }
                    }
                });
                holder.web_view.setVisibility(View.GONE);
                break;
            default:
                holder.tv_desc.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.web_view.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(null);
                // The WebView is set up and loaded again on every bind, so scrolling back to such
                // a row reloads its HTML.
                initContent(holder.web_view, content);
                break;
        }
        return convertView;
    }

    /**
     * Configures the row's WebView and loads the content, wrapped by getHtmlData, with no base
     * URL. It runs on every default-type bind, so all settings are reapplied each time.
     */
    private void initContent(WebView webView, String content) {
        //设置不使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the cache is cleared and turned off before loading, so each load
            // renders without cached resources.
            webView.clearCache(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // alert()
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // GameWebViewClient keeps link navigation inside this WebView and cancels loads on
        // certificate errors.
        webView.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = webView.getSettings();
        // 设置JS可用.
        webSettings.setJavaScriptEnabled(true);
        // js可以自动打开一个窗口.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 适应内容大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 关闭webview中缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Wide viewport plus overview mode fit the page to the row width, alongside the viewport
        // meta tag that getHtmlData adds.
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The string is loaded as a page, so the content is never fetched from a server.
        webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
    }


    class GameWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView and returns true, so the link is not handed to
            // another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时拒绝加载
            handler.cancel();
        }

    }

    private String getHtmlData(String bodyHTML) {
        // Wraps the fragment in a minimal page: the viewport meta turns off user scaling, and the
        // style scales images to full width and removes all margins. The body is inserted as is,
        // so null content becomes the text null.
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Kept in each row's tag: the fields are filled once at inflation and reused when the row is
     * recycled.
     */
    static final class ViewHolder {
        CircleImageView iv_msg_type;
        TextView tv_type_name;
        TextView tv_time;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_operate;
        WebView web_view;
    }


}
