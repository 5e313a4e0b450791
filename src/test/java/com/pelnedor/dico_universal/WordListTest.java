/*
 * Checks the word list lookup and the entry format. An entry is a headword with a number after
 * "/", a tab, then translations split by ";". Vowels are marked by [ ] or { }, and each number
 * picks an article from EntryFormat's static fields.
 */
package com.pelnedor.dico_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dictionary.Dictionary;

import entries.EntryFormatter;

import format.EntryFormat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {

    @Test
    public void findIndexFindsTheFirstHeadwordNotLessThanTheQuery() {
        Dictionary dictionary = new Dictionary(RuntimeEnvironment.getApplication(), "a", true);
        int last = dictionary.size() - 1;
        assertEquals(0, dictionary.findIndex(""));
        assertTrue(dictionary.matched);
        assertEquals(0, dictionary.findIndex("Aa"));
        // "Aa" sorts before the first headword, so it gives 0 without a match.
        assertFalse(dictionary.matched);
        int haus = dictionary.findIndex("hAUS");
        assertTrue(dictionary.matched);
        assertEquals("H[au]s/3\tc[a]sa/2;h{o}gar/1", dictionary.getWord(haus));
        // A query that falls between two headwords gives the next one, unmatched.
        assertEquals(haus + 1, dictionary.findIndex("Hausboot"));
        assertFalse(dictionary.matched);
        // Past the last headword, the index stays at the last one rather than size().
        assertEquals(last, dictionary.findIndex("Zzz"));
        assertFalse(dictionary.matched);
        assertNull(dictionary.getWord(last + 1));
        assertNull(dictionary.getWord(-1));
    }

    @Test
    public void entriesShowArticlesAndMarkedVowels() {
        EntryFormat.primaryArticle3 = "das";
        EntryFormat.secondaryArticle1 = "el";
        EntryFormat.secondaryArticle2 = "la";
        String entry = "H[au]s/3\tc[a]sa/2;h{o}gar/1;grande";
        assertEquals("H[au]s", EntryFormat.decode(entry));
        // /2 gives "la" and /1 gives "el"; "grande", with no number, gets no article.
        assertEquals(Arrays.asList("la casa", "el hogar", "grande"), EntryFormatter.getTranslations(entry, false));
        assertEquals("la casa, el hogar, grande", EntryFormatter.getAllTranslations(entry, false));
        assertEquals(Arrays.asList("casa", "hogar", "grande"), EntryFormatter.getSearchWords(entry));
        // [ ] takes the first colour and { } the second, each written as #RRGGBB with the alpha
        // dropped. The headword with no number gets no article.
        assertEquals("das H<font color=\"#FF0000\">au</font>s", EntryFormatter.toHtml(entry, 0xFFFF0000, 0xFF0000FF, true));
        assertEquals("gr<font color=\"#0000FF\">o</font>ß", EntryFormatter.toHtml("gr{o}ß\tgr[a]nde", 0xFFFF0000, 0xFF0000FF, true));
    }
}
