/*
 * Runs one HTTP request on its own thread with the Apache HttpClient and reports the outcome to an
 * HttpListener. Callers set the timeout, proxy, headers and entity through the setters before
 * start(), and run() reads them once. The method string decides the request type: exactly "POST"
 * gives a POST, and any other value gives a GET. The listener gets one onSucess with the body for
 * status 200 and onFailed otherwise; the body stays readable through getResult after the thread
 * ends.
 */
package garsatia.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class KooHttpAsyn extends Thread {
    private static final String TAG = KooHttpAsyn.class.getSimpleName();

    public final static String METHOD_TYPE_POST = "POST";
    public final static String METHOD_TYPE_GET = "GET";

    /**
     * Milliseconds, used as both the connection timeout and the socket read timeout.
     */
    private int timeOut = 5000;
    /**
     * A proxy is used only when this is non-null; the port then defaults to 0 unless it is set.
     */
    private String proxyHost = null;
    private int proxyPort = 0;
    /**
     * Compared case-sensitively with METHOD_TYPE_POST, so "post" sends a GET.
     */
    private String method = METHOD_TYPE_GET;
    private String result = null;
    private AbstractHttpEntity entity = null;
    /**
     * Applied with setHeader, so two items with the same name leave only the later value, e.g. two
     * "Accept" items send just the second.
     */
    private List<NameValuePair> headerItems = new ArrayList<NameValuePair>();

    private HttpListener mListener = null;
    private String mUrl = null;

    public KooHttpAsyn(String url, String method, HttpListener listener) {
        mUrl = url;
        mListener = listener;
        this.method = method;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * Attached only to POST requests; a GET ignores it.
     */
    public void setEntity(AbstractHttpEntity entity) {
        this.entity = entity;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Stays null until a 200 response has been read, so callers should read it only after the
     * thread has finished, e.g. after join().
     */
    public String getResult() {
        return result;
    }

    public List<NameValuePair> getHeaderItems() {
        return headerItems;
    }

    public void setHeaderItems(List<NameValuePair> headerItems) {
        this.headerItems = headerItems;
    }

    /*
     * 处理返回结果
     */
    private String responseOperate(HttpResponse response) {
        // Stays 0 if reading the status line itself throws, so onFailed can report code 0.
        int code = 0;
        if (response != null) {
            try {
                code = response.getStatusLine().getStatusCode();
                if (code == HttpStatus.SC_OK) {
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    String read = reader.readLine();
                    // readLine drops line breaks, so a body "a\nb" is stored as "ab".
                    for (; read != null; read = reader.readLine()) {
                        builder.append(read);
                    }

                    result = builder.toString();
                    mListener.onSucess(mUrl, result);
                } else {
                    // Any non-200 status is reported with its real code but always with the
                    // message "forbiden".
                    mListener.onFailed(mUrl, code, "forbiden");
                }
            } catch (IllegalStateException e) {
            	Log.e(TAG, "error:" + e.getMessage());
                // result still holds its earlier value here, which is null unless a previous run
                // succeeded.
                mListener.onFailed(mUrl, code, result);
            } catch (IOException e) {
            	Log.e(TAG, "error:" + e.getMessage());
                mListener.onFailed(mUrl, code, result);
            }
        }
        return result;
    }

    /*
     * 返回监听函数
     */
    public interface HttpListener {
        /**
         * Receives the full body with line breaks removed.
         */
        void onSucess(String url, String result);

        /**
         * code is the HTTP status, 0 when it could not be read, or 403 when no response arrived at
         * all.
         */
        void onFailed(String url, int code, String result);
    }

    @Override
    public void run() {
        HttpClient client = null;
        HttpResponse response = null;
        // A new client and new parameters are built on every run, so no connection is reused
        // between requests.
        BasicHttpParams httpParams = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);

        client = new DefaultHttpClient(httpParams);
        // Proxy routing is set on the client rather than on the request, so it covers both the GET
        // and the POST paths.
        if (proxyHost != null) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        try {
            if (METHOD_TYPE_POST.equals(method)) {
                HttpPost post = new HttpPost(mUrl);
                post.setEntity(entity);
                Iterator<NameValuePair> it = headerItems.iterator();
                while (it.hasNext()) {
                    NameValuePair item = it.next();
                    post.setHeader(item.getName(), item.getValue());
                }
                // responseOperate both notifies the listener and returns the body, so the listener
                // is not called again here.
                response = client.execute(post);
                result = responseOperate(response);
            } else {
                Log.v(TAG, "mul:"+mUrl);
                HttpGet get = new HttpGet(mUrl);
                Iterator<NameValuePair> it = headerItems.iterator();
                while (it.hasNext()) {
                    NameValuePair item = it.next();
                    get.setHeader(item.getName(), item.getValue());
                }
                response = client.execute(get);
                result = responseOperate(response);
            }
        } catch (IOException e) {
        	// An IOException from execute leaves response null, which the finally block reports as
        	// a failure.
        	Log.e(TAG, "error:" + e.getMessage());
        } finally {
            // Reports failure only when no response came back at all; every returned response was
            // already reported by responseOperate, so the listener is told once either way.
            if (response == null) {
                mListener.onFailed(mUrl, HttpStatus.SC_FORBIDDEN, result);
            }
            if (client != null) {
                // Closes the client's connections whether or not the request succeeded.
                client.getConnectionManager().shutdown();
            }
        }
    }
}
