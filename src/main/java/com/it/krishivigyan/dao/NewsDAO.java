/*
 * Scrapes a news website with Jsoup: getKrishiJagranNews turns a listing page into NewsContent
 * items holding link, image, title and summary, and getKrishiJagranNewsDetail turns one article
 * page into a NewsContent holding its publication date and body HTML. Both walk the page by fixed
 * child positions under known CSS classes, so a change in the site's markup surfaces as an
 * exception, which each method catches before returning null. A failed download ends the same way,
 * because the null document fails on first use.
 */
package com.it.krishivigyan.dao;

import android.text.Html;
import android.util.Log;

import com.it.krishivigyan.dto.NewsContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDAO {

    public NewsContent getKrishiJagranNewsDetail(String url) {

        NewsContent newsContent = new NewsContent();

        Document doc = null;



        Log.i("ContentValues", "URL===== "+url);

        try {

            doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                    .get();

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // Only the first container-old match is used below; when there is none, the method
            // returns a NewsContent with no date or description set rather than null.
            Elements  elements = doc.body().getElementsByClass("container-old");


            String date ="";
            Elements  es_date = doc.body().getElementsByClass("story-head");


            if (es_date != null && !es_date.isEmpty()){

              // Only direct children of the first story-head are checked, and ownText drops the
              // text of nested tags; date stays "" if no pub-date child exists.
              for (Element e:    es_date.get(0).children()){
                    if (e.hasClass("pub-date")){
                        date = e.ownText();
                        break;
                    }
                }

            }



            if (elements != null && !elements.isEmpty()) {
                Log.i("ContentValues", "=====elements " + elements.size());
                // Article blocks sit three levels down, under the first child at each level; a
                // shallower tree throws, which the catch turns into a null result.
                Elements bodyElements = elements.get(0).child(0).child(0).child(0).children();




                // the first two children are skipped, as are figures and elements carrying a class
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 2; i < bodyElements.size(); i++){

                    Log.i("ContentValues", "=====tag " + bodyElements.get(i).tagName());

                    if (!bodyElements.get(i).tagName().equals("figure")){
                        // Blocks passing both checks are added with their outer HTML, since
                        // appending an Element uses its toString.
                        if (!bodyElements.get(i).hasAttr("class"))
                            stringBuilder.append(bodyElements.get(i));
                    }

                }

                Log.i("ContentValues", "=======detail " + Html.fromHtml(stringBuilder.toString()));
                // The description holds raw HTML; only the log line above renders it as text.
                newsContent.setDescription(stringBuilder.toString());
                newsContent.setDate(date);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            newsContent = null;
        }


        return newsContent;

    }

    public List<NewsContent> getKrishiJagranNews(String url) {

        List<NewsContent> newsContentList = new ArrayList<>();
        Document doc = null;
        Log.i("ContentValues", "URL===== " + url);
        try {

            doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                    .get();

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // Rows are .row elements found inside .news-item elements inside news-cat sections; no
            // match gives an empty list, not null.
            Elements elements = doc.body().getElementsByClass("news-cat").select(".news-item").select(".row");

            Log.i("ContentValues", "=====size " + elements.size());

            for (Element e : elements) {
                NewsContent  newsContent = new NewsContent();



                // Each row is read by position: the first child holds a link whose first child is
                // the image, and the second holds the title and summary blocks; one malformed row
                // makes the whole result null.
                Element linkBlock =  e.child(0);
                Element textBlock =  e.child(1);
                // attr returns the raw attribute text, or "" when it is absent, so relative links
                // stay relative.
                String detail = linkBlock.child(0).attr("href");
                String image =  linkBlock.child(0).child(0).attr("src");

                newsContent.setDetail(detail);
                newsContent.setImage(image);

                Element  title =  textBlock.child(0);
                Element  dec_e =   textBlock.child(1);

                String  s_title =    title.child(0).ownText();
                String s_desc =  dec_e.child(0).ownText();
                newsContent.setTitle(s_title);
                newsContent.setDescription(s_desc);
                newsContentList.add(newsContent);

            }
        } catch (
                Exception e) {
            e.printStackTrace();
            newsContentList = null;
        }


        return newsContentList;

    }

}
