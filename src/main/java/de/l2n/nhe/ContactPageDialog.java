package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * @see PageDialog
 */
public class ContactPageDialog extends PageDialog implements ActionListener {

    /** Font des &Uuml;berschrift */
    private final JButton buttonFontHeadline = new JButton("Font der \u00dcberschrift");

    /** Font des Text */
    private final JButton buttonFontText = new JButton("Font des normalen Textes");

    /** Dialog schlie&szlig;en */
    private final JButton buttonClose = new JButton("Schlie\u00dfen");

    /** Name der Seite */
    private final JButton buttonName = new JButton("Name der Seite");

    /** &Uuml;berschrift der Seite */
    private final JButton buttonHeadline = new JButton("\u00dcberschrift");

    /** Seitentext */
    private final JButton buttonText = new JButton("Text");

    private final ContactPage contactPage;
    /**
     * These fields only display values. setEditable(false) in initDialog keeps the user from
     * typing into them, so changes go through the buttons.
     */
    private final JTextField tfName = new JTextField(40);
    private final JTextField tfHeadline  = new JTextField(40);
    private final JTextArea taText = new JTextArea(10, 40);

    /**
     * @param mainPanel main panel of the application
     * @param contactPage Referenz auf die Daten, die der Benutzer bearbeiten will
     * @param title titel des Dialogs
     */
    public ContactPageDialog(JFrame mainPanel, ContactPage contactPage, String title) {
        super(mainPanel, title);
        this.contactPage = contactPage;
        // initDialog runs before fillFields and setVisible. The dialog is laid out and packed
        // before it is filled and shown.
        initDialog();
        fillFields();
        setVisible(true);
    }

    /**
     * F&uuml;lle die Textfelder mit den Werten der ersten Sprache.
     */
    private void fillFields() {
        // Only the values of the first language are shown here, even though generateHTML writes a
        // page for every language.
        String language = NHE.getInstance().getFirstLanguage();
        tfName.setText(contactPage.getValue(language, ContactPage.KEY_PAGE_NAME));
        tfHeadline.setText(contactPage.getValue(language, ContactPage.KEY_PAGE_HEADLINE));
        taText.setText(contactPage.getValue(language, ContactPage.KEY_PAGE_TEXT));
    }

    /**
     * Initialisiere den Inhalt des Dialogs.
     */
    private void initDialog() {

        JPanel cp = new JPanel();
        JPanel textPanel = new JPanel();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        cp.setLayout(new GridBagLayout());

        // Text-Element (JTextArea) muss mit einem Scroll-Feld versehen werden.
        JScrollPane scrollPane = new JScrollPane(taText, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        textPanel.add(scrollPane);

        // Text-Felder konfigurieren
        taText.setEditable(false);
        // The horizontal scroll bar is disabled, so line wrapping keeps long lines visible instead
        // of cutting them off.
        taText.setLineWrap(true);
        tfName.setEditable(false);
        tfHeadline.setEditable(false);

        // Text-Felder und Buttons im GridBagLayout anordnen
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets =  new Insets(5, 5, 5, 5);
        // Each component gets its own row because gridwidth is REMAINDER. The 25-pixel bottom
        // inset after each field separates one button-field pair from the next.
        cp.add(buttonName, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 25, 5);
        cp.add(tfName, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 5, 5);
        cp.add(buttonHeadline, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 25, 5);
        cp.add(tfHeadline, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 5, 5);
        cp.add(buttonText, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 25, 5);
        // The text panel spans five grid rows. gridheight is set back to 1 for the buttons below
        // it.
        gridBagConstraints.gridheight = 5;
        cp.add(textPanel, gridBagConstraints);
        gridBagConstraints.gridheight = 1;
        // This button still uses the 25-pixel bottom inset set for the text panel, so the close
        // button stands apart.
        cp.add(buttonFontHeadline, gridBagConstraints);
        cp.add(buttonFontText, gridBagConstraints);
        gridBagConstraints.insets =  new Insets(5, 5, 5, 5);
        cp.add(buttonClose, gridBagConstraints);

        // ActionListener fuer die Buttons registrieren
        buttonFontHeadline.addActionListener(this); // Font der Ueberschrift aendern
        buttonFontText.addActionListener(this);     // Font des normalen Textes aendern
        buttonClose.addActionListener(this);        // Dialog schliessen
        buttonName.addActionListener(this);         // Seitennamen aendern
        buttonHeadline.addActionListener(this);     // Ueberschrift aendern
        buttonText.addActionListener(this);         // Seitentext aendern

        setContentPane(cp);
        pack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if(source == buttonName) { // Name der Seite aendern
            // The flag is true for the two single-line fields and false for the text area at
            // buttonText.
            contactPage.updateValue(this, ContactPage.KEY_PAGE_NAME, "Name der Seite im Men\u00fc", true, tfName);
        } else if(source == buttonHeadline) { // Ueberschrift aendern
            contactPage.updateValue(this, ContactPage.KEY_PAGE_HEADLINE, "\u00dcberschrift", true, tfHeadline);
        }
        else if(source == buttonText) { // Seitentext
            contactPage.updateValue(this, ContactPage.KEY_PAGE_TEXT, "Text", false, taText);
        }
        else if(source == buttonFontHeadline) { // Font der Ueberschrift setzen
            // FontDialog receives the page's own TypeFont instance as returned by getFontHeadline.
            new FontDialog(this, "Font der \u00dcberschrift", contactPage.getFontHeadline());
        }
        else if(source == buttonFontText) { // Font des normalen Textes setzen
            new FontDialog(this, "Font des Normaltextes", contactPage.getFontText());
        }
        else if(source == buttonClose) { // Dialog schliessen
            // Closing stores nothing, because save() is empty in this class, unlike in
            // DataPageDialog.
            dispose();
        }
    }

    /**
     * Der Dialog hat keine Werte, die gespeichert werden m&uuml;ssen
     */
    @Override
    protected void save() {}
}
