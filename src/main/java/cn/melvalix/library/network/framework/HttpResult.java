package cn.melvalix.library.network.framework;

import com.google.gson.Gson;

/**
 * Parses a whole response body into the model class, failure codes included; a body that does not
 * parse gives null.
 */
public class HttpResult<T> {
    private final Class<T> clazz;

    public HttpResult(Class<T> clazz) {
        this.clazz = clazz;
    }

    public T handleResult(String json) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
