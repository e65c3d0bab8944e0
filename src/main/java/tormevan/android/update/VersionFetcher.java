/*
 * Fetches the latest app version record with one blocking HTTP GET to a fixed endpoint, reads the
 * whole body into memory, decodes it as UTF-8 and passes it to JsonParser.parseAppVersion. Any
 * exception yields null, and the connection manager is shut down on every path.
 */
package tormevan.android.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import tormevan.android.lifecalculator.tax.model.AppVersion;
import tormevan.android.util.JsonParser;

/**
 * 软件版本号检查。
 */
public final class VersionFetcher {
	
	/**
	 * 连接试图检查最新版本号。如果服务器返回版本号正确，返回版本号；
	 * 若连接失败或服务器无返回数据，则返回为null。
	 * 
	 * @return Latest version number. null if not exist
	 */
	public static AppVersion fetchVersion(){
		AppVersion record = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet("https://update.example/rest/app/version/taxcalculator");
		
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream;
			// if null,throws exception
			inputStream = (httpResponse == null) ? null :  httpResponse.getEntity().getContent();
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int count = 0;
			byte[] bytes = new byte[512];
			// A null stream throws NullPointerException here, which the catch turns into a null
			// result.
			while((count = inputStream.read(bytes))!=-1){
				out.write(bytes, 0, count);
			}
			// Decoding only after the whole body is collected keeps multi-byte characters that
			// straddle two 512-byte reads intact.
			String versionJson = new String(out.toByteArray(), "utf-8");
			record = JsonParser.parseAppVersion(versionJson);
		} catch (Exception e) {
			e.printStackTrace();
			record = null;
		} finally {
			// Closes the connection, and with it the response stream.
			httpClient.getConnectionManager().shutdown();
		}
		
		return record;
	}
}
