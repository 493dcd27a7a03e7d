/*
 * Serializes an event package with the message packer and sends it over HTTP with the Apache
 * client. Each request builds a fresh client whose timeouts and proxy depend on whether the device
 * is on Wi-Fi. The client's connection manager is shut down afterwards. Every failure is caught
 * and reported as false, and a send counts as successful only on status 200.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

final class HttpHelper
{
  static DefaultHttpClient createHttpClient()
  {
    boolean wifi = NetworkMonitor.isWifi();
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    // Only the http scheme is registered, with 80 as its default port.
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    BasicHttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, "UTF-8");
    // With Expect: 100-continue off, the body follows the headers without waiting for the server's
    // go-ahead.
    HttpProtocolParams.setUseExpectContinue(params, false);
    int connectionTimeout;
    // Example: on Wi-Fi both the connect and read timeouts are 10 s; on any other link both are 30
    // s.
    if (wifi)
      connectionTimeout = 10000;
    else
      connectionTimeout = 30000;
    HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
    int socketTimeout;
    if (wifi)
      socketTimeout = 10000;
    else
      socketTimeout = 30000;
    HttpConnectionParams.setSoTimeout(params, socketTimeout);
    DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
    // A proxy is used only off Wi-Fi, when the network reports one as enabled and returns a host.
    if ((!wifi) && (NetworkMonitor.isProxyEnabled()))
    {
      HttpHost proxy = NetworkMonitor.getProxy();
      if (proxy != null) {
        client.getParams().setParameter("http.route.default-proxy", proxy);
      }
      
      
    }
    return client;
  }
  
  
  
  static void addHeaders(HttpUriRequest request){
	  // The language code of the default locale, for example "en". An empty code sends no header.
	  String language = Locale.getDefault().getLanguage();
	  if (!TextUtils.isEmpty(language)) {
	      request.setHeader("Accept-Language", language);
	    }
	    request.setHeader("Accept-Encoding", "gzip,deflate");
  }
  
  static boolean sendPackage(EventPackage eventPackage, String host, String path)
    throws IOException
  {
    // The whole package is encoded in memory before it is sent.
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    MessagePacker packer = new MessagePacker(stream);
    packer.writeObject(eventPackage);

    Logger.log("send package byte size : " + stream.toByteArray().length);
    return executeRequest(host, path, "POST", stream.toByteArray());
  }

  
  static boolean executeRequest(String host, String path, String method, byte[] body)
  {
    boolean success = false;
    DefaultHttpClient client = createHttpClient();
    try
    {
      // Host and path are joined as they stand, so the path must carry its leading slash.
      StringBuilder urlBuilder = new StringBuilder(host);
      urlBuilder.append(path);
      HttpUriRequest request = null;
      // Only POST and PUT build a request. Any other method leaves it null, and the resulting
      // NullPointerException in addHeaders is caught, giving false.
      if ("POST".equals(method))
      {
        HttpPost post = new HttpPost(urlBuilder.toString());
        request = post;
        ByteArrayEntity postEntity = new ByteArrayEntity(body);
        // This sets the entity's Content-Encoding header; the bytes are sent unchanged.
        postEntity.setContentEncoding("UTF-8");
        post.setEntity(postEntity);
      }
      else if ("PUT".equals(method))
      {
        HttpPut put = new HttpPut(urlBuilder.toString());
        request = put;
        ByteArrayEntity putEntity = new ByteArrayEntity(body);
        putEntity.setContentEncoding("UTF-8");
        put.setEntity(putEntity);
      }
      addHeaders(request);
      Logger.log( method + ": " + request.getURI().toString());
      HttpResponse response = client.execute(request);
      int statusCode = response.getStatusLine().getStatusCode();
      Logger.log( "operation status code: " + statusCode);
      // Only 200 counts; another 2xx code, such as 204, gives false.
      success = statusCode == HttpStatus.SC_OK;
       
    }
    catch (SocketException e){
        e.printStackTrace();
    }
    catch (SocketTimeoutException e){
        e.printStackTrace();
    }
    catch (UnknownHostException e){
    	e.printStackTrace();
    }
    catch (Exception exception){
        exception.printStackTrace();
    }
    finally
    {
      // Each call owns its client, so shutting down here frees its connections whether or not the
      // request worked.
      client.getConnectionManager().shutdown();
    }
    return success;
   }




}
