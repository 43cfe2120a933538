/*
 * Hosts a four-page slide tutorial made of a ViewPager fed by SliderAdapterActivity1, a row of dot
 * indicators, and Next, Back and Finish buttons. Page changes go through viewListener, which
 * records the current page, redraws the dots with the selected one highlighted, and switches which
 * buttons are shown and enabled. Next and Back move the pager one page from mCurrentPage, and
 * Finish opens MainActivity.
 */
package com.dorrodor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorleza.saham.R;
import com.example.saham.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class StockActivity1 extends AppCompatActivity {

    private ViewPager mSlideViewPager;
    private LinearLayout mDotLayout;

    private SliderAdapterActivity1 sliderAdapter1;

    private TextView [] mDots;


    private Button mNextBtn;
    private Button mPrevBtn;
    private Button mFinishBtn;


    /**
     * Index of the selected page, updated only by onPageSelected; it starts at 0 to match the
     * pager's first page.
     */
    private int mCurrentPage;




    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mSlideViewPager = (ViewPager) findViewById(R.id.viewPagerActivity1);
        mDotLayout = (LinearLayout) findViewById(R.id.dot_layoutActivity1);

        mNextBtn = (Button) findViewById(R.id.nextBtnActivity1);
        mPrevBtn = (Button) findViewById(R.id.prevBtnActivity1);
        mFinishBtn = (Button) findViewById(R.id.FinishBtnActivity1);

        sliderAdapter1 = new SliderAdapterActivity1(this);

        mSlideViewPager.setAdapter(sliderAdapter1);

        // Dots for page 0 are drawn here because the listener is registered afterwards and is not
        // told about the initial page. Until the page changes, the button states come from the
        // layout.
        addDotsIndicator(0);

        mSlideViewPager.addOnPageChangeListener(viewListener);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps out-of-range items, so Next on the last page, or Back on the
                // first page (0 - 1 = -1), leaves the page where it is.
                mSlideViewPager.setCurrentItem(mCurrentPage + 1);

            }
        });

        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlideViewPager.setCurrentItem(mCurrentPage - 1);
            }
        });

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openfinishbtn1();
            }
        });
    }

    public void openfinishbtn1 () {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started without finish(), so the tutorial stays on the back stack.
        startActivity(intent);
    }

    ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            addDotsIndicator(i);

            mCurrentPage = i;


            if(i ==0 ){
                mFinishBtn.setEnabled(false);

                mNextBtn.setEnabled(true);
                mPrevBtn.setEnabled(false);

                mFinishBtn.setVisibility( View.INVISIBLE);
                mPrevBtn.setVisibility( View.INVISIBLE);

                mNextBtn.setText("Next");
                mFinishBtn.setText("");
                mPrevBtn.setText("");
            }else if ( i == mDots.length - 1){

                mFinishBtn.setEnabled(true);

                mNextBtn.setEnabled(false);
                mPrevBtn.setEnabled(true);

                mNextBtn.setVisibility( View.INVISIBLE);
                mFinishBtn.setVisibility( View.VISIBLE);
                mPrevBtn.setVisibility( View.VISIBLE);

                mFinishBtn.setText("Finish");
                mNextBtn.setText("");
                mPrevBtn.setText("Back");

            } else {
                mFinishBtn.setEnabled(false);

                mNextBtn.setEnabled(true);
                mPrevBtn.setEnabled(true);

                mFinishBtn.setVisibility( View.INVISIBLE);
                mNextBtn.setVisibility( View.VISIBLE);
                mPrevBtn.setVisibility( View.VISIBLE);

                mFinishBtn.setText("");
                mNextBtn.setText("Next");
                mPrevBtn.setText("Back");
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };



    public void addDotsIndicator(int position){
        // The dot count is fixed at 4 to match the adapter's page total, so position must be in
        // 0..3. The array and every dot view are rebuilt on each call after the old views are
        // removed.
        mDots= new TextView[4];
        mDotLayout.removeAllViews();
        for(int i = 0; i<mDots.length;i++){

            mDots[i] = new TextView(this);
            // Each dot is an HTML character entity rendered as text and starts grey; after the
            // loop only the dot at position is turned white.
            mDots[i].setText(Html.fromHtml("&#8226"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(getResources().getColor(R.color.grey));
            mDotLayout.addView(mDots[i]);
        }

        if (mDots.length > 0){
            mDots[position].setTextColor(getResources().getColor(R.color.white));
        }
    }

}
