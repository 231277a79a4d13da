package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import sjg.xml.Element;

/**
 * Keeps the ordered list of languages. toXML writes them in list order, and fromXML restores that
 * order.
 */
public class LanguagePage extends Page {

	// Liste mit allen Sprachen
	private final List<Language> languages = new ArrayList<>();

	// Schluessel fuer die Bildergroesse
	public static final Set<String> KEY_SET_UNIQUE = new HashSet<>();

	public static final String KEY_PICTURE_HEIGHT = "Bildhoehe";

	public static final String KEY_PICTURE_WIDTH = "Bildbreite";

	static {
		KEY_SET_UNIQUE.add(KEY_PICTURE_HEIGHT);
		KEY_SET_UNIQUE.add(KEY_PICTURE_WIDTH);
	}

	/**
	 * Erstellt eine neue Liste von Sprachen. Die Anfangssprache ist Deutsch.
	 */
	public LanguagePage() {
		// A new page starts with one language. fromXML clears the list and replaces it.
		languages.add(new Language("Deutsch", "deutsch.png"));
	}

	/**
	 * Liefert die Namen aller Sprachen.
	 */
	public List<String> getLanguageNames() {
		final List<String> names = new ArrayList<>();
		for (final Language lang : languages) {
			names.add(lang.getLang());
		}
		return names;
	}

	/**
	 * Liefert die Liste von Sprachen.
	 */
	public List<Language> getLanguages() {
		// Returns the live list. Changes made through it skip refillList and the per-page cleanup
		// in removeLanguage.
		return languages;
	}

	public Language getLanguage(final int index) {
		return languages.get(index);
	}

	public Language getLanguage(final String languageName) {
		for (final Language lang : languages) {
			if (lang.equals(languageName)) {
				return lang;
			}
		}
		return null;
	}

	public void addLanguage(final Language lang, final int index) {
		// Inserts after index: index 0 makes the new language second, and size()-1 appends it.
		languages.add(index + 1, lang);
		NHE.getInstance().getMainPanel().refillList(0);
	}

	public void moveLanguage(final int oldIndex, final int newIndex) {
		// newIndex counts positions after the removal. Moving index 0 to 2 in [A, B, C] gives [B,
		// C, A].
		final Language lang = languages.remove(oldIndex);
		languages.add(newIndex, lang);
		NHE.getInstance().getMainPanel().refillList(0);
	}

	/**
	 * Benennt die Sprache formerName um in newName.
	 */
	public void updateLanguageName(final String formerName, final String newName) {
		// Renames the keys in all pages, in this page's flag sizes and in the tree. The Language
		// object itself is not renamed here.
		for (final Page page : NHE.getInstance().getPages().values()) {
			page.updateLanguage(formerName, newName);
		}
		updateLanguage(formerName, newName);
		Tree.getInstance().updateLanguage(formerName, newName);
	}

	/**
	 * Loescht aus allen Seiten den Bereich, der sich auf die Sprache lang bezieht. Ausserdem wird der Baum entsprechend gefiltert.
	 */
	public boolean removeLanguage(final Language lang) {
		// Matching uses Language.equals, so any entry with the same name is removed. Pages and
		// tree are cleaned only if something was removed.
		final boolean removed = languages.remove(lang);
		if (removed) {
			final String langName = lang.getLang();
			for (final Page page : NHE.getInstance().getPages().values()) {
				page.removeLanguage(langName);
			}
			Tree.getInstance().removeLanguage(langName);
			NHE.getInstance().getMainPanel().refillList(0);
		}
		return removed;
	}

	@Override
	public void openDialog(final JFrame frame) {
		new LanguagePageDialog(frame, this, "Sprachen");
	}

	public void fromXML(final Element el) {
		// Clearing first makes the loaded list replace the default language instead of adding to
		// it.
		languages.clear();
		for (final Element elLang : el.elementsStrict("Sprache")) {
			final String name = NHEFileIO.XMLToText(elLang.getAttribute("name").getValue());
			final String file = NHEFileIO.XMLToText(elLang.getAttribute("bild").getValue());
			languages.add(new Language(name, file));
		}
		readDataFromXML(el, KEY_SET_UNIQUE, true);
	}

	public void toXML(final BufferedWriter writer) throws IOException {
		writer.write("<Sprachseite>\n");
		for (final Language lang : languages) {
			final String l = NHEFileIO.textToXML(lang.getLang());
			final String f = NHEFileIO.textToXML(lang.getFilename());
			writer.write("<Sprache name=\"" + l + "\" bild=\"" + f + "\"></Sprache>\n");
		}
		writeDataToXML(writer, KEY_SET_UNIQUE, true);
		writer.write("</Sprachseite>\n");
	}

	@Override
	public void generateHTML(final File verzeichnis) throws IOException {
	}

	@Override
	public void generateStylesheet(final File dir) throws IOException {
		// Hier gibt es leider keine Stylesheets :(
	}

}
