/*
 * Checks the main window by clicking its buttons through Gui: the controls it shows, and the tree
 * of categories, subcategories and pictures behind its three AWT lists. It also checks moving
 * entries by 1-based positions and the per-language picture text with its portrait or landscape
 * format. Each test starts a new program in start(), with an empty tree. The separate main lets
 * one test close the window in a JVM of its own and watch it end.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window: start, tree, move, picture text, format.
 */
@Timeout(120)
class MainPanelTest {

    private MainPanel main;
    /**
     * The category, subcategory and picture lists in component order; index i is level i, the same
     * index passed as n to the Einf, Edit, Lösch and Verschieben buttons.
     */
    private java.awt.List[] lists;

    @BeforeEach
    void start() {
        main = Gui.start();
        lists = Gui.all(main, java.awt.List.class).toArray(new java.awt.List[0]);
    }

    /** Closes the window in a program of its own and expects it to end. */
    public static void main(String[] args) throws InterruptedException {
        NHE.main(args);
        MainPanel panel = NHE.getInstance().getMainPanel();
        panel.dispatchEvent(new WindowEvent(panel, WindowEvent.WINDOW_CLOSING));
        // If the program is still running five seconds after the close event, the exit code is 3;
        // a 0 can only come from the program ending on WINDOW_CLOSING by itself.
        Thread.sleep(5000);
        System.exit(3);
    }

    @Test
    void startShowsTheMainWindowAndClosingEndsTheProgram() throws Exception {
        assertTrue(main.isShowing());
        for (String text : new String[] { "Startseite", "Textseite", "Kontaktseite", "Bildseiten", "Menüseiten",
                "Allgemeines", "Sprachen", "Bildtext bearbeiten", "Hoch", "Quer", "Eingabe speichern",
                "Eingabe laden", "Homepage erstellen" }) {
            Gui.button(main, text, 0);
        }
        assertEquals(3, lists.length);
        assertEquals(1, Gui.all(main, JTextArea.class).size());
        // Each of the three levels has two text fields, for the from and to positions of
        // Verschieben, hence six.
        assertEquals(6, Gui.all(main, JTextField.class).size());

        // Closing is expected to end the whole program, so it is tried in a child JVM with the
        // same class path, which runs main above.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), MainPanelTest.class.getName()).inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    void treeInsertDeleteAndEditOnAllThreeLevels() {
        Gui.onDialog(Gui.answer("Natur"));
        Gui.click(main, "Einf", 0);
        Gui.onDialog(Gui.answer("Tiere"));
        Gui.click(main, "Einf", 0);
        assertEquals(List.of("Natur", "Tiere"), Gui.items(lists[0]));

        // Mit Auswahl wird hinter dem gewaehlten Eintrag eingefuegt
        Gui.select(lists[0], 0);
        Gui.onDialog(Gui.answer("Pflanzen"));
        Gui.click(main, "Einf", 0);
        assertEquals(List.of("Natur", "Pflanzen", "Tiere"), Gui.items(lists[0]));

        // Subkategorie braucht eine gewaehlte Kategorie
        Gui.run(() -> lists[0].deselect(lists[0].getSelectedIndex()));
        // No dialog handler is queued here, so if Einf opened a dialog the click would block until
        // the test timeout; getting past it shows that no dialog opened.
        Gui.click(main, "Einf", 1);
        Gui.select(lists[0], 0);
        Gui.onDialog(Gui.answer("Wald"));
        Gui.click(main, "Einf", 1);
        Gui.select(lists[1], 0);
        Gui.onDialog(Gui.answer("baum.jpg"));
        // Einf 2 adds pictures under the subcategory selected in lists[1], in order, so baum.jpg
        // becomes child 0 and moos.jpg child 1 of Natur/Wald.
        Gui.click(main, "Einf", 2);
        Gui.onDialog(Gui.answer("moos.jpg"));
        Gui.click(main, "Einf", 2);

        Node wald = Tree.getInstance().getRoot().getChild("Natur").getChild("Wald");
        assertEquals(2, wald.getChildren().size());
        assertEquals("moos.jpg", wald.getChildren().get(1).getData().getFirstValue());

        // Edit auf Bildebene
        Gui.select(lists[2], 0);
        Gui.onDialog(Gui.answer("eiche.jpg"));
        Gui.click(main, "Edit", 2);
        assertEquals(List.of("eiche.jpg", "moos.jpg"), Gui.items(lists[2]));
        assertEquals("eiche.jpg", wald.getChildren().get(0).getData().getFirstValue());

        // Loeschen der Subkategorie leert die Bildliste
        Gui.click(main, "Lösch", 1);
        assertTrue(Tree.getInstance().getRoot().getChild("Natur").getChildren().isEmpty());
        assertTrue(Gui.items(lists[1]).isEmpty());
        assertTrue(Gui.items(lists[2]).isEmpty());

        Gui.select(lists[0], 1);
        Gui.onDialog(Gui.answer("Blumen"));
        Gui.click(main, "Edit", 0);
        assertEquals(List.of("Natur", "Blumen", "Tiere"), Gui.items(lists[0]));
        assertEquals("Blumen", Tree.getInstance().getRoot().getChildren().get(1).getData().getFirstValue());
    }

    /**
     * Fields 2*level and 2*level+1 are the from and to positions of that level; for level 2 these
     * are fields 4 and 5.
     */
    private void move(int level, String from, String to) {
        List<JTextField> fields = Gui.all(main, JTextField.class);
        fields.get(2 * level).setText(from);
        fields.get(2 * level + 1).setText(to);
        Gui.click(main, "Verschieben", level);
    }

    private static List<String> names(Node node) {
        List<String> names = new ArrayList<>();
        for (Node child : node.getChildren()) {
            names.add(child.getData().getFirstValue());
        }
        return names;
    }

    @Test
    void moveKeepsListAndTreeInStepAndRejectsBadPositions() {
        for (String name : new String[] { "A", "B", "C" }) {
            Gui.onDialog(Gui.answer(name));
            Gui.click(main, "Einf", 0);
        }
        // Moving position 3 to position 1 takes C out and puts it in front, so A, B, C becomes C,
        // A, B.
        move(0, "3", "1");
        assertEquals(List.of("C", "A", "B"), Gui.items(lists[0]));
        assertEquals(List.of("C", "A", "B"), names(Tree.getInstance().getRoot()));

        List<Object> messages = new ArrayList<>();
        Gui.onDialog(Gui.message(messages));
        // Positions run from 1 to the list size, 3 here, so both 0 and 4 are refused with the same
        // message.
        move(0, "0", "2");
        Gui.onDialog(Gui.message(messages));
        move(0, "1", "4");
        Gui.onDialog(Gui.message(messages));
        // No category has subcategories yet, so the level 1 list is empty and gives the empty-list
        // message instead.
        move(1, "1", "1");
        // A non-number and an empty field open no dialog, as no handler is queued for them and the
        // click would otherwise hang; the order stays C, A, B.
        move(0, "x", "1");
        move(0, "", "2");
        assertEquals(List.of("Die Indizes müssen Werte zwischen 1 und 3 sein!",
                "Die Indizes müssen Werte zwischen 1 und 3 sein!", "Die Liste ist leer!"), messages);
        assertEquals(List.of("C", "A", "B"), Gui.items(lists[0]));

        // Unterste Ebene: der Baum folgt ueber die gewaehlten Eintraege
        Gui.select(lists[0], 1);
        Gui.onDialog(Gui.answer("Wald"));
        Gui.click(main, "Einf", 1);
        Gui.select(lists[1], 0);
        for (String name : new String[] { "1.jpg", "2.jpg", "3.jpg" }) {
            Gui.onDialog(Gui.answer(name));
            Gui.click(main, "Einf", 2);
        }
        move(2, "1", "3");
        assertEquals(List.of("2.jpg", "3.jpg", "1.jpg"), Gui.items(lists[2]));
        assertEquals(List.of("2.jpg", "3.jpg", "1.jpg"),
                names(Tree.getInstance().getRoot().getChild("A").getChild("Wald")));
    }

    @Test
    void pictureTextPerLanguageAndFormat() {
        // A second language gives the picture text dialog two fields, and answer fills them in
        // order, Deutsch first.
        NHE.getInstance().getLanguagePage().addLanguage(new Language("English", "en.png"), 0);
        Node pic = Tree.getInstance().getRoot().addChild(new I18nString("Natur")).addChild(new I18nString("Wald"))
                .addChild(new I18nString("baum.jpg"));
        Gui.run(() -> main.refillList(0));
        JTextArea picText = Gui.all(main, JTextArea.class).get(0);
        JRadioButton portrait = (JRadioButton) Gui.button(main, "Hoch", 0);
        JRadioButton landscape = (JRadioButton) Gui.button(main, "Quer", 0);

        // Ohne gewaehltes Bild oeffnet sich kein Dialog
        Gui.click(main, "Bildtext bearbeiten");
        Gui.select(lists[0], 0);
        Gui.select(lists[1], 0);
        Gui.select(lists[2], 0);
        assertTrue(picText.isVisible());
        assertTrue(landscape.isSelected());

        Gui.onDialog(Gui.answer("Eine Eiche", "An oak"));
        Gui.click(main, "Bildtext bearbeiten");
        assertEquals("Eine Eiche", pic.getPicText().getValue("Deutsch"));
        assertEquals("An oak", pic.getPicText().getValue("English"));
        assertEquals("Eine Eiche", picText.getText());

        Gui.click(main, "Hoch");
        assertEquals(Node.FORMAT_PORTRAIT, pic.getFormat());
        // Reselecting the subcategory refills the picture list and hides the text; selecting the
        // picture again restores its stored portrait format and its text.
        Gui.select(lists[1], 0);
        assertFalse(picText.isVisible());
        Gui.select(lists[2], 0);
        assertTrue(portrait.isSelected());
        assertEquals("Eine Eiche", picText.getText());
        Gui.click(main, "Quer");
        assertEquals(Node.FORMAT_LANDSCAPE, pic.getFormat());

        // Abwaehlen des Bildes leert den Bildtext
        Gui.run(() -> {
            // deselect sends no event, so the DESELECTED item event is dispatched by hand, as a
            // mouse click would send it.
            lists[2].deselect(0);
            lists[2].dispatchEvent(new ItemEvent(lists[2], ItemEvent.ITEM_STATE_CHANGED, "baum.jpg", ItemEvent.DESELECTED));
        });
        assertFalse(picText.isVisible());
    }
}
