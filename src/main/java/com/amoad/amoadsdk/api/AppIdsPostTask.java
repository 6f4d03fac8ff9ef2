/*
 * Posts a list of app ids to the deliver endpoint when run. The ids are packed into a JSON array
 * string and sent by JSON-POST together with the SDK version, the OS name and the first device id.
 */
package com.amoad.amoadsdk.api;

import android.content.Context;

import com.amoad.amoadsdk.net.ApiRequester;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

final class AppIdsPostTask implements Runnable {
    private final List<String> appIds;
    final Session session;

    AppIdsPostTask(Session session, List<String> appIds) {
        this.session = session;
        this.appIds = appIds;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.session.context;
        JSONArray jsonArray = new JSONArray();
        Iterator<String> it = this.appIds.iterator();
        while (it.hasNext()) {
            // Keeps list order, so ids a and b become the text ["a","b"] in the appids parameter.
            jsonArray.put(it.next());
        }
        HashMap params = new HashMap();
        String[] id = DeviceIds.getIds(context);
        params.put("sdk_ver", "2.5");
        // Only the first element of the array returned by DeviceIds.getIds is sent.
        params.put("iid", id[0]);
        params.put("os", "android");
        params.put("appids", jsonArray.toString());
        ApiRequester.send("JSON-POST", ApiUrls.getDeliverUrl(), params, 0.0f, null);
    }
}
