/*
 * Shows the signed-in user's published posts. They come from a single Retrofit request to a PHP
 * endpoint rather than from Firestore. onCreate sets up a pull-to-refresh that restarts the
 * screen, a help button, an empty list, and a bottom bar that leads to the in-review screen. When
 * the reply carries value "1", its result list replaces the list field and a new adapter is
 * installed around it.
 */
package com.Zalvovel;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorleza.saham.API.Config;
import com.dorleza.saham.PertanyaanUmum;
import com.dorleza.saham.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PostinganPublished extends AppCompatActivity {
    private static final String TAG = "PostinganPublished";

    ImageButton ibb;

    RecyclerView userRV;
    LinearLayoutManager linearLayoutManager;
    ItemAdapterPostinganPublished userRVAdapter;

    FirebaseUser firebaseUser;

    RecyclerView recyclerView;

    CollectionReference productsRef;

    DocumentSnapshot lastVisible;

    /**
     * Starts empty so that the first adapter has something to hold; the response callback
     * reassigns this field rather than adding to it.
     */
    List <ItemProductPostinganPublished> list = new ArrayList<>();

    int firstVisibleItemPosition, topView, totalItemCount;

    private int limit = 5;

    private boolean isScrolling = false;
    private boolean isLastItemReached = false;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postingan_published);


        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same restart approach as the in-review screen: the same intent is started again
                // without animation, and this instance finishes.
                swipeRefreshLayout.setRefreshing(true);

                // RELOAD ACTIVITY
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                finish();

                // Two-second timer on the finishing instance: ticks hide the refresh layout, and
                // onFinish stops the spinner and shows the layout again.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }

                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);

                    }
                }.start();


            }
        });

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        ibb = findViewById(R.id.ibb);

        ibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostinganPublished.this, PertanyaanUmum.class);
                startActivity(intent);
            }
        });


        userRV = findViewById(R.id.recylerview);
        linearLayoutManager = new LinearLayoutManager(this);
        userRV.setHasFixedSize(true);
        userRV.setNestedScrollingEnabled(false);

        userRVAdapter = new ItemAdapterPostinganPublished(list);
        userRV.setAdapter(userRVAdapter);
        userRV.setLayoutManager(linearLayoutManager);
        // Always 0 here, because the adapter still holds the empty list.
        totalItemCount = ((LinearLayoutManager) userRV.getLayoutManager()).getItemCount();




        // Sends the user id as the form field; Retrofit on Android runs these callbacks on the
        // main thread, so they can touch the views directly.
        Config.getApiClient().create(getApi2.class).search(firebaseUser.getUid()).enqueue(new Callback<Value2>() {
            @Override
            public void onResponse(Call<Value2> call, Response<Value2> response) {
                // Retrofit gives a null body for a non-successful response; the callback then ends
                // and leaves the list and its visibility unchanged.
                if (response.body() == null) {
                    return;
                }
                String value = response.body().getValue();
                // The list is made visible for any reply with a body, even when value is not "1"
                // and the list stays empty.
                userRV.setVisibility(View.VISIBLE);
                if ("1".equals(value)) {
                    // Because the field now points at a different list, the old adapter would not
                    // see it, so a new adapter is built and set.
                    list = response.body().getResult();
                    userRVAdapter = new ItemAdapterPostinganPublished(list);
                    userRV.setAdapter(userRVAdapter);

                }

            }

            @Override
            public void onFailure(Call<Value2> call, Throwable t) {
                // A network or parsing failure is only logged, and the list stays empty.
                Log.v(TAG, "Error Published" + t.getMessage());
            }
        });


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Highlights this tab before the listener exists, so the initial selection does not start
        // another screen.
        bottomNavigationView.setSelectedItemId(R.id.dipublish);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // The current tab consumes the click; the in-review tab starts PostinganDitinjau;
                // any other id returns false.
                switch (menuItem.getItemId()) {
                    case R.id.dipublish:
                        return true;
                    case R.id.ditinjau:
                        startActivity(new Intent(getApplicationContext(), PostinganDitinjau.class));
                        return true;
                }
                return false;
            }
        });


    }

    /**
     * Posts a form-encoded "search" field to paginationpublished.php, relative to the base URL of
     * the Retrofit instance from Config. The JSON reply maps onto Value2.
     */
    public interface getApi2 {
        @FormUrlEncoded
        @POST("paginationpublished.php")
        Call<Value2> search(@Field("search") String iduser);
    }

    /**
     * These overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
