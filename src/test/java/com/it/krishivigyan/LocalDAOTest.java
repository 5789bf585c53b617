/*
 * Unit-tests LocalDAO's two JSON parsers on hand-written strings, with Robolectric supplying the
 * application context that the DAO is built with. parseUrls is checked with the full shape,
 * without an html_urls object, and with non-JSON text. categoryJsonParseById is checked with one
 * category holding one item and its pivot, with truncated JSON, and with null.
 */
package com.it.krishivigyan;

import com.it.krishivigyan.dao.LocalDAO;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.dto.UrlDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocalDAOTest {
    private final LocalDAO dao = new LocalDAO(RuntimeEnvironment.getApplication());

    @Test
    public void parseUrlsReadsApiUrlAndSpecialCategoriesOrLeavesThemNull() {
        UrlDTO urls = dao.parseUrls("{\"image_urls\":{},\"html_urls\":{\"api_url\":\"http://a/\"},"
                + "\"special_categories\":[{\"id\":4,\"title\":\"t\"}]}");
        assertEquals("http://a/", urls.getApiUrl());
        // The first special category's id comes straight from the array, so here it is 4.
        assertEquals(4, urls.getCategory().get(0).getId());

        // Without html_urls the category step is skipped; malformed text gives an empty UrlDTO.
        urls = dao.parseUrls("{\"image_urls\":{},\"special_categories\":[{\"id\":4}]}");
        assertNull(urls.getApiUrl());
        assertNull(urls.getCategory());
        // Non-JSON input raises no exception: parseUrls still returns a UrlDTO, with its fields
        // left null.
        assertNull(dao.parseUrls("not json").getCategory());
    }

    @Test
    public void categoryJsonParseReadsItemsWithTheirPivotOrGivesNull() {
        List<Category> list = dao.categoryJsonParseById("{\"data\":[{\"id\":5,\"title\":\"c\",\"contents\":"
                + "[{\"id\":9,\"title\":\"i\",\"description\":\"<p>d</p>\",\"pivot\":{\"category_id\":5}}]}]}");
        assertEquals(1, list.size());
        // A content item's id is compared as a boxed Integer, so the expected value is boxed to
        // match.
        assertEquals(Integer.valueOf(9), list.get(0).getContents().get(0).getId());
        assertEquals(5, list.get(0).getContents().get(0).getPivot().getCategoryId());

        // Truncated JSON and null input both give null, not an empty list.
        assertNull(dao.categoryJsonParseById("{\"data\": broken"));
        assertNull(dao.categoryJsonParseById(null));
    }
}
