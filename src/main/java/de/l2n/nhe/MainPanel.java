package de.l2n.nhe;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

/**
 * Main window. Three AWT lists show one path through the tree: category, subcategory, picture. The
 * fourth column shows the picture text of the selected picture.
 */
public class MainPanel extends JFrame implements ActionListener, ItemListener {

    private static final String[] LIST_HEADLINES = { "Kategorie",
            "Subkategorie", "Bilddatei", "Bildtext" };
    /**
     * Column indices of button[i][j]. The row i is the list level.
     */
    private static final int INSERT = 0, DELETE = 1, EDIT = 2;

    private final JButton[][] button = new JButton[3][3];

    private final JButton[] buttonMove = new JButton[3];
    private final JButton buttonEditText = new JButton("Bildtext bearbeiten");
    private final JButton buttonLoadAll = new JButton("Eingabe laden");
    private final JButton buttonSaveAll = new JButton("Eingabe speichern");
    private final JButton buttonMakePage = new JButton("Homepage erstellen");

    private final JButton buttonStartseite = new JButton("Startseite");
    private final JButton buttonTextseite = new JButton("Textseite");
    private final JButton buttonKontaktseite = new JButton("Kontaktseite");
    private final JButton buttonDatenseite = new JButton("Bildseiten");
    private final JButton buttonMenueseite = new JButton("Menüseiten");
    private final JButton buttonAllgemeines = new JButton("Allgemeines");
    private final JButton buttonSprachen = new JButton("Sprachen");

    private final ButtonGroup groupHochQuer = new ButtonGroup();
    private final JRadioButton radioPortrait = new JRadioButton("Hoch");
    private final JRadioButton radioLandscape = new JRadioButton("Quer");

    private final JTextArea taPicText = new JTextArea();
    private final JTextField[][] tfExchange = new JTextField[3][2];

    private final List[] lists = new List[3];

    /**
     * Constructs the main window with the page buttons, the tree lists and the
     * picture text.
     */
    public MainPanel() {
        super("Mustermanns Homepage-Ersteller (11.1.2009)");

        JPanel cp = new JPanel();
        JPanel pagesPanel = new JPanel();
        JPanel listspanel = new JPanel();

        JPanel buttonpanel = new JPanel();
        JPanel[] buttonPanelKlein = new JPanel[4];
        JPanel[][] buttonPanelMini = new JPanel[3][3];
        JPanel[] tauschButtonPanel = new JPanel[3];
        JPanel[] buttonPanelSpezial = new JPanel[10];

        JScrollPane pane3 = new JScrollPane(this.taPicText,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        cp.setLayout(new GridLayout(3, 1, 0, 0));
        // This 4x4 grid fills row by row. Empty panels hold free cells so the buttons keep their
        // places, and the last row puts a headline above each list column.
        pagesPanel.setLayout(new GridLayout(4, 4, 10, 6));
        listspanel.setLayout(new GridLayout(1, 4, 10, 6));
        // This 5x4 grid holds exactly 20 cells: the 4 button panels, 3 move panels, 5 spare panels
        // (the first holds the radio buttons), the save, load and generate row with one spare, and
        // 4 more spares. Adding or removing a cell shifts everything after it.
        buttonpanel.setLayout(new GridLayout(5, 4, 10, 6));

        pagesPanel.add(this.buttonStartseite);
        pagesPanel.add(this.buttonTextseite);
        pagesPanel.add(this.buttonKontaktseite);
        pagesPanel.add(this.buttonAllgemeines);

        pagesPanel.add(this.buttonDatenseite);
        pagesPanel.add(this.buttonMenueseite);
        pagesPanel.add(new JPanel());
        pagesPanel.add(this.buttonSprachen);

        pagesPanel.add(new JPanel());
        pagesPanel.add(new JPanel());
        pagesPanel.add(new JPanel());
        pagesPanel.add(new JPanel());

        for (int i = 0; i < 4; i++) {
            JPanel labelPanel = new JPanel();

            labelPanel.add(new JLabel(LIST_HEADLINES[i]));
            pagesPanel.add(labelPanel);
        }
        this.taPicText.setLineWrap(true);
        this.taPicText.setEditable(false);

        // Listen initialisieren
        for (int i = 0; i < 3; i++) {
            this.lists[i] = new List();
            // A selection change here refills the lists that follow, see itemStateChanged.
            this.lists[i].addItemListener(this);
            listspanel.add(this.lists[i]);
        }

        // The text area sits in the fourth column, below the Bildtext headline.
        listspanel.add(pane3);

        // Buttons initialisieren und einfügen
        for (int i = 0; i < 3; i++) {
            // Einfuegen
            // Loeschen
            // bearbeiten
            buttonPanelKlein[i] = new JPanel();
            buttonPanelKlein[i].setLayout(new GridLayout(1, 3));

            // Buttoninitialisierung
            this.button[i][INSERT] = new JButton("Einf");
            this.button[i][DELETE] = new JButton("Lösch");
            this.button[i][EDIT] = new JButton("Edit");

            for (int j = 0; j < 3; j++) {
                this.button[i][j].addActionListener(this);
                buttonPanelMini[i][j] = new JPanel();
                buttonPanelMini[i][j].setLayout(new FlowLayout());
                buttonPanelMini[i][j].add(this.button[i][j]);
                buttonPanelKlein[i].add(buttonPanelMini[i][j]);
            }
            tauschButtonPanel[i] = new JPanel();
            // Tausch i-Teil
            for (int j = 0; j < 2; j++) {
                this.tfExchange[i][j] = new JTextField(2);
                tauschButtonPanel[i].add(this.tfExchange[i][j]);
            }
            this.buttonMove[i] = new JButton("Verschieben");
            this.buttonMove[i].addActionListener(this);
            tauschButtonPanel[i].add(this.buttonMove[i]);
        }
        // Bildtext bearbeiten Button
        buttonPanelKlein[3] = new JPanel();
        buttonPanelKlein[3].setLayout(new FlowLayout());
        buttonPanelKlein[3].add(this.buttonEditText);

        // Jetzt packe ich die Panele dem groessere Panel
        for (int i = 0; i < 4; i++) {
            buttonpanel.add(buttonPanelKlein[i]);
        }
        for (int i = 0; i < 3; i++) {
            buttonpanel.add(tauschButtonPanel[i]);
        }

        for (int i = 0; i < 10; i++) {
            buttonPanelSpezial[i] = new JPanel();
            buttonPanelSpezial[i].setLayout(new FlowLayout());
        }

        this.radioPortrait.addActionListener(this);
        this.radioLandscape.addActionListener(this);

        this.groupHochQuer.add(this.radioPortrait);
        this.groupHochQuer.add(this.radioLandscape);
        buttonPanelSpezial[0].add(this.radioPortrait);
        buttonPanelSpezial[0].add(this.radioLandscape);

        for (int i = 0; i < 5; i++) {
            buttonpanel.add(buttonPanelSpezial[i]);
        }

        buttonpanel.add(this.buttonSaveAll);
        buttonpanel.add(this.buttonLoadAll);
        buttonpanel.add(buttonPanelSpezial[5]);
        buttonpanel.add(this.buttonMakePage);

        for (int i = 6; i < 10; i++) {
            buttonpanel.add(buttonPanelSpezial[i]);
        }

        // Buttonaktionen auf this setzen
        this.buttonEditText.addActionListener(this);
        this.buttonLoadAll.addActionListener(this);
        this.buttonSaveAll.addActionListener(this);
        this.buttonMakePage.addActionListener(this);

        this.buttonStartseite.addActionListener(this);
        this.buttonTextseite.addActionListener(this);
        this.buttonKontaktseite.addActionListener(this);
        this.buttonDatenseite.addActionListener(this);
        this.buttonMenueseite.addActionListener(this);
        this.buttonAllgemeines.addActionListener(this);
        this.buttonSprachen.addActionListener(this);

        // Zeug zueinander hinzufuegen.
        cp.add(pagesPanel);
        cp.add(listspanel);
        cp.add(buttonpanel);

        this.setContentPane(cp);

        // The text area stays hidden until a picture is selected.
        this.taPicText.setVisible(false);

        WindowListener wl = new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                Window win = e.getWindow();

                win.setVisible(false);
                win.dispose();

                // Closing the main window ends the whole program.
                System.exit(0);
            }
        };

        this.addWindowListener(wl);
        this.setSize(800, 600);
        this.setVisible(true);
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        Object source = e.getSource();

        for (int i = 0; i < 3; i++) {
            if (source == this.lists[i]) {
                // A selection in list i refreshes from list i+1 on. A selection in the picture
                // list (i = 2) gives 3 and shows that picture's text.
                this.refillList(i + 1);
            }
        }
    }

    /**
     * Fill the lists starting from given list number to the next ones with its
     * values. This way we keep consistency of the displayed tree at any time.
     * 
     * @param listNumber
     *            The first list number to refill. All lists before it are left
     *            unchanged. It has to be between 0 and 3; 3 shows the picture
     *            text of the selected picture.
     */
    public void refillList(final int listNumber) {
        if (listNumber < 0 || listNumber > 3) {
            return;
        }

        // Lists before listNumber keep their content and selection.
        for (int i = listNumber; i < 3; i++) {
            this.lists[i].removeAll();
        }

        Node node = Tree.getInstance().getRoot();

        // Walks down from the root along the selected entries. Children are looked up by their
        // shown text.
        for (int i = 0; i < listNumber; i++) {
            String item = this.lists[i].getSelectedItem();

            if (item == null) { // no selection in a parent list: clear the
                // next list (if there is one) and the picture text, then leave
                if (i + 1 < 3) {
                    this.lists[i + 1].removeAll();
                }
                this.emptyTextArea();
                return;
            }
            node = node.getChild(item);
        }

        if (listNumber < 3) {
            this.emptyTextArea();

            for (int i = 0; i < node.getChildren().size(); i++) {
                // The argument is built as list<listNumber>_<i>, e.g. list1_0 for the first child
                // shown in the subcategory list.
                this.lists[listNumber].add(node.getChildren().get(i)
                        .getData()
                        .getFirstValue("list" + listNumber + "_" + i));
            }
        } else {
            this.taPicText.setText(node.getPicText().getFirstValue());
            this.taPicText.setVisible(true);

            // Landscape selects Quer and portrait selects Hoch. Any other value selects neither.
            this.groupHochQuer.clearSelection();
            this.radioLandscape.setSelected(node.getFormat() == Node.FORMAT_LANDSCAPE);
            this.radioPortrait.setSelected(node.getFormat() == Node.FORMAT_PORTRAIT);
        }
    }

    private void emptyTextArea() {
        this.taPicText.setText(new String());
        this.taPicText.setVisible(false);
        // setSelected(false) is ignored inside a ButtonGroup, so the group is cleared.
        this.groupHochQuer.clearSelection();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Object source = e.getSource();
        String cat = this.lists[0].getSelectedItem();
        String sub = this.lists[1].getSelectedItem();
        String pic = this.lists[2].getSelectedItem();

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (source == this.button[i][j]) {
                    // Insert on level i needs a selection in every list above it. Delete and edit
                    // also need one in list i itself, e.g. Edit on pictures needs all three lists
                    // selected, while Insert there needs only the first two.
                    int max = (j == INSERT) ? i : i + 1;

                    for (int k = 0; k < max; k++) {
                        if (this.lists[k].getSelectedIndex() == -1) {
                            return;
                        }
                    }

                    if (j == INSERT) {
                        this.openInsertDialog(LIST_HEADLINES[i], i, false);
                    } else if (j == DELETE) {
                        // cat, sub and pic were read before the removal, so the tree gets the path
                        // that was selected.
                        Tree.getInstance().removeNode(cat, sub, pic, i);
                        this.lists[i].remove(this.lists[i].getSelectedIndex());
                    } else if (j == EDIT) {
                        this.openInsertDialog(LIST_HEADLINES[i], i, true);
                    }

                    // Clears the lower lists and the picture text to match whatever selection is
                    // left.
                    this.updateLists();
                    return;
                }
            }
        }

        if (source == this.buttonMove[0]) {
            this.moveItemInList(0);
        } else if (source == this.buttonMove[1]) {
            this.moveItemInList(1);
        } else if (source == this.buttonMove[2]) {
            this.moveItemInList(2);
        } else if (source == this.buttonEditText) {
            I18nString values = Tree.getInstance().getPicText(cat, sub, pic);
            // updateValue does nothing when values is null.
            this.updateValue(this, values, LIST_HEADLINES[3], false,
                    this.taPicText);
        } else if (source == this.buttonLoadAll) {
            NHEFileIO.loadXMLDataFromFile(this);
        } else if (source == this.buttonSaveAll) {
            NHEFileIO.saveXMLDataToFile(this);
        } else if (source == this.buttonMakePage) {
            HPGenerator.generate(this);
        } else if (source == this.buttonStartseite) {
            this.openDialog(Page.PAGE_START);
        } else if (source == this.buttonTextseite) {
            this.openDialog(Page.PAGE_TEXT);
        } else if (source == this.buttonKontaktseite) {
            this.openDialog(Page.PAGE_CONTACT);
        } else if (source == this.buttonDatenseite) {
            this.openDialog(Page.PAGE_DATA);
        } else if (source == this.buttonMenueseite) {
            this.openDialog(Page.PAGE_MENU);
        } else if (source == this.buttonAllgemeines) {
            this.openDialog(Page.PAGE_GENERAL);
        } else if (source == this.buttonSprachen) {
            this.openLanguageDialog();
        } else if (source == this.radioPortrait) {
            // Only the two formats that refillList maps to the radio buttons are written.
            Tree.getInstance().setFormat(cat, sub, pic, Node.FORMAT_PORTRAIT);
        } else if (source == this.radioLandscape) {
            Tree.getInstance().setFormat(cat, sub, pic, Node.FORMAT_LANDSCAPE);
        }
    }

    /**
     * Inserting and editing uses the same dialog. This method seperate the two
     * purposes.
     * 
     * @param title
     *            The given String appears as value in the message bar of the
     *            dialog window.
     * @param buttonID
     *            Identifies the ID of the button who send the action event.
     *            Dependent on that the method generate a dialog for inserting
     *            or updating. (levels: category=0 ; subcategory=1 ;
     *            picturefile=2)
     * @param edit
     *            true=edit, false=insert
     */
    public void openInsertDialog(final String title, final int buttonID,
            final boolean edit) {
        Node parent = Tree.getInstance().getRoot();

        // Relies on a selection in every list above buttonID, which actionPerformed checks before
        // calling.
        for (int i = 0; i < buttonID; i++) {
            parent = parent.getChild(this.lists[i].getSelectedItem());
        }

        int index = this.lists[buttonID].getSelectedIndex();
        String key = edit ? this.lists[buttonID].getSelectedItem() : null;
        // When editing, values is the node's own data object and the dialog works on it directly.
        // When inserting, it starts as a new empty I18nString.
        I18nString values = edit ? parent.getChild(key).getData()
                : new I18nString();

        // Only the picture level passes the extra "Für alle Sprachen" argument to the dialog.
        boolean isOK = (buttonID == 2) ? new UpdateTextfieldDialog(this, title,
                NHE.getInstance().getLanguages(), values, true, true,
                "Für alle Sprachen").showDialog() : new UpdateTextfieldDialog(
                this, title, NHE.getInstance().getLanguages(), values, true,
                true).showDialog();

        if (!isOK) {
            return;
        }

        // The tree is not touched here because the node already holds the edited values. Only the
        // shown text is replaced, at the same position.
        if (edit) {
            this.lists[buttonID].remove(index);
            this.lists[buttonID].add(values.getFirstValue(), index);
        } else if (index == -1) {
            this.lists[buttonID].add(values.getFirstValue());
            parent.addChild(values);
        } else {
            this.lists[buttonID].add(values.getFirstValue(), index + 1);
            parent.addChild(index + 1, values);
        }
    }

    private void openDialog(final int pageID) {
        NHE.getInstance().getPages().get(pageID).openDialog(this);
    }

    private void openLanguageDialog() {
        NHE.getInstance().getLanguagePage().openDialog(this);
    }

    /**
     * Help method to update every value that are changeable in a textfield
     * component.
     * 
     * @param caller
     *            Calling window component who open the dialog window.
     * @param values
     *            Value of the textbox which is to change.
     * @param title
     *            The window title bar message.
     * @param isTextField
     *            Differentiate between textfield and textarea. Textfield allow
     *            only one line, while textarea allow multiple lines.
     * @param tc
     *            The component that shows the first value after a confirmed
     *            change.
     */
    public void updateValue(final JFrame caller, final I18nString values,
            final String title, final boolean isTextField,
            final JTextComponent tc) {
        // Nothing changes on null values or a cancelled dialog. The component is updated only
        // after a confirmed change.
        if (values != null
                && new UpdateTextfieldDialog(caller, title, NHE.getInstance()
                        .getLanguages(), values, isTextField, false)
                        .showDialog()) {
            tc.setText(values.getFirstValue());
        }
    }

    /**
     * Update GUI list and if necessary also the picture text to show correct
     * data.
     */
    public void updateLists() { // Leerliste nullen

        // Checked from the top level down, clearing only the levels below the first list without a
        // selection.
        if (Tree.getInstance().isEmpty()) {
            this.lists[0].removeAll();
            this.lists[1].removeAll();
            this.lists[2].removeAll();
            this.emptyTextArea();
        } else if (this.lists[0].getSelectedIndex() == -1) {
            this.lists[1].removeAll();
            this.lists[2].removeAll();
            this.emptyTextArea();
        } else if (this.lists[1].getSelectedIndex() == -1) {
            this.lists[2].removeAll();
            this.emptyTextArea();
        } else if (this.lists[2].getSelectedIndex() == -1) {
            this.emptyTextArea();
        }
    }

    /**
     * Moves the item at the first (1-based) index given in tfExchange to the
     * second index. The position is updated in the tree and the list view.
     * 
     * @param iList
     *            The list number, where the items are located and have to move.
     */
    private void moveItemInList(final int iList) {
        String str1 = this.tfExchange[iList][0].getText().trim();
        String str2 = this.tfExchange[iList][1].getText().trim();

        // Only plain digit strings pass. Empty input, signs or letters are ignored without a
        // message.
        if (!str1.matches("[0-9]+") || !str2.matches("[0-9]+")) {
            return;
        }

        List l = this.lists[iList];
        int elemAnzahl = l.getItemCount();
        // 1-based input: an entry of 1 means index 0. Numbers too large for an int are capped,
        // so they count as out of range.
        int elemNr1 = -1 + (int) Math.min(Integer.MAX_VALUE, Double.parseDouble(str1));
        int elemNr2 = -1 + (int) Math.min(Integer.MAX_VALUE, Double.parseDouble(str2));

        // Both positions must lie in 1..elemAnzahl, e.g. with 3 entries only 1, 2 or 3.
        if (elemNr1 < 0 || elemNr2 < 0 || elemNr1 >= elemAnzahl
                || elemNr2 >= elemAnzahl) {
            String errorMessage;

            if (elemAnzahl == 0) {
                errorMessage = "Die Liste ist leer!";
            } else {
                errorMessage = "Die Indizes müssen Werte zwischen 1 und "
                        + elemAnzahl + " sein!";
            }

            JOptionPane.showMessageDialog(this, errorMessage,
                    "Schwerer Tauschfehler",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        String elem1 = l.getItem(elemNr1);

        // This is a move, not a swap. For example, [A,B,C] moving 3 to 1 gives [C,A,B].
        l.remove(elemNr1);
        l.add(elem1, elemNr2);

        // The tree node whose children are reordered is reached through the selections in the
        // lists above iList. It gets the same remove and insert as the list.
        if (iList == 0) {
            Tree.getInstance().getRoot().moveChild(elemNr1, elemNr2);
        } else if (iList == 1) {
            Tree.getInstance().getRoot()
                    .getChild(this.lists[0].getSelectedItem())
                    .moveChild(elemNr1, elemNr2);
        } else {
            Tree.getInstance().getRoot()
                    .getChild(this.lists[0].getSelectedItem())
                    .getChild(this.lists[1].getSelectedItem())
                    .moveChild(elemNr1, elemNr2);
        }
        this.updateLists();
    }
}
