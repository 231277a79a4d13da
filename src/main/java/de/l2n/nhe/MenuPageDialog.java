/*
 * A Swing dialog for the menu settings: a read-only field shows the photo-line text of the first
 * language, one button edits that text, two buttons open font dialogs and one closes the dialog.
 * The constructor builds and packs the layout before filling the field, and only after that makes
 * the dialog visible. Every button reports to actionPerformed, which tells them apart by event
 * source.
 */
package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Bearbeitung einer Menueseite
 */
public class MenuPageDialog extends PageDialog implements ActionListener {

	/**
	 * The page whose data and fonts the buttons act on; the font dialogs receive its own TypeFont
	 * objects, because the getters return the fields themselves.
	 */
	private final MenuPage menuPage;

	private final JTextField tfPhoto = new JTextField(30);
	private final JButton buttonPhoto = new JButton("Menüzeile über den Kategorien (z. B. \"Fotos:\")");
	private final JButton buttonFontHeadline = new JButton("Font der Kategorien");
	private final JButton buttonFontText = new JButton("Font der Subkategorien");
	private final JButton buttonClose = new JButton("Schließen");

	/**
	 * Initialisiert Dialog mit Seitendaten
	 * 
	 * @param hPanel
	 *            Parentframe, der aufruft
	 * @param menuPage
	 *            zu bearbeitende Menueseite
	 * @param title
	 *            Titel
	 */
	public MenuPageDialog(JFrame hPanel, MenuPage menuPage, String title) {
		super(hPanel, title);

		this.menuPage = menuPage;
		this.initDialog();
		this.fillFields();

		this.setVisible(true);
	}

	private void fillFields() {
		// Only the value of the first language is shown, even when several languages exist.
		String language = NHE.getInstance().getFirstLanguage();
		this.tfPhoto.setText(this.menuPage.getValue(language, MenuPage.KEY_PHOTO_ENTRY));
	}

	/**
	 * Initialisiert Dialog
	 */
	private void initDialog() {
		JPanel cp = new JPanel();
		GridBagConstraints constraints = new GridBagConstraints();
		cp.setLayout(new GridBagLayout());
		// REMAINDER ends the row after each component, so the controls stack in a single column.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(this.buttonPhoto, constraints);
		// The larger bottom inset under the text field and both font buttons separates them from
		// the next control; it is reset to 5 before the close button is added.
		constraints.insets = new Insets(5, 5, 25, 5);
		// The field cannot be typed into; its text changes only through the updateValue call for
		// the photo button, which receives this field.
		this.tfPhoto.setEditable(false);
		cp.add(this.tfPhoto, constraints);
		cp.add(this.buttonFontHeadline, constraints);
		cp.add(this.buttonFontText, constraints);
		constraints.insets = new Insets(5, 5, 5, 5);
		cp.add(this.buttonClose, constraints);

		this.buttonPhoto.addActionListener(this);
		this.buttonFontHeadline.addActionListener(this);
		this.buttonFontText.addActionListener(this);
		this.buttonClose.addActionListener(this);

		this.setContentPane(cp);
		this.pack();
	}

	/**
	 * Verarbeitet Aktion und oeffnet Dialog fuer Fonts, Daten oder schliesst
	 * aktuellen Dialog
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Sources are compared by identity with the button fields, so events from any other source
		// do nothing.
		if (o == this.buttonFontHeadline)
			new FontDialog(this, "Font der Überschrift", this.menuPage.getFontHeadline());
		else if (o == this.buttonFontText)
			new FontDialog(this, "Font des Normaltextes", this.menuPage.getFontText());
		else if (o == this.buttonClose)
			this.dispose();
		else if (o == this.buttonPhoto)
			this.menuPage.updateValue(this, MenuPage.KEY_PHOTO_ENTRY, "Menüzeile über den Kategorien (z. B. \"Foto\")", true, this.tfPhoto);
	}

	protected void save()
	{
		
	}
}
