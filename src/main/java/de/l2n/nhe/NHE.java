package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import sjg.xml.Element;

/**
 * Hauptklasse, verwaltet die Internetseiten
 */
public class NHE {

	/**
	 * The instance stays null until main has run, and getInstance returns it as it is.
	 */
	private static NHE nhe = null;

	// Alle Seiten fuer die Bearbeitung
	private final LinkedHashMap<Integer, Page> pages = new LinkedHashMap<Integer, Page>();

	// Präferenzen deklarieren
	private final MainPanel mainPanel = new MainPanel();
	private final TextPage textPage = new TextPage();
	private final StartPage startPage = new StartPage();
	private final ContactPage contactPage = new ContactPage();
	private final DataPage dataPage = new DataPage();
	private final MenuPage menuPage = new MenuPage();
	private final GeneralPage generalPage = new GeneralPage();
	private final LanguagePage languagePage = new LanguagePage();

	/**
	 * Privater Konstruktor, registriert die Seiten
	 */
	private NHE() {
		// MainPanel, MenuPage and StartPage look the pages up by these keys. The language page is
		// not in this map and is reached through getLanguagePage. LinkedHashMap keeps this
		// insertion order for getPages.
		this.pages.put(Page.PAGE_MENU, this.menuPage);
		this.pages.put(Page.PAGE_START, this.startPage);
		this.pages.put(Page.PAGE_TEXT, this.textPage);
		this.pages.put(Page.PAGE_CONTACT, this.contactPage);
		this.pages.put(Page.PAGE_DATA, this.dataPage);
		this.pages.put(Page.PAGE_GENERAL, this.generalPage);
	}

	/**
	 * Statischer Zugriff auf Instanz dieser Klasse
	 * 
	 */
	public static NHE getInstance() {
		return NHE.nhe;
	}

	/**
	 * Hole Seiten
	 */
	public LinkedHashMap<Integer, Page> getPages()
	{
		return this.pages;
	}

	/**
	 * Hole Seite
	 */
	public Page getPage(Integer key)
	{
		return this.pages.get(key);
	}

	/**
	 * Hole Sprachseite
	 */
	public LanguagePage getLanguagePage()
	{
		return this.languagePage;
	}

	/**
	 * Erhalte erste eingetragene Ausgabesprache
	 * 
	 * @return erste eingetragene Sprache
	 */
	public String getFirstLanguage() {
		// Returns the language stored at index 0 of the language page.
		return this.languagePage.getLanguage(0).getLang();
	}

	/**
	 * Erhalte Namen aller Sprachen
	 */
	public List<String> getLanguageNames()
	{
		return this.languagePage.getLanguageNames();
	}
	/**
	 * Erhalte aktuelle Sprachen
	 */
	public List<Language> getLanguages()
	{
		return this.languagePage.getLanguages();
	}
	
	/**
	 * Hole Hauptpanel
	 */
	public MainPanel getMainPanel()
	{
		return this.mainPanel;
	}
	/**
	 * Ausgabe der Daten als XML-Datei
	 * 
	 * @param file
	 *            Ausgabedatei
	 */
	public void toXML(File file) throws IOException {
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
			writer.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n\n");
			writer.write("<Homepage>\n");

			// Daten in Datei ausgeben
			this.languagePage.toXML(writer);
			this.generalPage.toXML(writer);
			this.startPage.toXML(writer);
			this.textPage.toXML(writer);
			this.contactPage.toXML(writer);
			this.dataPage.toXML(writer);
			this.menuPage.toXML(writer);
			Tree.getInstance().toXML(writer);

			writer.write("</Homepage>\n");
		}
	}

	/**
	 * Einlesen der Daten aus XML
	 * 
	 * @param doc
	 *            Dokument
	 */
	public void fromXML(Element doc) {
		this.languagePage.fromXML(doc.elements("Sprachseite").nextElement());
		this.generalPage.fromXML(doc.elements("Allgemeines").nextElement());
		this.startPage.fromXML(doc.elements("Startseite").nextElement());
		this.textPage.fromXML(doc.elements("Textseite").nextElement());
		this.contactPage.fromXML(doc.elements("Kontaktseite").nextElement());
		this.dataPage.fromXML(doc.elements("Datenseite").nextElement());
		this.menuPage.fromXML(doc.elements("Menueseite").nextElement());
		// The tree is read after all pages, then the main panel list is refilled starting at index
		// 0.
		Tree.getInstance().fromXML(doc, this.mainPanel);
		this.mainPanel.refillList(0);
	}

	public static void main(String[] args) {
		NHE.nhe = new NHE();
	}

}
