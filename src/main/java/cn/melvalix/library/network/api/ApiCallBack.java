package cn.melvalix.library.network.api;

/**
 * 接口数据回调
 */
public interface ApiCallBack<T> {

    //<editor-fold desc="=======接口回调===">
    /**
     *  请求发出
     */
    void onStart();

    /**
     *  请求结束
     */
    void onFinish();


    /**
     *  请求返回json数据
     */

    void onHandJson(String Json);

    /**
     *  根据code进行处理
     */
    void onHandle(T model, int code);

    /**
     *  请求成功
     */
    void onSuccess(T model);

    /**
     *  请求失败
     */
    void onFail(int code);


    /**
     * 上传进度
     */
    void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    //</editor-fold>


}
