/*
 * Resolves a host name over DNS-over-HTTPS on whatever thread runs it, choosing an AAAA or A query
 * from NeoUtils.getIPtype and sending it to a fixed public resolver address. The first usable
 * record of the JSON answer becomes a CachedResponse holding its TTL, its data and the
 * SystemClock.elapsedRealtime time of parsing. That one-element list is delivered together with
 * the scheme-less host. The callback runs only on success: an unsupported IP type, an HTTP status
 * of 300 or more, a non-zero Status, no matching record or any exception ends the run silently.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsOverHttpsResolver implements Runnable {
    public final ListResultCallback callback;
    public final String host;

    public DnsOverHttpsResolver(String str, ListResultCallback listResultCallback) {
        this.host = str;
        this.callback = listResultCallback;
    }

    @Override
    public final void run() {
        String str = this.host;
        if (!TextUtils.isEmpty(str)) {
            if (this.host.startsWith("https://")) {
                str = this.host.replace("https://", "");
            } else if (this.host.startsWith("http://")) {
                str = this.host.replace("http://", "");
            }
        }
        try {
            String str2;
            URL url;
            // IP type 6 selects an AAAA query and 4 selects an A query; any other value returns
            // before any network access.
            if (6 == NeoUtils.getIPtype()) {
                str2 = "AAAA";
            } else if (4 != NeoUtils.getIPtype()) {
                return;
            } else {
                str2 = "A";
            }
            url = null;
            // The resolver is addressed by an IP literal of the same family as the query, so the
            // request itself travels over that address family.
            if ("AAAA".equals(str2)) {
                try {
                    url = new URL("https://[2606:4700:4700::1111]/dns-query?name=" + str + "&type=" + str2);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    url = new URL("https://1.1.1.1/dns-query?name=" + str + "&type=" + str2);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            URLConnection urlConnection = null;
            try {
                urlConnection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            // The accept header asks for the DNS JSON format; connecting and reading each wait at
            // most 5000 ms.
            httpURLConnection.setRequestProperty("accept", "application/dns-json");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            StringBuffer stringBuffer = new StringBuffer();
            // Any status of 300 or more, redirects included, ends the run without a callback.
            if (httpURLConnection.getResponseCode() >= 300) {
                httpURLConnection.disconnect();
                return;
            }
            InputStreamReader inputStreamReader = null;
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = httpURLConnection.getInputStream();
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // Lines are joined without separators, which leaves JSON intact because line
                // breaks are only whitespace there.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
            } catch (Exception e) {
                // a failed read still parses whatever was read so far
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                httpURLConnection.disconnect();
                throw th;
            }
            // Streams are closed innermost first and the connection is released before parsing, so
            // invalid JSON cannot keep it open.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            httpURLConnection.disconnect();
            try {
                JSONObject jSONObject = new JSONObject(stringBuffer.toString());
                // Status 0 is the DNS no-error code; any other value, such as a name error,
                // produces no callback.
                if (jSONObject.optInt("Status") == 0) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("Answer");
                    ArrayList arrayList = new ArrayList();
                    if (optJSONArray != null) {
                        int i = 0;
                        // Records are scanned in order and the loop breaks at the first accepted
                        // one, so the list holds at most one entry.
                        while (i < optJSONArray.length()) {
                            JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                            String obj;
                            int optInt;
                            long elapsedRealtime;
                            // Type numbers follow DNS. For an AAAA query, type 28 (AAAA) or type 5
                            // (CNAME) is accepted; for an A query only type 1 (A) is accepted, so
                            // its CNAME records are skipped.
                            if ("AAAA".equals(str2)) {
                                if (jSONObject2.getInt("type") == 28) {
                                    obj = jSONObject2.optString("data");
                                    optInt = jSONObject2.optInt("TTL");
                                    elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                                    arrayList.add(new CachedResponse(optInt, obj, elapsedRealtime));
                                    break;
                                } else if (jSONObject2.getInt("type") == 5) {
                                    obj = jSONObject2.optString("data");
                                    // A CNAME target ends with a dot, which is removed:
                                    // "alias.example.com." becomes "alias.example.com".
                                    if (obj.endsWith(".")) {
                                        obj = obj.substring(0, obj.length() - 1);
                                    }
                                    optInt = jSONObject2.optInt("TTL");
                                    elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                                    arrayList.add(new CachedResponse(optInt, obj, elapsedRealtime));
                                    break;
                                }
                            } else if (jSONObject2.getInt("type") == 1) {
                                obj = jSONObject2.optString("data");
                                optInt = jSONObject2.optInt("TTL");
                                elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                                arrayList.add(new CachedResponse(optInt, obj, elapsedRealtime));
                                break;
                            }
                            i++;
                        }
                    }
                    // An empty list, from a missing Answer array or no accepted record, produces
                    // no callback.
                    if (arrayList.size() > 0) {
                        this.callback.deliver(str, arrayList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
