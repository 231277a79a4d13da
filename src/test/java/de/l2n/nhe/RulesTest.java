/*
 * Checks the helpers behind saving and site generation without the window: escaping and file
 * names. It then builds a small tree, generates a site into a temporary folder and looks for the
 * markup each setting should produce.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that saving and generating rest on: escaping, file names and the branches of the
 * generated pages.
 */
@Timeout(120)
class RulesTest {

    @TempDir
    Path tmp;

    @Test
    void xmlEscapingDecodesExactlyOnce() {
        // The input holds all five characters that get escaped plus an existing &amp;, whose & is
        // escaped again, so one decode gives back the input.
        String text = "<a href=\"x\">Tom's & Jerry's</a> &amp;";
        assertEquals("&lt;a href=&quot;x&quot;&gt;Tom&apos;s &amp; Jerry&apos;s&lt;/a&gt; &amp;amp;",
                NHEFileIO.textToXML(text));
        assertEquals(text, NHEFileIO.XMLToText(NHEFileIO.textToXML(text)));
        // A numeric reference and a cut-off entity are left as they stand.
        assertEquals("a&#38; &am", NHEFileIO.XMLToText("a&#38; &am"));
    }

    @Test
    void fileNamesKeepOnlyTheLastEnding() {
        // Spaces, brackets and every dot but the last become underscores, and the two parts are
        // joined by a dot.
        assertEquals("Deutsch__CH_.mein_bild_v2.jpg", Page.makeFilename("Deutsch (CH)", "mein bild.v2.jpg"));
        assertEquals("de.menue", Page.makeFilename("de", "menue"));
        assertEquals("bild.jpg", Page.addEndingIfMissing("bild", "jpg"));
        assertEquals("bild.png", Page.addEndingIfMissing("bild.png", "jpg"));
        // Only the last ending is replaced; a name without one gets the new ending added.
        assertEquals("a.tar.htm", Page.replaceEnding("a.tar.gz", "htm"));
        assertEquals("bild.htm", Page.replaceEnding("bild", "htm"));
    }

    @Test
    void generatedPagesFollowTheirSettings() throws IOException {
        MainPanel main = Gui.start();
        NHE nhe = NHE.getInstance();
        Page general = nhe.getPage(Page.PAGE_GENERAL);
        general.setValue(GeneralPage.KEY_GUESTBOOK_LINK, "http://nhe-gaestebuch.example/gb/");
        general.setValue(GeneralPage.KEY_COUNTER_LINK, "http://counter.example/");
        Node natur = Tree.getInstance().getRoot().addChild(new I18nString("Natur"));
        Node wald = natur.addChild(new I18nString("Wald"));
        // The four pictures have no ending; the big picture path below shows 4.jpg, with .jpg
        // added.
        for (String picture : new String[] { "1", "2", "3", "4" }) {
            wald.addChild(new I18nString(picture));
        }
        natur.addChild(new I18nString("Wiese")).addChild(new I18nString("gras.png"));
        Gui.onDialog(Gui.choose(tmp.toFile()));
        Gui.click(main, "Homepage erstellen");

        Path data = tmp.resolve("Daten");
        String menu = Files.readString(data.resolve("Deutsch.menue.htm"));
        // The guest book link gets index.php and the language as a lang query appended.
        assertTrue(menu.contains("href=\"http://nhe-gaestebuch.example/gb/index.php?lang=Deutsch\""));
        assertFalse(menu.contains("changePages"));
        assertTrue(menu.contains("<a name=\"m0\" href=\"Deutsch.menue0.htm#m0\">Natur</a>"));
        String start = Files.readString(data.resolve("Deutsch.start.htm"));
        // No headline was set for the start page, so it has no h1.
        assertFalse(start.contains("<h1"));
        assertTrue(start.contains("<iframe src=\"http://counter.example/\""));
        // The row with id bz1 starts with picture 4, and picture 4's own page links back to that
        // row anchor.
        assertTrue(Files.readString(data.resolve("Deutsch.Wald.htm")).contains("<tr id=\"bz1\">\n        <td align=\"center\"><a href=\"Deutsch.4.htm\">"));
        assertTrue(Files.readString(data.resolve("Deutsch.4.htm")).contains("<a href=Deutsch.Wald.htm#bz1><img class=\"grossbild\" src=\"../Grossbilder/4.jpg\""));
        // Picture 1's page shows lp.gif linking to the page of picture 4, the last picture in
        // Wald; the page of gras, the only picture in Wiese, has no lp.gif.
        assertTrue(Files.readString(data.resolve("Deutsch.1.htm")).contains("<a href=Deutsch.4.htm><img class=\"grossbild\" src=\"../Grossbilder/lp.gif\""));
        assertFalse(Files.readString(data.resolve("Deutsch.gras.htm")).contains("lp.gif"));
        assertTrue(Files.readString(data.resolve("daten.css")).contains("min-width: 770px;"));
    }
}
