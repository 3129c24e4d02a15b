package mobi.ellaria.browserlibrary.biz;

/**
 * Generic over T, the parsed result type handed to onSuccess.
 */
public interface Callback<T> {

    /**
     * 成功请求后 回调
     *
     * @param result 请求结果
     */
    void onSuccess(T result);

    /**
     * 请求失败回调
     *
     * @param message 错误信息
     */
    void onError(String message);
}
