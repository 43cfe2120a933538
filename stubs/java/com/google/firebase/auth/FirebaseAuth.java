// Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth, used because Firebase is not
// served by the package registries here. Accounts come from /accounts.json on the class path.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Signs users in against a fixed list of accounts. The signed-in user is kept in the singleton,
 * so dropping {@code instance} (by reflection, from a test) signs everyone out and reloads the
 * accounts.
 */
public class FirebaseAuth {

    /** One row of accounts.json. */
    private static final class Account {
        String email;
        String password;
        String uid;
        boolean verified;
    }

    private static FirebaseAuth instance;

    private final List<Account> accounts;
    private FirebaseUser currentUser;

    private FirebaseAuth(List<Account> accounts) {
        this.accounts = accounts;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(loadAccounts());
        }
        return instance;
    }

    /** The signed-in user, or null before a successful sign-in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Completes at once: with the account's user when the email (case-insensitive) and the
     * password match an account, otherwise with a failure saying the email or password is wrong.
     * A failed attempt leaves the current user as it was.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String wanted = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        for (Account account : accounts) {
            if (account.email != null
                    && account.email.trim().toLowerCase(Locale.ROOT).equals(wanted)
                    && account.password != null
                    && account.password.equals(password)) {
                currentUser = new FirebaseUser(account.uid, account.verified);
                return Tasks.forResult(new AuthResult(currentUser));
            }
        }
        return Tasks.forException(new Exception("The email or password is wrong."));
    }

    private static List<Account> loadAccounts() {
        InputStream in = FirebaseAuth.class.getResourceAsStream("/accounts.json");
        if (in == null) {
            throw new IllegalStateException("/accounts.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<Account> list = new Gson().fromJson(reader, new TypeToken<List<Account>>() {}.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /accounts.json", e);
        }
    }
}
