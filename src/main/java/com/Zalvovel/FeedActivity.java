/*
 * Shows a feed of posts that it fetches page by page as JSON arrays from the app's server. It also
 * lets the user pull to refresh, open the posting screen, or switch screens from the bottom bar.
 * onCreate wires the views, queues page 1 through first(), and installs the scroll listener from
 * pagination(), which advances page and calls getNext() when the end of the list comes into view.
 * Both loaders append ItemProductFeed objects to the shared list that the adapter reads. The
 * fields page, load and previousTotal carry the paging state between scroll events and network
 * replies.
 */
package com.Zalvovel;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorleza.saham.PertanyaanUmum;
import com.dorleza.saham.R;
import com.example.saham.MainActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.user.AccountEarly;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedActivity extends AppCompatActivity {
    ItemAdapterFeed userRVAdapter;
    private static final String TAG = "FeedActivity";
    private int limit = 7;
    private boolean isScrolling = false;
    private boolean isLastItemReached = false;

    /**
     * These views are public and static so other classes can reach them. Each onCreate replaces
     * them with the newest instance's views.
     */
    public static RecyclerView userRV;
    LinearLayoutManager linearLayoutManager;
    int visibleitemcount;
    int firstVisibleItemPosition;
    /**
     * Holds the item count recorded when page was last advanced. It starts at 0, so the first
     * scroll event that sees any items moves page from 1 to 2.
     */
    private int previousTotal;
    int totalItemCount;
    int nextt;
    String url;
    List<ItemProductFeed> list = new ArrayList<>();
    /**
     * Holds the number of the page that the next request asks for, so first() asks for page 1.
     */
    private int page = 1;
    /**
     * True while waiting for the requested page's items to raise the item count. False while
     * waiting for the user to reach the end of the list.
     */
    private boolean load = true;
    RelativeLayout relativeLayout;
    public static ShimmerFrameLayout shimmerFrameLayout;
    public static SwipeRefreshLayout swipeRefreshLayout;
    FirebaseUser firebaseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts this activity from its own intent, with the transition
                // animations turned off on both sides, and then finishes this instance.
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                finish();
                shimmerFrameLayout.startShimmer();
                swipeRefreshLayout.setRefreshing(true);
                // For two seconds, ticking each second, the swipe layout stays hidden and the
                // shimmer runs. When the timer ends, the spinner stops, the shimmer is hidden and
                // the list is shown.
                new CountDownTimer(2000, 1000) {

                    @Override
                    public void onTick(long l) {
                        shimmerFrameLayout.startShimmer();
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        userRV.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        });

        relativeLayout = findViewById(R.id.relative_posting);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedActivity.this, PilihPostingActivity.class);
                startActivity(intent);
            }
        });

        // The completion callback is empty, so nothing here waits for ads to finish initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        userRV = (RecyclerView) findViewById(R.id.recylerview);
        linearLayoutManager = new LinearLayoutManager(FeedActivity.this, LinearLayoutManager.VERTICAL, false);
        userRV.setHasFixedSize(true);

        userRVAdapter = new ItemAdapterFeed(list);
        userRVAdapter.setHasStableIds(true);
        userRV.setAdapter(userRVAdapter);
        // first() only queues a request, and pagination() adds the scroll listener once. The
        // listener reads linearLayoutManager, which is already created above.
        first();
        pagination();
        // Keeps up to 50 off-screen item views before recycling them.
        userRV.setItemViewCacheSize(50);
        userRV.setDrawingCacheEnabled(true);
        userRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        userRV.setLayoutManager(linearLayoutManager);


        // Reads the count once at startup; the scroll listener overwrites it on every scroll
        // event.
        totalItemCount = linearLayoutManager.getItemCount();

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        // Marks the share tab as the current screen; selecting it again returns true and does
        // nothing else.
        bottomNavigationView.setSelectedItemId(R.id.share);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.tools:
                        // Only a signed-in user with a verified email opens PertanyaanUmum.
                        // Everyone else is sent to AccountEarly. Read at tap time, as on home.
                        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                        if (firebaseUser != null && firebaseUser.isEmailVerified()) {
                            Intent intent1 = new Intent(getApplicationContext(), PertanyaanUmum.class);
                            startActivity(intent1);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left);
                        } else {
                            startActivity(new Intent(getApplicationContext(), AccountEarly.class));
                        }
                        return true;
                    case R.id.homeid:
                        // Opens MainActivity without finishing this activity.
                        Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent2);
                        return true;
                    case R.id.share:
                        return true;


                }
                return false;
            }

        });

    }

    /**
     * Loads the page held in page and appends its posts to list. optString stores an empty string
     * for any missing key instead of failing, so one incomplete object does not stop the rest.
     */
    private void first() {
        shimmerFrameLayout.startShimmer();
        url = getString(R.string.url_app) + "belajarsaham/pagination.php?halaman=" + page;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject product = (JSONObject) jsonArray.get(i);
                        ItemProductFeed itemProduct = new ItemProductFeed(product.optString("id"), product.optString("username"),
                                product.optString("imageview"),
                                product.optString("tanggal"), product.optString("pesan"), product.optString("idfeed")
                                , product.optString("iklan"), product.optString("image"), product.optString("video"));
                        list.add(itemProduct);
                        // The shimmer stops and the list appears inside the loop, so an empty
                        // array leaves the shimmer running and the list hidden.
                        shimmerFrameLayout.stopShimmer();
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        userRV.setVisibility(View.VISIBLE);
                    }
                    Log.v(TAG, "Page First :" + page);
                } catch (JSONException e) {
                    // A parse failure is only logged, and unlike a network error it is not
                    // retried.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retries the same page by calling first() again after a second, while this
                // screen's window is attached.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        first();
                    }
                }, 1000);
            }
        });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds the listener that decides when to fetch the next page from the layout manager's
     * positions and counts.
     */
    public void pagination() {
        userRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The AbsListView constant has the same value, 1, as RecyclerView's dragging
                // state, so this fires when the user starts dragging.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                totalItemCount = linearLayoutManager.getItemCount();
                visibleitemcount = linearLayoutManager.getChildCount();

                // Example: page 1 brings 7 items while previousTotal is 0, so the first scroll
                // sets previousTotal to 7, page to 2 and load to false. With positions 3 to 6
                // visible, 3 + 4 >= 7, so getNext() asks for page 2 and load turns true again.
                // Once that page raises the count to 14, page advances to 3. If a page comes back
                // empty, the count never passes previousTotal and load stays true, so no further
                // page is requested.
                if (load && totalItemCount > previousTotal) {
                    previousTotal = totalItemCount;
                    page++;
                    load = false;
                }
                // Fires when the last loaded item is visible. Setting load first keeps later
                // scroll events from firing again until the count grows.
                if (!load && (firstVisibleItemPosition + visibleitemcount) >= totalItemCount) {
                    load = true;
                    getNext();
                    Log.v(TAG, "Page Next GETNEXT" + url + page);
                }
            }
        });
    }

    /**
     * Requests the page held in page and appends its posts. Unlike first(), getString throws on a
     * missing key, which ends the loop at that object and skips the notify call; objects added
     * before it stay in list.
     */
    public void getNext() {
        url = getString(R.string.url_app) + "belajarsaham/pagination.php?halaman=" + page;

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.v(TAG, "Pager " + url);
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        list.add(new ItemProductFeed(jsonObject.getString("id"),
                                jsonObject.getString("username"),
                                jsonObject.getString("imageview"),
                                jsonObject.getString("tanggal"),
                                jsonObject.getString("pesan"),
                                jsonObject.getString("idfeed"),
                                jsonObject.getString("iklan"),
                                jsonObject.getString("image"),
                                jsonObject.getString("video")));
                    }
                    // Redraws the whole list so the new rows appear and the item count read by the
                    // scroll listener rises past previousTotal.
                    userRVAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shown for any Volley error. page stays advanced and load goes back to
                        // false, so the next scroll at the end asks for the same page again.
                        load = false;
                        Toast.makeText(FeedActivity.this, "Tidak Ada Internet", Toast.LENGTH_SHORT).show();
                        Log.v(TAG, "Pagination Error" + error.getMessage());
                    }
                });
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);

    }
}
