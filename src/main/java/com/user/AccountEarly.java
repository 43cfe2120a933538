/*
 * Email and password sign-in through Firebase Auth. A click first checks that both fields are
 * filled, then starts an asynchronous sign-in. Its callback sends a user whose email is verified
 * to MainActivity and closes this screen. A failed sign-in or an unverified email only shows a
 * toast and leaves the screen open.
 */
package com.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dorleza.saham.R;
import com.example.saham.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Sign-in screen that every signed-out or unverified path opens. A user whose email is verified
 * goes back home; anyone else is told why and stays here.
 */
public class AccountEarly extends AppCompatActivity {
    EditText email;
    EditText password;
    Button masuk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_early);
        email = findViewById(R.id.account_email);
        password = findViewById(R.id.account_password);
        masuk = findViewById(R.id.account_masuk);
        masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String e = email.getText().toString();
                String p = password.getText().toString();
                // Empty fields stop here with a toast before any call reaches Firebase; a field
                // holding only spaces is not empty and goes on.
                if (TextUtils.isEmpty(e) || TextUtils.isEmpty(p)) {
                    Toast.makeText(AccountEarly.this, "Email dan Password Harus Diisi", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The callback runs later on the main thread; the click handler returns at once.
                FirebaseAuth.getInstance().signInWithEmailAndPassword(e, p).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // On failure this may be null, but it is read only in the later branches,
                        // which run after a successful sign-in.
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        if (!task.isSuccessful()) {
                            Toast.makeText(AccountEarly.this, "Gagal Masuk: Email atau Password Salah", Toast.LENGTH_SHORT).show();
                        } else if (!user.isEmailVerified()) {
                            Toast.makeText(AccountEarly.this, "Email Belum Diverifikasi", Toast.LENGTH_SHORT).show();
                        } else {
                            // finish removes the sign-in screen, so pressing Back from home does
                            // not return to it.
                            startActivity(new Intent(AccountEarly.this, MainActivity.class));
                            finish();
                        }
                    }
                });
            }
        });
    }
}
