/*
 * Shows the signed-in user's Feed documents whose statusfeed is "false", newest first by tanggal,
 * loaded from Firestore in pages of five. onCreate wires a help button, a pull-to-refresh that
 * restarts the screen, the list and a bottom bar that links to the published-posts screen. The
 * first query fills a list that the adapter shares. Once that query returns at least one document,
 * a scroll listener is attached that fetches the next page after the last document seen whenever
 * the user drags to the bottom. lastVisible, isScrolling and isLastItemReached carry the paging
 * state between these callbacks.
 */
package com.Zalvovel;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorleza.saham.PertanyaanUmum;
import com.dorleza.saham.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class PostinganDitinjau extends AppCompatActivity {

    private RecyclerView userRV;
    LinearLayoutManager linearLayoutManager;
    ItemAdapterPostinganDitinjau userRVAdapter;

    FirebaseUser firebaseUser;

    RecyclerView recyclerView;

    CollectionReference productsRef;

    /**
     * Paging cursor: the last document of the most recent non-empty page, passed to startAfter so
     * the next query resumes after it.
     */
    DocumentSnapshot lastVisible;

    /**
     * Overwritten on every onScrolled call; the values are only meaningful during that call.
     */
    int firstVisibleItemPosition, topView, totalItemCount;
    /**
     * Page size for both queries, and also the item count below which scrolling never asks for
     * another page.
     */
    private int limit = 5;
    /**
     * Set when the user starts dragging and cleared as soon as a next-page request is sent, so one
     * drag can start at most one request.
     */
    private boolean isScrolling = false;
    /**
     * Once true, onScrolled stops requesting pages; it becomes true after a page comes back empty
     * or shorter than limit.
     */
    private boolean isLastItemReached = false;


    SwipeRefreshLayout swipeRefreshLayout;
    ImageButton ibb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postingan_ditinjau);

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        ibb = findViewById(R.id.ibb);

        // The help button opens PertanyaanUmum on top of this screen.
        ibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostinganDitinjau.this, PertanyaanUmum.class);
                startActivity(intent);
            }
        });


        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts a new copy of this screen with the same intent; the zero
                // transitions suppress the animation. This instance then finishes, leaving only
                // the new copy on the back stack.
                swipeRefreshLayout.setRefreshing(true);

                // RELOAD ACTIVITY
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                finish();

                // Runs on the instance that has just called finish(): each tick hides the refresh
                // layout, and after three seconds onFinish stops the spinner and shows it again.
                new CountDownTimer(3000, 1000) {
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


        userRV = findViewById(R.id.recylerview);
        linearLayoutManager = new LinearLayoutManager(this);
        userRV.setHasFixedSize(true);
        userRV.setNestedScrollingEnabled(false);
        // Raw list that the adapter shares by reference; both query callbacks append to this same
        // instance and then notify the adapter, so it must not be replaced.
        List list = new ArrayList<>();
        userRVAdapter = new ItemAdapterPostinganDitinjau(list);
        userRV.setAdapter(userRVAdapter);
        userRV.setLayoutManager(linearLayoutManager);
        // Read right after an empty adapter is set, so this is 0; onScrolled recomputes it from
        // the layout manager.
        totalItemCount = ((LinearLayoutManager) userRV.getLayoutManager()).getItemCount();


        // With no signed-in user, getUid throws a NullPointerException, and the catch below only
        // prints it; query failures instead arrive through the task, and an unsuccessful task is
        // skipped.
        try {

            // tampil data terbaru
            productsRef = FirebaseFirestore.getInstance().collection("Feed");
            productsRef.whereEqualTo("id", firebaseUser.getUid()).whereEqualTo("statusfeed", "false").orderBy("tanggal", Query.Direction.DESCENDING).limit(limit).get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (DocumentSnapshot document : task.getResult()) {
                                    ItemProductPostinganDitinjau productsList = document.toObject(ItemProductPostinganDitinjau.class);
                                    list.add(productsList);
                                }
                                userRVAdapter.notifyDataSetChanged();
                                // An empty first page returns before lastVisible is set and before
                                // any scroll listener is attached, so no further page is ever
                                // requested.
                                if (task.getResult().isEmpty()) {
                                    return;
                                }
                                lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1); // document terakhir
                                // Created inside the first callback, so paging can only start
                                // after the first page has loaded.
                                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        // Compares against the ListView constant, whose value
                                        // matches RecyclerView's dragging state, so this flags a
                                        // finger-driven scroll rather than a fling.
                                        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                            isScrolling = true;
                                        }
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);

                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                                        int visibleItemCount = linearLayoutManager.getChildCount();
                                        totalItemCount = linearLayoutManager.getItemCount();

                                        // With fewer than limit items loaded, for example a first
                                        // page of 3, nothing is fetched, because a short first
                                        // page already holds every matching document.
                                        if (totalItemCount < limit) {


                                        } else if (totalItemCount >= limit) {

                                            // Fires when the last adapter item is on screen. For
                                            // example, first visible 2 plus 3 visible children
                                            // equals a total of 5, so the next page is requested.
                                            if (isScrolling && (firstVisibleItemPosition + visibleItemCount == totalItemCount) && !isLastItemReached) {
                                                // Cleared before the request so that further
                                                // onScrolled calls, made while the request is in
                                                // flight, do not send duplicates until the user
                                                // drags again.
                                                isScrolling = false;
                                                productsRef.whereEqualTo("id", firebaseUser.getUid()).whereEqualTo("statusfeed", "false").orderBy("tanggal", Query.Direction.DESCENDING).startAfter(lastVisible).limit(limit).get()
                                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                                if (task.isSuccessful()) {
                                                                    for (DocumentSnapshot document : task.getResult()) {
                                                                        ItemProductPostinganDitinjau productsList = document.toObject(ItemProductPostinganDitinjau.class);
                                                                        list.add(productsList);
                                                                    }
                                                                    userRVAdapter.notifyDataSetChanged();

                                                                    // An empty next page ends paging; lastVisible keeps
                                                                    // pointing at the previous page's last document.
                                                                    if (task.getResult().isEmpty()) {
                                                                        isLastItemReached = true;
                                                                        return;
                                                                    }
                                                                    lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                                                    // A short page, say 3 of 5, still moves the cursor
                                                                    // forward but marks the end, because fewer than
                                                                    // limit documents were left.
                                                                    if (task.getResult().size() < limit) {
                                                                        isLastItemReached = true;
                                                                    }
                                                                }

                                                            }
                                                        });

                                            }

                                        }


                                    }
                                };
                                // Added once per screen instance, from the first query's callback.
                                userRV.addOnScrollListener(onScrollListener);
                            }
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or starting the query go only to standard output.
            System.out.println("Error " + e.getMessage());
        }


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Set before the listener is attached, so highlighting the current tab does not trigger
        // the navigation handler.
        bottomNavigationView.setSelectedItemId(R.id.ditinjau);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Choosing the current tab only keeps it highlighted; the published tab opens that
                // screen; any other id returns false and is not shown as selected.
                switch (menuItem.getItemId()) {
                    case R.id.dipublish:
                        startActivity(new Intent(getApplicationContext(), PostinganPublished.class));
                        return true;
                    case R.id.ditinjau:
                        return true;

                }
                return false;
            }
        });

    }

    /**
     * These lifecycle overrides only delegate to the superclass and hold no state of their own.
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
