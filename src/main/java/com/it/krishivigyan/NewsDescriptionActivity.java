/*
 * Shows one news article. Its title, date, image and short text come from the launching Intent,
 * while the full description is fetched in the background from baseurl plus the "url" extra.
 * Reading preferences stored through AppSession (text size, light or dark colours, and the dialog
 * indices behind them) are applied on start. They can also be changed from the options menu, which
 * saves them and restyles the views at once. An app-bar offset listener moves the title between
 * the collapsing toolbar and the in-page title as the header collapses and expands. initialview
 * must run before GetContent starts, because the task's callbacks use loader and txtDescription.
 */
package com.it.krishivigyan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.krishivigyan.dao.NewsDAO;
import com.it.krishivigyan.dto.NewsContent;
import com.it.krishivigyan.utils.AppSession;
import com.squareup.picasso.Picasso;

public class NewsDescriptionActivity extends AppCompatActivity {

    private String title = null;
    private int id;
    private String description;
    private String image;
    private String date;
    private TextView txtDate, txtTitle, txtDescription, mainTitle;
    private ImageView ivNews;
    private NewsContent newsContent;
    private Toolbar mToolbar;
    private LinearLayout mainLayout, loader;
    private AlertDialog alertDialog;
    /**
     * Index preselected in the font-size dialog; -1 preselects no option.
     */
    private int currentChoice = -1;
    private float currentfontsize;
    /**
     * Created in setFontSize during initialview and replaced in checkId. Both dialogs read their
     * stored choice through it, so they depend on initialview having run.
     */
    private AppSession appSessionFontSize;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private String ctlTitle = "";
    private MenuItem menufav;
    private String url, shortDiscription, newsTitle;
    private int index;
    private String newTitle;
    private String baseurl = "http://hindi.krishijagran.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_description_activity);

        url = getIntent().getStringExtra("url");
        // The extra holds a path relative to the site, for example "/news/a" becomes baseurl
        // followed by "/news/a".
        url=baseurl+url;

        image = getIntent().getStringExtra("image");
        date = getIntent().getStringExtra("date");
        newsTitle = getIntent().getStringExtra("title");
        shortDiscription = getIntent().getStringExtra("discription");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDescriptionActivity.this.finish();
            }
        });
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The listener and views are set up before the fetch starts, so onPreExecute can show the
        // loader.
        appBarListener();
        initialview();
        new GetContent().execute();
    }

    private void appBarListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the toolbar currently shows the section title, so each swap
            // runs once per change of state instead of on every scroll callback.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is captured on the first callback and reused afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when fully expanded down to minus the scroll range
                // when fully collapsed. With a range of 300, an offset of -300 gives 0, so the
                // toolbar takes the section title and the inline title is cleared.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(NewsDescriptionActivity.this.getString(R.string.samachar));
                    mainTitle.setText("");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    mainTitle.setText(newsTitle);
                    isShow = false;
                }

            }
        });
    }


    private void initialview() {
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtDescription = (TextView) findViewById(R.id.txt_discription);
        mainLayout = (LinearLayout) findViewById(R.id.theme_layout);
        mainTitle = (TextView) findViewById(R.id.txt_maintitle);

        mainTitle.setText(newsTitle);
        ivNews = (ImageView) findViewById(R.id.iv_discription);
        loader = (LinearLayout) findViewById(R.id.ll_load_more);

        Picasso.with(getApplicationContext())
                .load(image)
                .into(ivNews);
        // setFontSize has to come first because it creates appSessionFontSize, which the next line
        // reads.
        setFontSize();
        int theme = appSessionFontSize.getTheme();
        setAppTheme(theme);

        txtDate.setText(date);
        txtTitle.setText("" + newsTitle);

    }

    /**
     * 0 means light and 1 means dark, matching the theme dialog indices; any other value leaves
     * the colours unchanged.
     */
    private void setAppTheme(int theme) {
        if (theme == 0) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.background_holo_light));
            txtDescription.setTextColor(getResources().getColor(R.color.secondary_text));
            txtTitle.setTextColor(getResources().getColor(R.color.primary_text));
            txtDate.setTextColor(getResources().getColor(R.color.colorAccent));

        } else if (theme == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.primary_text));
            txtDescription.setTextColor(getResources().getColor(R.color.white));
            txtTitle.setTextColor(getResources().getColor(R.color.white));
            txtDate.setTextColor(getResources().getColor(R.color.white));

        }
    }

    private void setFontSize() {
        appSessionFontSize = new AppSession(getApplicationContext());
        float fontSize = appSessionFontSize.getFontSize();
        // Only the description takes the stored size on opening; size() also resizes the date and
        // title when a size is picked from the dialog.
        txtDescription.setTextSize(fontSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.description_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menufav = menu.findItem(R.id.fav);
        // The favourite item is hidden each time the menu is prepared.
        menufav.setVisible(false);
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
            case R.id.home:
                finish();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void share() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // description is only set when GetContent finishes; before that only the title is shared.
        share.putExtra(Intent.EXTRA_TEXT, newsTitle + "\n " + (description != null ? description : ""));
        startActivity(Intent.createChooser(share, "Share with"));
    }

    private void setDarkLightTheme() {
        // The stored choice is the preselected radio item. Picking an item saves both the theme
        // and the choice, then recolours the page straight away.
        int themeChoice = appSessionFontSize.getThemeChoice();
        final CharSequence[] values = {" Light ", " Dark "};

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewsDescriptionActivity.this);
        alertDialogBuilder.setTitle("Theme");
        alertDialogBuilder.setSingleChoiceItems(values, themeChoice,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        checkThemeId(item);

                        // alertDialog holds the dialog most recently created, which is the one
                        // showing, so this closes the theme dialog.
                        alertDialog.dismiss();
                    }

                    private void checkThemeId(int item) {
                        AppSession appSession = new AppSession(getApplicationContext());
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
                            default:
                                break;
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void displayDialog() {
        currentChoice = appSessionFontSize.getCurrentChoice();
        // Option index i stands for size 16 + 2*i, so index 0 is 16 and index 5 is 26.
        final CharSequence[] values = {" 16 pixel ", " 18 pixel ", " 20 pixel ", " 22 pixel ", " 24 pixel ", " 26 pixel "};

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewsDescriptionActivity.this);
        alertDialogBuilder.setTitle("Font Size");
        alertDialogBuilder.setSingleChoiceItems(values, currentChoice,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        checkId(item);

                        alertDialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each case saves and applies the size through size(), stores the chosen index, then reads the
     * saved size back into currentfontsize. For example, item 2 gives a body size of 20, a stored
     * choice of 2 and a title size of 22. Indices outside 0 to 5 change nothing.
     */
    private void checkId(int item) {
        appSessionFontSize = new AppSession(getApplicationContext());
        switch (item) {
            case 0:
                this.size(16);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 1:
                this.size(18);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 2:
                this.size(20);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 3:
                this.size(22);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 4:
                this.size(24);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
            case 5:
                this.size(26);
                appSessionFontSize.setCurrentChoice(item);
                currentSize();
                break;
        }
    }


    /**
     * Saves the size and applies it directly, so the change shows at once without reloading the
     * page.
     */
    public void size(float font) {
        AppSession appSession = new AppSession(getApplicationContext());
        appSession.setFontSize(font);
        txtDescription.setTextSize(font);
        txtDate.setTextSize(font);
        // The title stays two units larger than the body text, so 18 gives 20; the float overload
        // of setTextSize uses scaled-pixel units.
        txtTitle.setTextSize(font + 2);

    }

    public void currentSize() {
        currentfontsize = appSessionFontSize.getFontSize();
    }


    /**
     * Fetches the article detail off the UI thread into the newsContent field, which onPostExecute
     * then reads on the UI thread.
     */
    public class GetContent extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            NewsDAO newsDAO = new NewsDAO();
            // The network request runs here, on the background thread, using the url built in
            // onCreate.
            newsContent = newsDAO.getKrishiJagranNewsDetail(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loader.setVisibility(View.GONE);
            // A null result leaves the description unset and the Intent's date in place; share
            // then sends only the title.
            if (newsContent == null) {
                return;
            }
            description = newsContent.getDescription();
            // The description is HTML and is rendered through Html.fromHtml, and the fetched date
            // replaces the one passed in the Intent.
            txtDescription.setText(Html.fromHtml(description));
            txtDate.setText(newsContent.getDate());
        }
    }


}
