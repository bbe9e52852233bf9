/*
 * Fetches data for one interface with a GET request through the shared OkHttp client and turns the
 * JSON body into the subclass's type argument T with Gson. loadData is the entry point: it calls
 * loadDataFromNet, which uses getInterfaceKey as the URL and parseJsonString to convert the body.
 * A disk cache format is also defined, with a timestamp line followed by a JSON line.
 * loadDataFromLocal reads it back with a five-minute lifetime, and writeJsonSting2Local writes it.
 */
package com.quarovo.base;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quarovo.utils.FileUtils;
import com.quarovo.utils.IOUtils;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.UIUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseProtocol<T> {
    public static final String TAG = BaseProtocol.class.getSimpleName();
    public Map<String, Object> mParams = new LinkedHashMap<>();
    public List<String> mListParams = new ArrayList<>();  //数组参数

    /**
     * The returned string is used directly as the request URL in loadDataFromNet.
     */
    public abstract String getInterfaceKey();

    /**
     * Returns null when the request throws IOException, the response is unsuccessful or its body
     * is not valid JSON.
     */
    public T loadData() throws IOException {
        MyApplication app = (MyApplication) UIUtils.getContext();
        Map<String, String> memProtocolMap = app.getMemProtocolMap();
        String keyMem = generateKey();
        //1.获取数据
        T data = null;
        try {
            data = loadDataFromNet();
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String generateKey() {
        //子类复写
        return null;
    }

    //1.2.2 本地数据磁盘 缓存数据获取
    protected T loadDataFromLocal(String key) {
        BufferedReader bufferedReader = null;
        try {
            //<1> 获取本地磁盘路径key
            File cacheFile = getCacheFile(key);
            //<2> 判断对应的key文件是否 存在
            if (cacheFile.exists()) {
                //<3> 存在, 读取本地数据库文件
                bufferedReader = new BufferedReader(new FileReader(cacheFile));
                //<4> 读取第一行, 写入时间值
                String writeTimeStr = bufferedReader.readLine();
                // A missing or non-numeric first line throws here, and the catch below turns that
                // into a null return.
                Long writeTime = Long.parseLong(writeTimeStr);
                //<5> 判断缓存数据是否过期 , 没有过期
                if (System.currentTimeMillis() - writeTime < 1000 * 60 * 5) {
                    //<6> 读取第二行 json字符串信息
                    String jsonString = bufferedReader.readLine();
                    //<7> 缓存数据写入到内存
                    MyApplication app = (MyApplication) UIUtils.getContext();
                    Map<String, String> memProtocolMap = app.getMemProtocolMap();
                    // A fresh file also fills the application's in-memory map under the same key.
                    memProtocolMap.put(key, jsonString);
                    //<8> 解析
                    return parseJsonString(jsonString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //<9> 关闭流
            IOUtils.close(bufferedReader);
        }
        return null;
    }

    @NonNull
    private File getCacheFile(String key) {
        String jsonCacheDirPath = FileUtils.getDir("json");
        // Each key maps to one file in the "json" directory from FileUtils.
        return new File(jsonCacheDirPath, key);
    }

    /**
     * 从网络获取数据
     *
     * @throws IOException
     */
    private T loadDataFromNet() throws IOException {
        T t = null;
        OkHttpClient okHttpClient = MyApplication.getOkHttpClient();
        String url = getInterfaceKey();
        // Only the URL is sent; mParams and mListParams are not added to this GET request.
        Request request = new Request.Builder().get().url(url).build();
        Call newCall = okHttpClient.newCall(request);
        Response response = newCall.execute();
        // A non-2xx response leaves t null without reading the body.
        if (response.isSuccessful()) {
            String resJsonString = response.body().string();
            LogUtils.d(resJsonString);
            t = parseJsonString(resJsonString);
        }
        response.close();
        return t;
    }

    /**
     * 默认获取资讯的请求参数
     */
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("", "");
        return params;
    }

    /**
     * 将json写入到本地的json文件
     *
     * @param key
     * @param resJsonString
     */
    private void writeJsonSting2Local(String key, String resJsonString) {
        BufferedWriter writer = null;
        try {
            File cacheFile = getCacheFile(key);
            writer = new BufferedWriter(new FileWriter(cacheFile));
            long writeTime = System.currentTimeMillis();
            // Timestamp first, then a newline and the JSON, matching the two lines
            // loadDataFromLocal reads back.
            writer.write(writeTime + "");
            writer.newLine();//换行
            writer.write(resJsonString);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(writer); //关闭流
        }
    }

    public T parseJsonString(String resJsonString) {
        Gson gson = new Gson();
        // Reads T from the direct superclass of the runtime class, so a concrete protocol must
        // extend BaseProtocol with a concrete type argument; if that superclass is not
        // parameterized, the cast throws ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Malformed JSON throws Gson's JsonSyntaxException, which loadData turns into null.
        return gson.fromJson(resJsonString, type);
    }
}
