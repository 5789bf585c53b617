/*
 * Shows one content item, chosen by the "id" intent extra, with its title, category and HTML
 * description. The item is looked up across all categories parsed from MainActivity's shared data
 * string. Font size and the light or dark theme come from AppSession and are applied in
 * initialview. The item is bound to the views only in onPrepareOptionsMenu, after the favourite
 * menu item has been found, so checkFav can set its icon. The options menu handles favourite
 * toggling, sharing and the theme and font-size dialogs, and each choice is saved back to
 * AppSession.
 */
package com.it.krishivigyan;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.krishivigyan.dao.LocalDAO;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.dto.Data;
import com.it.krishivigyan.utils.AppSession;

import java.util.List;

public class DescriptionActivity extends AppCompatActivity {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private TextView txtTitle, txtDescription, txtCategory;
    private String description, title = null;
    private Toolbar mToolbar;
    private int id;
    private List<Data> tagData;
    private String categoryName;
    private int categoryId;
    private Data data, favData;
    private LinearLayout linearLayout;
    private AppSession appSessionFontSize;
    /**
     * Stays -1 until displayDialog reads the stored choice, which the dialog uses as the
     * preselected index into its six sizes.
     */
    private int currentChoice = -1;
    private AlertDialog alertDialog;
    private float currentfontsize;
    private String newTitle;
    private LinearLayout mainLayout;
    private MenuItem menufav;
    private String ctlTitle = "";
    private int tagId = 0;
    private ProgressDialog progressBar;
    private RelativeLayout layoutImageno;
    private AdView mAdView;
    private int index;
    private LinearLayout llLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description_activity);
        // Defaults to 0 when the extra is missing, so getData then matches only an item whose id
        // is 0, if there is one.
        id = getIntent().getIntExtra("id", 0);
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar starts with a blank title until setData sets it to the category name.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The ad loads asynchronously, and the listener set in adListener later resizes the ad
        // container when it loads or closes.
        mAdView.loadAd(adRequest);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // The back arrow closes the activity instead of navigating to a parent screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llLoadMore = (LinearLayout) findViewById(R.id.loader);
        // Runs after llLoadMore is found, because initialview hides the loader once the item has
        // been read.
        initialview();
    }

    private void initialview() {
        txtCategory = (TextView) findViewById(R.id.txt_categroy);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtDescription = (TextView) findViewById(R.id.txt_discription);
        mainLayout = (LinearLayout) findViewById(R.id.theme_layout);
        linearLayout = (LinearLayout) findViewById(R.id.layout_ad);
        // Must come before getTheme on the next line, because setFontSize is where
        // appSessionFontSize is created.
        setFontSize();
        int theme = appSessionFontSize.getTheme();
        setAppTheme(theme);
        adListener();
        // The lookup is synchronous, so the loader can be hidden right after it returns.
        data = getData();
        llLoadMore.setVisibility(View.GONE);
        // Refers to the same object as data, so when actionOnFav flips its flag, the next setData
        // and checkFav see the change.
        favData = data;
    }

    private void adListener() {
        mAdView.setAdListener(new AdListener() {
            // The layout params are captured once, when the listener is built, and both callbacks
            // change this same object and reapply it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    linearLayout.getLayoutParams();

            @Override
            public void onAdLoaded() {
                // A weight of 1 gives the ad container its share of the parent's space once an ad
                // is shown, and weight 0 on close collapses it again.
                params.weight = 1.0f;
                linearLayout.setLayoutParams(params);
            }

            @Override
            public void onAdClosed() {
                params.weight = 0.0f;
                linearLayout.setLayoutParams(params);
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    private void setAppTheme(int theme) {
        // 0 is light and 1 is dark; any other stored value leaves the layout's colours unchanged.
        if (theme == 0) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.background_holo_light));
            txtDescription.setTextColor(getResources().getColor(R.color.secondary_text));
            txtTitle.setTextColor(getResources().getColor(R.color.primary_text));
            txtCategory.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (theme == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.primary_text));
            txtDescription.setTextColor(getResources().getColor(R.color.white));
            txtTitle.setTextColor(getResources().getColor(R.color.white));
            txtCategory.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setFontSize() {
        appSessionFontSize = new AppSession(getApplicationContext());
        float fontSize = appSessionFontSize.getFontSize();
        // Only the description gets the stored size here; title and category keep their layout
        // sizes until a choice in the font dialog runs size().
        txtDescription.setTextSize(fontSize);
    }

    private void setData(Data data) {
        // Needs menufav to be set already, which holds because setData is only called from
        // onPrepareOptionsMenu.
        checkFav(data);
        newTitle = data.getTitle();
        description = data.getDescription();
        txtTitle.setText(newTitle);
        txtCategory.setText(categoryName);
        mToolbar.setTitle(categoryName);
        // The description is stored as HTML, so it is rendered as styled text instead of shown
        // with its tags.
        txtDescription.setText(Html.fromHtml(description));
    }

    private void checkFav(Data data) {
        AppSession appSession = new AppSession(getApplicationContext());
        List<Data> dataList = appSession.getFavData();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Matching is by id only, so a favourite stored as a separate object still marks
                // this item, and both copies get the flag.
                if (data.getId() != null && data.getId().equals(dataList.get(i).getId())) {
                    data.setFav(true);
                    dataList.get(i).setFav(true);
                }
            }
            // The icon is only ever switched to red here; a non-favourite keeps the menu's default
            // icon.
            if (data.isFav()) {
                menufav.setIcon(R.drawable.ic_favorite_red_24dp);
            }
        }
    }

    /**
     * Scans every category, and the last item with a matching id wins. With no match, categoryName
     * stays null and an empty Data is returned.
     */
    private Data getData() {
        Data data = new Data();
        LocalDAO localDAO = new LocalDAO(getApplicationContext());
        String sdata = MainActivity.data;
        // The shared string is parsed again each time the activity opens, instead of reusing an
        // already parsed list.
        List<Category> categoryList = localDAO.categoryJsonParseById(sdata);
        for (int i = 0; i < categoryList.size(); i++) {
            List<Data> dataList = categoryList.get(i).getContents();
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getId() == id) {
                    categoryName =categoryList.get(i).getTitle();
                    data = dataList.get(j);
                }
            }
        }
        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.description_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so setData rebinds the item and rechecks its
        // favourite state each time.
        menufav = menu.findItem(R.id.fav);
        setData(data);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Theme:
                setDarkLightTheme();
                break;
            case R.id.action_font_size:
                displayDialog();
                break;
            case R.id.action_share:
                share();
                break;
            case R.id.fav:
                // Taps are ignored while the loader is still visible, that is, before the item has
                // been read.
                if (!llLoadMore.isShown()) {
                    actionOnFav(item);
                }
                break;
            case R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void actionOnFav(MenuItem item) {
        AppSession appSession = new AppSession(getApplicationContext());
        // The current flag decides whether the item is removed from or added to the stored
        // favourites, and the flag is then flipped to match.
        if (favData.isFav()) {
            item.setIcon(R.drawable.ic_favorite_border_white_24dp);
            appSession.removeFavData(favData);
            Toast.makeText(DescriptionActivity.this, "Delete form BookMark", Toast.LENGTH_SHORT).show();
            favData.setFav(false);
        } else {
            item.setIcon(R.drawable.ic_favorite_red_24dp);
            appSession.setFavData(favData);
            Toast.makeText(DescriptionActivity.this, "Added As BookMark ", Toast.LENGTH_SHORT).show();
            favData.setFav(true);
        }
    }

    private void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Sends the title, a blank line, then the description with its HTML converted to text, so
        // no tags appear in the shared message.
        share.putExtra(Intent.EXTRA_TEXT, newTitle + "\n\n " + Html.fromHtml(description));
        startActivity(Intent.createChooser(share, "Share with"));
    }

    private void setDarkLightTheme() {
        // The stored index preselects the matching radio item, where 0 is Light and 1 is Dark.
        final int themeChoice = appSessionFontSize.getThemeChoice();
        CharSequence[] values = {" Light ", " Dark "};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Theme");
        builder.setSingleChoiceItems(values, themeChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                checkThemeId(item);
                // alertDialog is assigned before show(), so it is already set by the time a click
                // arrives.
                alertDialog.dismiss();
            }

            private void checkThemeId(int item) {
                AppSession appSession = new AppSession(getApplicationContext());
                // The theme and the dialog's preselected choice are both stored with the same
                // value, then applied at once without recreating the activity.
                switch (item) {
                    case 0:
                        appSession.setTheme(0);
                        appSession.setThemeChoice(0);
                        setAppTheme(0);
                        break;
                    case 1:
                        appSession.setTheme(1);
                        appSession.setThemeChoice(1);
                        setAppTheme(1);
                        break;
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void displayDialog() {
        currentChoice = appSessionFontSize.getCurrentChoice();
        // Index i in this list maps to a size of 16 + 2i in checkId; for example, index 3 gives
        // 22.
        CharSequence[] values = {" 16 pixel ", " 18 pixel ", " 20 pixel ", " 22 pixel ", " 24 pixel ", " 26 pixel "};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Font Size");
        builder.setSingleChoiceItems(values, currentChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                checkId(item);
                alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Each case saves the size, stores the index for the dialog's next preselection, then reads
     * the stored size back into currentfontsize.
     */
    private void checkId(int item) {
        // A fresh AppSession replaces the one from setFontSize, and later reads in displayDialog
        // and currentSize go through it.
        appSessionFontSize = new AppSession(getApplicationContext());
        switch (item) {
            case 0:
                size(16);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 1:
                size(18);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 2:
                size(20);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 3:
                size(22);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 4:
                size(24);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 5:
                size(26);
                this.appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
        }
    }

    /**
     * setTextSize(float) takes scaled pixels, and the title is kept two units larger: 22 gives
     * description and category 22 and the title 24. The value is also stored, so setFontSize
     * applies it the next time the activity opens.
     */
    public void size(float font) {
        AppSession appSession = new AppSession(getApplicationContext());
        appSession.setFontSize(font);
        txtDescription.setTextSize(font);
        txtCategory.setTextSize(font);
        txtTitle.setTextSize(font + 2);
    }

    public void currentSize() {
        currentfontsize = appSessionFontSize.getFontSize();
    }
}
