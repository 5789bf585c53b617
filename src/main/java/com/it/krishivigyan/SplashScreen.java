/*
 * Full-screen launch screen that first decrypts an asset file, parses it into a UrlDTO through
 * LocalDAO and stores it in AppSession. After that it waits three seconds on a background thread
 * and starts MainActivity. The asset holds a 16-byte IV followed by AES/CBC ciphertext with PKCS5
 * padding, and the key is made from the first 16 bytes of getEncryptionKey(). The screen finishes
 * itself on any pause, so it does not stay in the back stack.
 */
package com.it.krishivigyan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.it.krishivigyan.dao.LocalDAO;
import com.it.krishivigyan.dto.UrlDTO;
import com.it.krishivigyan.utils.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SplashScreen extends AppCompatActivity {

    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        context = getApplicationContext();
        // Runs on the main thread before the timer starts, so the URLs are stored in the session
        // before MainActivity is launched.
        getData();

        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so MainActivity still starts if the sleep is interrupted.
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        };
        timerThread.start();

    }

    private void getData() {

        LocalDAO localDAO =new LocalDAO(context);
        //decrypt file special.json
        String data = decrypt("special.json");//decrypting the file
        //Parsing Urls
        UrlDTO urlDTO = localDAO.parseUrls(data);
        //Setting Into Session
        AppSession appSession = new AppSession(context);
        appSession.setUrls(urlDTO);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the splash, including MainActivity coming to the front, so Back does not
        // return here.
        finish();
    }

    /**
     * Reads the named asset, decrypts it and returns the plain text. If an exception happens
     * before the append, a toast shows and the returned string holds nothing.
     */
    public String decrypt(String fileName) {
        StringBuffer data = new StringBuffer();
        try {
            Log.i(getClass().getName(), "START decrypt.............................................");
            InputStream inputStream = context.getAssets().open(fileName);
            // Arrays.copyOf cuts the key string's bytes to 16, or pads them with zero bytes, which
            // gives a 128-bit AES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(getEncryptionKey().getBytes(), 16), "AES");
            // the first 16 bytes of the asset are the IV
            byte[] iv = new byte[16];
            // A single read may return fewer than 16 bytes. That case is only logged, and any
            // unread positions of iv stay zero.
            int bytesRead = inputStream.read(iv);
            if (bytesRead != 16) {
                Log.i(getClass().getName(), "XX--YY--ZZ-----------------------------------------");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // Wraps the stream, which is now past the IV, so every read returns decrypted bytes
            // and the padding is removed at the end.
            CipherInputStream cin = new CipherInputStream(inputStream, cipher);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = cin.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            // Decodes the bytes with the platform default charset.
            data.append(new String(output.toByteArray()));
            output.flush();
            inputStream.close();
            cin.close();
            Log.i(getClass().getName(), "END decrypt...............................................");
        } catch (Exception e) {
            Toast.makeText(context, "Error in decryption : " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * getting encyption key...
     */
    public String getEncryptionKey() {
        StringBuffer sb = new StringBuffer();
        sb.append("ENCRYPTION_KEY_PLACEHOLDER");
        return sb.toString();
    }
}
