/*
 * Shows a submitted feed post's date, message and media, all read from the launching intent's
 * extras. The image and video extras hold either a URL or the text "false", which marks that kind
 * of media as absent. The image is loaded with Glide, and the video plays in a VideoView that
 * starts again each time it ends. The back button closes the screen.
 */
package com.Zalvovel;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorleza.saham.R;

public class DitinjauFeedDetails extends AppCompatActivity {
    ImageButton ibb;
    TextView idgambar;
    TextView idvideo;
    TextView tanggal;
    TextView isipesan;
    VideoView videoView;
    ProgressBar progressBar22;
    ImageView imageViewPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ditinjau_feed_details);

        videoView = (VideoView) findViewById(R.id.video_view_id);
        progressBar22 = (ProgressBar)findViewById(R.id.progress_video);
        imageViewPost = (ImageView) findViewById(R.id.image_view_id);

        ibb = findViewById(R.id.ibb);
        ibb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        idgambar = (TextView)findViewById(R.id.id_gambar);
        idvideo = (TextView)findViewById(R.id.id_video);
        tanggal = (TextView)findViewById(R.id.tanggal);
        isipesan = (TextView)findViewById(R.id.isi_pesan);


        Bundle bundle = getIntent().getExtras();
        String t = bundle.getString("tanggal");
        String p = bundle.getString("pesan");
        // image and video are copied into text views, and the checks below read them back from
        // there, comparing against "false".
        String g  =bundle.getString("image");
        String v = bundle.getString("video");

        tanggal.setText(t);
        isipesan.setText(p);
        idgambar.setText(g);
        idvideo.setText(v);

        // A video, when present, replaces the image.
        if (idgambar.getText().toString().equals("false")){
            imageViewPost.setVisibility(View.GONE);
        }else {
            imageViewPost.setVisibility(View.VISIBLE);
            Glide.with(DitinjauFeedDetails.this)
                    .load(idgambar.getText().toString())
                    .into(imageViewPost);
        }
            // Any value other than "false", even an empty one, is parsed as a URI and played at
            // once.
            if (idvideo.getText().toString().equals("false")){
                videoView.setVisibility(View.GONE);
            }else {
                imageViewPost.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(idvideo.getText().toString());
                videoView.setVideoURI(uri);
                // Starting again on completion replays the video from the beginning, so it loops
                // until the screen closes; both the VideoView and the MediaPlayer passed in are
                // started.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.start();
                        mediaPlayer.start();
                    }
                });
                videoView.start();
            }
    }
}
