/*
 * Sends GET and POST requests through TalreraHttp and hands the raw response text to a
 * BaseCallBack. Both entry points first turn a parameter map into TalreraRequestParams, then
 * register a listener that reports success as the body string with SUCCESS_CODE and failure as
 * null with the library's error code. The two methods differ only in calling get or post.
 */
package com.talrera.net;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.module.base.BaseCallBack;
import com.talrera.util.LogUtils;

import java.io.File;
import java.util.Map;

/**
 * net request
 */
public class NetRequest {

    /**
     * Holds the same -1 that NetCallback passes to its callback on a network failure.
     */
    public static final int CLIENT_ERROR_CODE=-1;
    /**
     * Passed with every result delivered through onSucceed, rather than a status read from the
     * response.
     */
    public static final int SUCCESS_CODE=200;

    /**
     * File values are added as files. Every other value is added as its string form, a null one
     * as an empty string. A null map gives params carrying only the URL.
     */
    private static TalreraRequestParams getRequestParams(String url, Map<String, Object> params){
        TalreraRequestParams requestParams=new TalreraRequestParams(url);
        String key;
        if (params!=null){
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                key=entry.getKey();
                // Reads the value back by key instead of using entry.getValue(); for a HashMap
                // both give the same object.
                Object value=params.get(key);
                // A File takes the file overload of add, so it goes out as a file rather than as
                // its toString text.
                if (value instanceof File){
                    requestParams.add(key,(File)value);
                }else {
                    requestParams.add(key,value!=null?value.toString():null);
                }


            }
        }
        return requestParams;
    }

    /**
     * start get net request
     * @param url: net request url
     * @param params: net request params
     * @param callBack: the request callback
     */
    public static void startGetRequest(String url, Map<String, Object> params, final BaseCallBack callBack) {
        TalreraRequestParams requestParams=getRequestParams(url,params);
        // String.class asks TalreraHttp for the body as text; nothing is parsed here, so callers
        // decode result themselves.
        TalreraHttp.createHttp().get(requestParams,String.class, new OnTalreraResponseListener<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(TalreraResponse<String> response) {
                // With a null callBack the success is dropped without logging, because the log
                // line sits inside this check, while failures are logged either way.
                if (callBack!=null){
                    final String result=response.get();
                    // BaseCallBack is used as a raw type here, so the callback receives a plain
                    // String whatever type it was declared with.
                    callBack.onResult(result,SUCCESS_CODE);

                    LogUtils.logInfo("RECV：" +   result);
                }
            }

            @Override
            public void onFailed(Exception e,int what) {
                if (callBack!=null){
                    // what is the library's failure code, passed on unchanged as the result code,
                    // with null as the result.
                    callBack.onResult(null,what);
                }

                // Runs even when callBack is null; a null e.getMessage() is printed as the text
                // null by the string concatenation.
                LogUtils.logError("RECV：" + "错误码：" + what + "/" + e.getMessage());
            }


            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * start post net request
     * @param url: net request url
     * @param params: net request params
     * @param callBack: the request callback
     */
    public static void startPostRequest(String url, Map<String, Object> params, final BaseCallBack callBack) {
        TalreraRequestParams requestParams=getRequestParams(url,params);
        // Same flow as startGetRequest except for post, so any change to result handling has to be
        // made in both listeners.
        TalreraHttp.createHttp().post(requestParams,String.class, new OnTalreraResponseListener<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSucceed(TalreraResponse<String> response) {
                        if (callBack!=null){
                            final String result=response.get();
                            callBack.onResult(result,SUCCESS_CODE);
                            LogUtils.logInfo("RECV：" +   result);
                        }
                    }

                    @Override
                    public void onFailed(Exception e,int what) {
                        if (callBack!=null){
                            callBack.onResult(null,what);
                        }

                        LogUtils.logError("RECV：" + "错误码：" + what + "/" + e.getMessage());
                    }


                    @Override
                    public void onFinish() {

                    }
        });

    }


}
