/*
 * Hosts the navigation drawer and one fragment container, swapping fragments as drawer items are
 * chosen and as the back key is pressed. On creation it starts a background task that reads an
 * encrypted asset, decrypts it with AES-CBC into JSON text and parses that into category objects.
 * Both results go into public static fields rather than being handed back to the UI. Back handling
 * works from fragment tags rather than the back stack. From any tagged screen other than the
 * category list it returns to that list. From the category list or the untagged home screen it
 * shows an exit fragment when a network is connected, or an exit dialog otherwise.
 */
package com.it.krishivigyan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.it.krishivigyan.dao.LocalDAO;
import com.it.krishivigyan.dto.Category;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by getCategoryData on a background thread, so it stays null until that task has
     * finished.
     */
    public static List<Category> categoryList;
    /**
     * Decrypted JSON text of categories.json, kept next to the parsed list; it is empty when
     * decryption fails before any text is read.
     */
    public static String data;

    NavigationView navigationView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Decryption and parsing run off the UI thread; the task writes only the static fields, so
        // it does not wait for the layout below.
        new getCategoryData().execute();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home fragment is committed without a tag, so onBackPressed later sees a null tag for
        // it and takes the exit branch.
        Fragment frag = new HomeSuggestion();

        fragmentManager.beginTransaction()
                .replace(R.id.fragment_contener, frag).addToBackStack("HomeSuggestion")
                .commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the first drawer item every time the activity comes back to the foreground.
        navigationView.getMenu().getItem(0).setChecked(true);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager manager = getSupportFragmentManager();
            Fragment myFragment = manager.findFragmentById(R.id.fragment_contener);
            // The tag is whatever was passed when the fragment was committed; fragments added
            // through showFragment or the news branch carry one.
            String tag = myFragment.getTag();

            if (tag != null) {
                if (tag.equalsIgnoreCase("AllCategories")) {
                    if (isNetworkAvailable()) {
                        replaceFragmentWithoutBackStack(R.id.fragment_contener, new HomeSuggestionExit(), "HomeSuggestionExit");
                    } else {
                        showDialoge();
                    }
                }
                else {
                    // Any other tagged screen, such as bookmarks or weather, goes back to the
                    // category list instead of popping the back stack, and the drawer highlight
                    // follows it.
                    Fragment frag = new AllCategories();
                    showFragment(frag, "AllCategories");
                    navigationView.setCheckedItem(R.id.nav_category);
                }
            } else {
                if (isNetworkAvailable()) {
                    replaceFragmentWithoutBackStack(R.id.fragment_contener, new HomeSuggestionExit(), "HomeSuggestionExit");
                } else {
                    showDialoge();
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; any exception
     * is printed and treated as offline.
     */
    public boolean isNetworkAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * commitAllowingStateLoss lets the swap go through even after the activity state has been
     * saved, accepting that the change may be lost if the activity is recreated.
     */
    public void replaceFragmentWithoutBackStack(int containerViewId,
                                                Fragment fragment, String fragmentTag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .commitAllowingStateLoss();
    }

    private void showDialoge() {

        ExitDialoge exitDialoge = new ExitDialoge(MainActivity.this);
        exitDialoge.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        exitDialoge.show();
    }

    @SuppressWarnings("StatementWithEmptyBody")

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Fragment fragment = null;
        // News is the only drawer target pushed onto the back stack; the others go through
        // showFragment, which adds no entry.
        if (id == R.id.nav_news) {
            fragment = new TabView();
            FragmentManager fragmentManager = getSupportFragmentManager();

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_contener, fragment, "TabView")
                    .addToBackStack("TabView")
                    .commit();

        } else if (id == R.id.nav_category) {
            fragment = new AllCategories();
            showFragment(fragment, "AllCategories");
        } else if (id == R.id.nav_bookmark) {
            fragment = new BookMark();
            showFragment(fragment, "BookMark");
        } else if (id == R.id.nav_weather) {
            fragment = new WeatherFragment();
            showFragment(fragment, "WeatherFragment");
        } else if (id == R.id.nav_samachar) {
            fragment = new NewsFragment();
            showFragment(fragment, "NewsFragment");
        } else if (id == R.id.nav_setting) {
            fragment = new SettingFragment();
            showFragment(fragment, "SettingFragment");
        }

        // The drawer closes and true is returned for every id, including ones not matched above,
        // so the tapped item is shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the container without a back-stack entry; the tag given here is what onBackPressed
     * later reads.
     */
    private void showFragment(Fragment frag, String tag) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fragment_contener, frag, tag);
        ft.commit();

    }

    /**
     * The asset is laid out as a 16-byte IV followed by AES/CBC/PKCS5 ciphertext, and the
     * plaintext is decoded with the platform default charset. On any exception it shows a toast
     * and returns what was appended so far, normally an empty string.
     */
    public String decrypt(String filename) {
        StringBuffer sb = new StringBuffer();
        try {
            Log.i(this.getClass().getName(), "START decrypt.............................................");
            InputStream fis = getApplicationContext().getAssets().open(filename);


            byte[] keyBytes = getEncryptionKey().getBytes();
            // The key bytes are cut or zero-padded to exactly 16 bytes, giving AES-128. For
            // example, a 20-byte key keeps its first 16 bytes, and a 10-byte key gets six zero
            // bytes added.
            keyBytes = Arrays.copyOf(keyBytes, 16);
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");

            byte[] buf = new byte[16]; //blocksize = 16 bytes
            // The first block of the file is read as the IV. A short read is only logged, and the
            // IV is still built from the full 16-byte buffer.
            int len = fis.read(buf);
            if (len != 16) {
                Log.i(this.getClass().getName(), "XX--YY--ZZ-----------------------------------------");
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            IvParameterSpec ivSpec = new IvParameterSpec(buf);
            cipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);

            // Only the bytes after the IV remain in fis, so the cipher stream decrypts just the
            // ciphertext.
            CipherInputStream cis = new CipherInputStream(fis, cipher);
            ByteArrayOutputStream fos = new ByteArrayOutputStream();

            byte[] bytes = new byte[4096];
            int length;
            // The loop ends when read returns zero or less; -1 marks the end of the stream.
            while ((length = cis.read(bytes)) > 0) {
                fos.write(bytes, 0, length);
            }
            sb.append(new String(fos.toByteArray()));

            fos.flush();
            fis.close();
            cis.close();
            Log.i(this.getClass().getName(), "END decrypt...............................................");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error in decryption : " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Supplies the key string for decrypt, which uses only its first 16 bytes.
     */
    public String getEncryptionKey() {
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_ENCRYPTION_KEY");
        return sb.toString();
    }

    /**
     * Loads the categories off the UI thread; onPostExecute does nothing with its result, since
     * the data is already in the static fields.
     */
    public class getCategoryData extends AsyncTask<Void, List<Category>, List<Category>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<Category> doInBackground(Void... params) {

            LocalDAO localDAO = new LocalDAO(getApplicationContext());
            // The text must be decrypted before parsing, because the parser works on the decrypted
            // JSON held in data.
            data = decrypt("categories.json");
            categoryList = localDAO.categoryJsonParseById(data);
            return categoryList;
        }

        @Override
        protected void onPostExecute(List<Category> categoryList) {

            super.onPostExecute(categoryList);
        }
    }

}
