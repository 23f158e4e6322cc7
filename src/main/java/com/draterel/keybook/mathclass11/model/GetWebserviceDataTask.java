package com.draterel.keybook.mathclass11.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so doInBackground takes and returns Object and the URLs are copied from it.
 */
public class GetWebserviceDataTask extends AsyncTask {

    Context context;

    public GetWebserviceDataTask(Context c){
        this.context = c;
    }

    /**
     * Only urls[0] is requested; any other URLs are ignored.
     */
    protected ArrayList<String> fetchImageLinks(String ... urls) {

        // Final, so the response callback can fill it after this method has returned.
        final ArrayList<String> imageLinks = new ArrayList<>();
        JsonArrayRequest request = new JsonArrayRequest(urls[0],
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("MAIN", response.toString());
                        // Parse the response
                        try {
                            // Each element must be an object with id, book_sol,
                            // image_chsol_pic_link and solchapter_name; a missing key throws and
                            // skips the rest of the array.
                            for (int i = 0; i < response.length(); i++) {
                                // Get current json object
                                JSONObject dataObject = (JSONObject) response.get(i);
                                Log.i("JsonObject",dataObject.toString());
                                String id1 = dataObject.getString("id");
                                String solCategory = dataObject.getString("book_sol");
                                String imageLink = dataObject.getString("image_chsol_pic_link");
                                String solChapter = dataObject.getString("solchapter_name");
                                Log.i("JsonResponse" , "\n" + id1 + "\b" + solCategory +
                                                        "\b\b" + imageLink +"\b" + solChapter);
                                imageLinks.add(imageLink);
                                Log.i("retrunvalue","insert");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Api Tag","Error: " + error.getMessage());

                    }
                });
        // A new queue is made for each call, using the context given to the constructor, and
        // stopped once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Volley delivers the response asynchronously; this background call waits until the
        // request has finished, so the list is filled when it is returned.
        final CountDownLatch finished = new CountDownLatch(1);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> finishedRequest) {
                finished.countDown();
            }
        });
        requestQueue.add(request);
        try {
            finished.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        requestQueue.stop();
        Log.i("retrunvalue",""+imageLinks.size());
        return imageLinks;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // A raw execute passes an Object[], so the URLs are copied into a String[].
        return fetchImageLinks(Arrays.copyOf(objects, objects.length, String[].class));
    }
}
