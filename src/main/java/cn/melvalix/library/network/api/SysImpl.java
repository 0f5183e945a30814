/*
 * Static entry points, one per backend endpoint, each building what ApiRequest needs and starting
 * it at once. Every method creates an HttpResult for its response class, fills HttpParams, pairs
 * ApiConfig.getBaseApi() with the endpoint's route name and calls one start method. The
 * configuration, plugin, version, goods and cart calls use GET; the two uploads use the multipart
 * POST; the delete uses the form POST. Results arrive only through the passed ApiCallBack, so
 * nothing is returned to the caller.
 */
package cn.melvalix.library.network.api;

import android.content.Context;

import cn.melvalix.library.network.entity.RespCartList;
import cn.melvalix.library.network.entity.RespConfig;
import cn.melvalix.library.network.entity.RespGoodsSearchList;
import cn.melvalix.library.network.entity.RespHotGoodsList;
import cn.melvalix.library.network.entity.RespPluginList;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.RespUploadLIst;
import cn.melvalix.library.network.entity.RespVersion;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

/**
 * <h3>APP 公共接口</h3>
 */
public class SysImpl {
    //<editor-fold desc="=======APP初始化-配置接口===">
    public static void initConfig(Context context, boolean isShowLog, ApiCallBack<RespConfig> callBack) {
        // The class given to HttpResult must match the callback's type parameter, because the
        // converted model is what onSuccess and onHandle receive.
        HttpResult<RespConfig> handleResult = new HttpResult<>(RespConfig.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespConfig> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.API_INIT_CONFIG
                , params, callBack, handleResult);
        // An empty HttpParams still goes through getStart, so the request carries only the
        // standard headers and the route name.
        request.getStart();
    }

    public static void initLastPluginList(Context context, boolean isShowLog, ApiCallBack<RespPluginList> callBack) {
        HttpResult<RespPluginList> handleResult = new HttpResult<>(RespPluginList.class);
        HttpParams params = new HttpParams();
        // app_id carries the same value that ApiRequest also sends in the appid header.
        params.put("app_id","APP_QNHL");
        ApiRequest<RespPluginList> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.API_INIT_PLUGIN
                , params, callBack, handleResult);
        request.getStart();
    }

    public static void initVersion(Context context, boolean isShowLog, ApiCallBack<RespVersion> callBack) {
        HttpResult<RespVersion> handleResult = new HttpResult<>(RespVersion.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespVersion> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.API_INIT_VERSION
                , params, callBack, handleResult);
        request.getStart();
    }
    //</editor-fold>



    //<editor-fold desc="=======APP - APP 默认接口===">
    public static void allGoods(Context context, boolean isShowLog, ApiCallBack<RespGoodsSearchList> callBack) {
        HttpResult<RespGoodsSearchList> handleResult = new HttpResult<>(RespGoodsSearchList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespGoodsSearchList> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.SHOP_GOODS_ALL
                , params, callBack, handleResult);
        request.getStart();
    }
    public static void hotGoods(Context context, boolean isShowLog,int pageIndex, ApiCallBack<RespHotGoodsList> callBack) {
        HttpResult<RespHotGoodsList> handleResult = new HttpResult<>(RespHotGoodsList.class);
        HttpParams params = new HttpParams();
        // Sends is_hot as 1 and the page as the literal 1.
        params.put("is_hot","1");
        params.put("page","1");
        ApiRequest<RespHotGoodsList> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.HOT_GOODS
                , params, callBack, handleResult);
        request.getStart();
    }
    //</editor-fold>

    //<editor-fold desc="=======APP - 购物车接口===">
    public static void getCartList(Context context, boolean isShowLog, ApiCallBack<RespCartList> callBack) {
        HttpResult<RespCartList> handleResult = new HttpResult<>(RespCartList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespCartList> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.SHOP_CART_LIST
                , params, callBack, handleResult);
        // No user parameter is sent here. getStart attaches the cached user's access-token when
        // logged in, or an empty one otherwise.
        request.getStart();
    }
    //</editor-fold>

    ///////////////////////////////////////////////////////////////////////////////////////
    //<editor-fold desc="=====公共 - 图片上传===">
    public static void upload(Context context, boolean isShowLog, File file, ApiCallBack<RespUpload> callBack) {
        HttpResult<RespUpload> handleResult = new HttpResult<>(RespUpload.class);
        HttpParams params = new HttpParams();
        // The File goes in under the key file. postFileStart then switches to multipart and adds
        // loginUserId to these same params.
        params.put("file", file);
        ApiRequest<RespUpload> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.COMM_UPLOAD
                , params, callBack, handleResult);
        request.postFileStart();
    }

    public static void uploadList(Context context, boolean isShowLog, List<File> fileList, ApiCallBack<RespUploadLIst> callBack) {
        HttpResult<RespUploadLIst> handleResult = new HttpResult<>(RespUploadLIst.class);
        HttpParams params = new HttpParams();
        // Each file gets an indexed key, so three files become file0, file1 and file2. An empty
        // list sends only the loginUserId that postFileStart adds. Both upload methods share the
        // COMM_UPLOAD route.
        for (int i = 0; i < fileList.size(); i++) {
            File f = fileList.get(i);
            params.put("file"+i, f);
        }
        ApiRequest<RespUploadLIst> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.COMM_UPLOAD
                , params, callBack, handleResult);
        request.postFileStart();
    }

    public static void uploadDelete(Context context, boolean isShowLog, String fileName, ApiCallBack<RespUpload> callBack) {
        HttpResult<RespUpload> handleResult = new HttpResult<>(RespUpload.class);
        HttpParams params = new HttpParams();
        // Deletion identifies the file by name and goes through postStart, a form POST that
        // carries the cached token, not the multipart path.
        params.put("name", fileName);
        ApiRequest<RespUpload> request = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(),
                ApiConfig.COMM_UPLOAD_DELETE
                , params, callBack, handleResult);
        request.postStart();
    }
    //</editor-fold>
}
