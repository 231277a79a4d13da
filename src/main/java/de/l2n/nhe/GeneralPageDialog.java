/*
 * Edits the general page's title, guestbook menu name, external guestbook and counter links, and
 * keywords in a single dialog stacked top to bottom. The constructor lays out the controls, fills
 * them from the GeneralPage using the first language and then shows the dialog. The guestbook menu
 * field is read-only and changes only through its button, which passes the key and the field to
 * updateValue. The other four fields are written back in save when Schließen is pressed, just
 * before the dialog is disposed.
 */
package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class GeneralPageDialog extends PageDialog implements ActionListener {

	// ///////////////////////// DATENFELDER /////////////////////////////

	// Seite, mit der dieser Dialog verknuepft ist
	private final GeneralPage generalPage;

	// Knoepfe
	private final JButton buttonClose = new JButton("Schlie\u00dfen");

	/**
	 * Starts the editing step for the guestbook menu name; see actionPerformed.
	 */
	private final JButton buttonGuestbookMenu = new JButton("Name des G\u00e4stebuchlinks im Men\u00fc");

	// Textfelder
	private final JTextField tfName = new JTextField(30);

	private final JTextField tfGuestbookMenu = new JTextField(30);

	private final JTextField tfCounterLink = new JTextField(30);

	private final JTextField tfGuestbookLink = new JTextField(30);

	private final JTextArea taKeywords = new JTextArea(15, 30);

	// //////////////////////////// OEFFENTLICHE METHODEN ////////////////////////////////////////

	/**
	 * Erstellt den Dialog fuer die allgemeine Seite und zeigt ihn an.
	 */
	public GeneralPageDialog(final JFrame frame, final GeneralPage generalPage, final String title) {
		super(frame, title);
		this.generalPage = generalPage;
		initDialog();
		fillFields();
		setVisible(true);
	}

	/**
	 * Traegt die gespeicherten Daten der allgemeinen Seite in die Felder ein.
	 */
	private void fillFields() {
		// All five fields read the first language's value, including the keys that GeneralPage
		// keeps in its true-flag set.
		final String lang = NHE.getInstance().getFirstLanguage();
		tfName.setText(generalPage.getValue(lang, GeneralPage.KEY_HOMEPAGE_TITLE));
		tfGuestbookMenu.setText(generalPage.getValue(lang, GeneralPage.KEY_GUESTBOOK_MENU));
		tfCounterLink.setText(generalPage.getValue(lang, GeneralPage.KEY_COUNTER_LINK));
		tfGuestbookLink.setText(generalPage.getValue(lang, GeneralPage.KEY_GUESTBOOK_LINK));
		taKeywords.setText(generalPage.getValue(lang, GeneralPage.KEY_KEYWORDS));
	}

	// //////////////////////////// PRIVATE METHODEN ///////////////////////////////////////////

	/**
	 * Ordnet Beschriftungen, Eingabefelder und Buttons untereinander an.
	 */
	private void initDialog() {
		final JPanel cp = new JPanel();
		final GridBagConstraints constraints = new GridBagConstraints();
		cp.setLayout(new GridBagLayout());
		// REMAINDER ends the row after each component, so every label, field and button sits on
		// its own row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(new JLabel("Titel der Internetseite"), constraints);
		// A bottom inset of 25 after each input, against 5 after each label, visually groups every
		// label with the field below it.
		constraints.insets = new Insets(5, 5, 25, 5);
		cp.add(tfName, constraints);
		// Not editable, so the user cannot type here; its text comes from fillFields and from the
		// button's updateValue call.
		tfGuestbookMenu.setEditable(false);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(buttonGuestbookMenu, constraints);
		constraints.insets = new Insets(5, 5, 25, 5);
		cp.add(tfGuestbookMenu, constraints);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(new JLabel("Link zum externen G\u00e4stebuch"), constraints);
		constraints.insets = new Insets(5, 5, 25, 5);
		cp.add(tfGuestbookLink, constraints);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(new JLabel("Link zum externen Besucherz\u00e4hler"), constraints);
		constraints.insets = new Insets(5, 5, 25, 5);
		cp.add(tfCounterLink, constraints);
		final JPanel kp = new JPanel();
		// No horizontal scrollbar, together with line wrapping below, means long keyword lists
		// wrap inside the 30-column width and scroll only vertically.
		final JScrollPane pane = new JScrollPane(taKeywords, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		kp.add(pane);
		taKeywords.setLineWrap(true);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(new JLabel("Schl\u00fcsselw\u00f6rter f\u00fcr Suchmaschinen"), constraints);
		constraints.insets = new Insets(5, 5, 25, 5);
		constraints.gridheight = 5;
		cp.add(kp, constraints);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(buttonClose, constraints);
		buttonClose.addActionListener(this);
		buttonGuestbookMenu.addActionListener(this);
		setContentPane(cp);
		// Sizes the dialog to the preferred sizes of its contents instead of a fixed size.
		pack();
	}

	/**
	 * Reagiert auf die Buttons.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		final Object source = e.getSource();
		if (source == buttonGuestbookMenu) {
			// The title string and the read-only text field are passed along; the value for
			// KEY_GUESTBOOK_MENU is handled there rather than in save.
			generalPage.updateValue(this, GeneralPage.KEY_GUESTBOOK_MENU, "Name des G\u00e4stebuchlinks im Men\u00fc", true, tfGuestbookMenu);
		} else if (source == buttonClose) {
			save();
			dispose();
		}
	}

	/**
	 * Speichert die gesammelten sinnvollen Daten im generalPage-Objekt
	 */
	@Override
	protected void save() {
		// Writes through setValue without a language argument, so GeneralPage's setValue decides
		// which language receives these texts. The guestbook menu name is left out because its
		// button sets it.
		generalPage.setValue(GeneralPage.KEY_HOMEPAGE_TITLE, tfName.getText());
		generalPage.setValue(GeneralPage.KEY_KEYWORDS, taKeywords.getText());
		generalPage.setValue(GeneralPage.KEY_GUESTBOOK_LINK, tfGuestbookLink.getText());
		generalPage.setValue(GeneralPage.KEY_COUNTER_LINK, tfCounterLink.getText());
	}

}
