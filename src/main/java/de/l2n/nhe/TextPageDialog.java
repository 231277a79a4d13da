package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Dieser Dialog dient fuer die Bearbeitung von TextPage-Objekten.
 * 
 */
public class TextPageDialog extends PageDialog implements ActionListener, ItemListener {

    // Die TextPage to verwalten
    private final TextPage textPage;
    // gibt die Breite der listen und Textfelder an
    private static final int TEXT_FIELD_WIDTH = 30;

    // Attribute der Textseite
    private final JTextField tfName = new JTextField(TEXT_FIELD_WIDTH);
    private final JTextField tfHeadline = new JTextField(TEXT_FIELD_WIDTH);
    private final JTextField tfBackToMenu = new JTextField(TEXT_FIELD_WIDTH);
    private final List listHeadlines = new List(10);
    private final JTextArea taText = new JTextArea(10, TEXT_FIELD_WIDTH);
    private final JButton buttonFontHeadline = new JButton("Font der Überschrift");
    private final JButton buttonFontMenu = new JButton("Font der Menüeinträge");
    private final JButton buttonFontPartHeadline = new JButton("Font der Abschnittsüberschriften");
    private final JButton buttonFontPartText = new JButton("Font des normalen Textes");
    private final JButton buttonClose = new JButton("Schließen");
    private final JButton buttonName = new JButton("Name der Seite");
    private final JButton buttonHeadline = new JButton("Überschrift");
    private final JButton buttonBackToMenu = new JButton("Link \"Zurück zum Menü\"");
    private final JButton buttonListAdd = new JButton("Einfügen");
    private final JButton buttonListDelete = new JButton("Löschen");
    private final JButton buttonListEdit = new JButton("Editieren");
    private final JButton buttonTextEdit = new JButton("Text editieren");

    /**
     * konstruktor. ruft initDialog und fillFields auf
     * 
     * @param mainPanel
     *            Fensterbesitzer
     * @param textseite
     *            Textseite, die bearbeitet werden soll
     * @param title
     *            der Dialogname
     */
    public TextPageDialog(JFrame mainPanel, TextPage textseite, String title) {
        // The fields are filled before the dialog is shown, so it never appears with empty fields.
        super(mainPanel, title);

        this.textPage = textseite;
        initDialog();
        fillFields();
        setVisible(true);
    }

    /**
     * Funktion, um die fields (Textfelder) in dem Panel mit den diesbezug
     * relevanten Informationen zu füllen
     */
    private void fillFields() {

        // All three fields and the headline list show only the first language. Other languages are
        // edited through the update dialogs.
        String language = NHE.getInstance().getFirstLanguage();
        // Namen und Ueberschrift hinzufuegen
        tfName.setText(textPage.getValue(language, TextPage.KEY_PAGE_NAME));
        tfHeadline.setText(textPage.getValue(language, TextPage.KEY_HEADLINE));
        tfBackToMenu.setText(textPage.getValue(language, TextPage.KEY_BACK_TO_MENU));

        // Ueberschriften hinzufuegen
        taText.setEditable(false);
        taText.setVisible(false);
        // Hol eine Liste mit Ueberschriften als I18nString-Objekte
        java.util.List<I18nString> headlines = textPage.getSections().getHeadlines();
        // fuege jede Ueberschrift zur Liste hinzu
        for (int i = 0; i < headlines.size(); i++) {
            listHeadlines.add(headlines.get(i).getFirstValue("headline_" + i));
        }
    }

    /**
     * Initialisiert das Fenster: organisiert das Layout und bestimmt die
     * sichtbaren Oberflächenteile
     */
    private void initDialog() {
        JPanel cp = new JPanel();
        JPanel textPanel = new JPanel();

        // Constraints fuer die Spalten setzen und Anordnung der sichtbaren
        // Oberflaechenteile
        GridBagConstraints constraintsLeft = new GridBagConstraints();
        GridBagConstraints constraintsRight = new GridBagConstraints();
        cp.setLayout(new GridBagLayout());
        constraintsLeft.gridwidth = GridBagConstraints.RELATIVE;
        constraintsLeft.gridheight = 2;
        constraintsLeft.weightx = 1;
        constraintsLeft.insets = new Insets(5, 5, 5, 5);
        constraintsRight.gridwidth = GridBagConstraints.REMAINDER;
        constraintsRight.gridheight = 2;
        constraintsRight.weightx = 1;
        constraintsRight.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonName, constraintsLeft);
        cp.add(buttonHeadline, constraintsRight);

        // A bottom inset of 25 instead of 5 leaves a larger gap after each group of controls.
        constraintsLeft.insets = new Insets(5, 5, 25, 5);
        tfName.setEditable(false);
        cp.add(tfName, constraintsLeft);
        constraintsRight.insets = new Insets(5, 5, 25, 5);
        tfHeadline.setEditable(false);
        cp.add(tfHeadline, constraintsRight);

        constraintsLeft.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonFontHeadline, constraintsLeft);
        constraintsRight.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonFontMenu, constraintsRight);

        constraintsLeft.insets = new Insets(5, 5, 25, 5);
        cp.add(buttonFontPartHeadline, constraintsLeft);

        constraintsRight.insets = new Insets(5, 5, 25, 5);
        cp.add(buttonFontPartText, constraintsRight);

        // Ueberschriften's Text einfuegen
        constraintsLeft.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Abschnittsüberschriften"), constraintsLeft);
        constraintsRight.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Abschnittstext"), constraintsRight);
        // Liste zur Anzeige der Ueberschriften
        JPanel listPanel = new JPanel();
        // GridLayout(1,1) makes the AWT list fill the whole panel, and the panel is stretched by
        // fill BOTH.
        listPanel.setLayout(new GridLayout(1, 1));
        listPanel.add(listHeadlines);
        constraintsLeft.fill = GridBagConstraints.BOTH;
        // A taller cell span gives the list and the text area more height than the single-row
        // controls.
        constraintsLeft.gridheight = 5;
        cp.add(listPanel, constraintsLeft);

        // Feld zur Anzeige des Abschnittstextes
        JScrollPane paneText = new JScrollPane(taText,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The horizontal scrollbar is never shown, so line wrapping is needed to keep long section
        // texts readable.
        textPanel.add(paneText);
        taText.setEditable(false);
        taText.setLineWrap(true);
        constraintsRight.fill = GridBagConstraints.BOTH;
        constraintsRight.gridheight = 5;
        cp.add(textPanel, constraintsRight);

        // Buttons fuer die Bearbeitung der Ueberschriften und deren Text
        constraintsLeft.insets = new Insets(5, 5, 25, 5);
        // The fill is reset so the button row below is not stretched like the list above it.
        constraintsLeft.fill = GridBagConstraints.NONE;
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(buttonListAdd);
        buttonPanel.add(buttonListDelete);
        buttonPanel.add(buttonListEdit);
        cp.add(buttonPanel, constraintsLeft);
        constraintsRight.insets = new Insets(5, 5, 25, 5);
        constraintsRight.fill = GridBagConstraints.NONE;
        cp.add(buttonTextEdit, constraintsRight);

        // Link "Zurueck zum Menue" und Schliessen-Button
        constraintsLeft.gridheight = 2;
        constraintsLeft.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonBackToMenu, constraintsLeft);
        constraintsRight.gridheight = 4;
        constraintsRight.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonClose, constraintsRight);
        // The text field is added after the close button with the left constraints, so it starts a
        // new row under the link button.
        tfBackToMenu.setEditable(false);
        cp.add(tfBackToMenu, constraintsLeft);

        // ActionListener auf die Buttons setzen
        buttonFontHeadline.addActionListener(this);
        buttonFontMenu.addActionListener(this);
        buttonFontPartHeadline.addActionListener(this);
        buttonFontPartText.addActionListener(this);
        buttonClose.addActionListener(this);
        buttonName.addActionListener(this);
        buttonHeadline.addActionListener(this);
        buttonBackToMenu.addActionListener(this);
        buttonListAdd.addActionListener(this);
        buttonListDelete.addActionListener(this);
        buttonListEdit.addActionListener(this);
        buttonTextEdit.addActionListener(this);
        listHeadlines.addItemListener(this);

        // The listeners are registered before the list is filled by fillFields.
        setContentPane(cp);
        pack();
    }

    /**
     * Funktion, um die ausgewählte Überschrift zu ändern
     */
    private void editHeadline() {
        // Without a selection there is nothing to edit.
        int i = listHeadlines.getSelectedIndex();
        if (i == -1) {
            return;
        }
        // die zu ändernde Überschrift festhalten
        I18nString i18nHeadline = textPage.getSections().getHeadline(i);

        // Dialog öffnen, um die Überschrift zu ändern
        if (new UpdateTextfieldDialog(this, "Abschnittsüberschrift", NHE.getInstance().getLanguages(),
                i18nHeadline, true, true).showDialog()) {

            // Neuen Überschriftsnamen festhalten
            String newHeadline = i18nHeadline.getFirstValue();
            // Überschriftstext aus der Liste löschen
            listHeadlines.remove(i);
            // Neue Überschrift in der Liste anfügen
            listHeadlines.add(newHeadline, i);
            // Textfeld leeren
            taText.setText(new String());
            taText.setVisible(false);
        }
    }

    /**
     * Funktion, um der Abschnittsliste eine Überschrift hinzuzufügen
     */
    private void addHeadline() {
        // -1 means nothing is selected. It is still passed on to the sections as the insert
        // position.
        int i = listHeadlines.getSelectedIndex();
        I18nString newHeadline = new I18nString(NHE.getInstance().getLanguages());
        // Dialog zum hinzufügen der neuen Überschrift öffnen
        if (new UpdateTextfieldDialog(this, "Abschnittsüberschrift", NHE.getInstance().getLanguages(),
                newHeadline, true, true).showDialog()) {
            String newHeadlineValue = newHeadline.getFirstValue();
            textPage.getSections().addHeadline(newHeadline, i);

            // Neuen Überschriftsnamen in die Liste hinzufügen
            if (i == -1) {
                listHeadlines.add(newHeadlineValue);
            } else {
                listHeadlines.add(newHeadlineValue, i + 1);
            }
        }
    }

    /**
     * löscht die ausgewählte Überschrift
     */
    private void removeHeadline() {
        int i = listHeadlines.getSelectedIndex();
        if (i == -1) {
            return;
        }
        // The model is updated first, and the list entry at the same index is removed after it.
        textPage.getSections().removeHeadline(i);

        // Überschrift aus der Liste löschen
        listHeadlines.remove(i);
        // Textfeld leeren
        taText.setText(new String());
        taText.setVisible(false);
    }

    /**
     * ItemListener fuer die Liste der Ueberschriften; zeigt oder versteckt das
     * Feld mit dem Abschnittstext je nach Auswahl der Ueberschrift
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == listHeadlines) {
            // getSelectedItem returns null when the selection was cleared. The text area is then
            // emptied and hidden.
            String strItem = listHeadlines.getSelectedItem();
            if (strItem == null) {
                taText.setText(new String());
                taText.setVisible(false);
                return;
            }
            // The text is taken by the list index, as editText does, so equal headlines show
            // their own texts.
            taText.setText(textPage.getSections().getText(listHeadlines.getSelectedIndex()).getFirstValue());
            taText.setVisible(true);
        }
    }

    /**
     * Funktion, um den Text des ausgewählten Abschnitts zu ändern
     */
    private void editText() {

        int i = listHeadlines.getSelectedIndex();
        if (i != -1) {
            // The text is edited on the page, and taText is passed along so it shows the result.
            I18nString i18nText = textPage.getSections().getText(i);
            // Der Abschnitttext wird vom User geändert
            textPage.updateValue(this, i18nText, "Abschnittstext", false, taText);
        }
    }

    /**
     * Änderungen werden direkt in der Textseite gespeichert
     */
    @Override
    protected void save() {
        // nothing to do
    }

    /**
     * ActionListener fuer die Buttons des Dialogs
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == buttonClose) {
            // save is called before dispose so that save logic added later still runs on close.
            save();
            dispose();
        } else if (source == buttonTextEdit) {
            editText();
        } else if (source == buttonListAdd) {
            addHeadline();
        } else if (source == buttonListDelete) {
            removeHeadline();
        } else if (source == buttonListEdit) {
            editHeadline();
        } else if (source == buttonFontHeadline) {
            // Each font dialog gets the page's own TypeFont object. Nothing is read back here.
            new FontDialog(this, "Font der Überschrift", textPage.getFontHeadline());
        } else if (source == buttonFontMenu) {
            new FontDialog(this, "Font der Menüeinträge", textPage.getFontMenu());
        } else if (source == buttonFontPartHeadline) {
            new FontDialog(this, "Font der Abschnittsüberschriften", textPage.getFontPartHeadline());
        } else if (source == buttonFontPartText) {
            new FontDialog(this, "Font des normalen Textes", textPage.getFontPartText());
        } else if (source == buttonName) {
            textPage.updateValue(this, TextPage.KEY_PAGE_NAME, "Name der Seite im Menü", true, tfName);
        } else if (source == buttonHeadline) {
            textPage.updateValue(this, TextPage.KEY_HEADLINE, "Überschrift", true, tfHeadline);
        } else if (source == buttonBackToMenu) {
            textPage.updateValue(this, TextPage.KEY_BACK_TO_MENU, "Link \"Zurück zum Menü\"", true, tfBackToMenu);
        }
    }
}
