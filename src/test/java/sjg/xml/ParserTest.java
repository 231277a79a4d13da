/*
 * Feeds the XML parser a sample in the editor's save format. It checks element navigation,
 * attributes and contents, that the parser keeps entities as written, that NHEFileIO.XMLToText
 * decodes them, and that truncated input is rejected.
 */
package sjg.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.l2n.nhe.NHEFileIO;

class ParserTest {

    /**
     * The sample has entities inside an attribute, a doubly escaped &amp;lt;, a numeric reference,
     * contents spanning two lines and the empty element <Leer/>.
     */
    private static final String FILE = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n\n"
            + "<Homepage>\n"
            + "<Sprachseite>\n"
            + "<Sprache name=\"De &amp; &quot;CH&quot;\" bild=\"de.png\"></Sprache>\n"
            + "<Sprache name=\"English\" bild=\"en.png\"></Sprache>\n"
            + "<Bildhoehe>20</Bildhoehe>\n"
            + "</Sprachseite>\n"
            + "<Kategorie>\n<Name>\n<English>a &amp;lt; b\nzwei</English>\n</Name>\n</Kategorie>\n"
            + "<Kategorie>\n<Name>\n<English>B&#38;</English>\n</Name>\n<Leer/>\n</Kategorie>\n"
            + "</Homepage>\n";

    @Test
    void readsTheFileFormatWithoutDecodingEntities() {
        Document doc = Parser.parse(FILE);
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>", doc.getHeader());
        // toString gives the header followed by everything from <Homepage> to the closing tag,
        // without the blank line after the header and without the final newline.
        assertEquals(doc.getHeader() + FILE.substring(FILE.indexOf("<Homepage>"), FILE.lastIndexOf('\n')), doc.toString());
        Element root = doc.getRoot();
        assertEquals("Homepage", root.getName());
        List<String> names = new ArrayList<>();
        // elementsStrict without a name returns all child elements in document order.
        for (Element child : root.elementsStrict()) {
            names.add(child.getName());
        }
        assertEquals(List.of("Sprachseite", "Kategorie", "Kategorie"), names);

        Element languages = root.elements("Sprachseite").nextElement();
        List<Element> sprachen = languages.elementsStrict("Sprache");
        assertEquals(2, sprachen.size());
        assertEquals("De &amp; &quot;CH&quot;", sprachen.get(0).getAttribute("name").getValue());
        assertEquals("De & \"CH\"", NHEFileIO.XMLToText(sprachen.get(0).getAttribute("name").getValue()));
        assertEquals("en.png", sprachen.get(1).getAttribute("bild").getValue());
        // Attribute names are case-sensitive: "Name" finds nothing, while "name" exists.
        assertNull(sprachen.get(1).getAttribute("Name"));
        assertEquals("", sprachen.get(1).getContents());
        assertEquals("20", languages.elementsStrict("Bildhoehe").get(0).getContents());

        Enumeration<Element> categories = root.elements("Kategorie");
        Element first = categories.nextElement();
        Element second = categories.nextElement();
        String raw = first.elementsStrict("Name").get(0).elementsStrict().get(0).getContents();
        assertEquals("a &amp;lt; b\nzwei", raw);
        // XMLToText decodes one level only, so &amp;lt; becomes &lt; and not <.
        assertEquals("a &lt; b\nzwei", NHEFileIO.XMLToText(raw));
        // The numeric reference &#38; comes back from XMLToText unchanged.
        assertEquals("B&#38;", NHEFileIO.XMLToText(second.elementsStrict("Name").get(0).elementsStrict().get(0).getContents()));
        // The self-closing Leer counts as a child after Name.
        assertEquals(List.of("Name", "Leer"), List.of(second.elementsStrict().get(0).getName(), second.elementsStrict().get(1).getName()));
    }

    @Test
    void truncatedFileIsRejected() {
        // The input stops inside Name and has no closing tags, which must raise
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Parser.parse("<?xml version=\"1.0\"?>\n<Homepage>\n<Name>x"));
    }
}
