/*
 * Holds the general site data (homepage title, search keywords, guestbook menu name and the
 * guestbook and counter links) as keyed values, reads and writes them as one Allgemeines XML
 * block, and produces the site's entry files. At class load the keys are split into two sets, and
 * each read or write passes true with KEY_SET_UNIQUE and false with KEY_SET_LANGUAGE. generateHTML
 * writes index.htm and robots.txt into the directory it receives, which HPGenerator sets to the
 * chosen site folder rather than Daten.
 */
package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import sjg.xml.Element;

public class GeneralPage extends Page {

	/**
	 * Keys handled with the flag false when reading and writing XML: the homepage title and the
	 * guestbook menu name.
	 */
	private static final Set<String> KEY_SET_LANGUAGE = new HashSet<>();

	/**
	 * Keys handled with the flag true: keywords, guestbook link and counter link.
	 */
	private static final Set<String> KEY_SET_UNIQUE = new HashSet<>();

	public static final String KEY_HOMEPAGE_TITLE = "Homepagename";

	public static final String KEY_KEYWORDS = "Schluesselwoerter";

	public static final String KEY_GUESTBOOK_MENU = "GaestebuchMenue";

	public static final String KEY_GUESTBOOK_LINK = "GaestebuchLink";

	public static final String KEY_COUNTER_LINK = "CounterLink";

	static {
		KEY_SET_LANGUAGE.add(KEY_HOMEPAGE_TITLE);
		KEY_SET_UNIQUE.add(KEY_KEYWORDS);
		KEY_SET_LANGUAGE.add(KEY_GUESTBOOK_MENU);
		KEY_SET_UNIQUE.add(KEY_GUESTBOOK_LINK);
		KEY_SET_UNIQUE.add(KEY_COUNTER_LINK);
	}

	// ///////////////////////////////// OEFFENTLICHE METHODEN //////////////////////////////

	/**
	 * Ruft den Dialog zum Aendern der Daten der allgemeinen Seite auf.
	 */
	@Override
	public void openDialog(final JFrame frame) {
		new GeneralPageDialog(frame, this, "Name der Homepage");
	}

	/**
	 * Liest die Daten der Seite aus dem XML-Element el aus.
	 */
	public void fromXML(final Element el) {
		// Both key sets are read from the same element, each with its own flag, so a key's set
		// membership decides how it is read.
		readDataFromXML(el, KEY_SET_UNIQUE, true);
		readDataFromXML(el, KEY_SET_LANGUAGE, false);
	}

	/**
	 * Schreibt die gespeicherten Daten in eine Datei, damit sie beim Neustart des Programms wieder angezeigt werden koennen.
	 */
	public void toXML(final BufferedWriter writer) throws IOException {
		writer.write("<Allgemeines>\n");
		// Written in the same order in which fromXML reads them, inside a single Allgemeines
		// element.
		writeDataToXML(writer, KEY_SET_UNIQUE, true);
		writeDataToXML(writer, KEY_SET_LANGUAGE, false);
		writer.write("</Allgemeines>\n");
	}

	@Override
	public void generateHTML(final File dir) throws IOException {
		// Both files go directly into dir; for this page HPGenerator passes the site root, so
		// index.htm is the start file and robots.txt sits where crawlers look for it.
		generateIndex(dir);
		generateRobotsTxt(dir);
	}

	@Override
	public void generateStylesheet(final File dir) throws IOException {
		// Hier gibt es leider keine Stylesheets :(
	}

	// ////////////////////////////////// PRIVATE METHODEN //////////////////////////////////

	private void generateIndex(final File dir) throws IOException {
		final File file = new File(dir, "index.htm");
		final BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n");
		// Keywords, title and the frame targets below all use the first language, so index.htm
		// always opens the site in the first language of the list.
		final String keywords = getValues(KEY_KEYWORDS).getFirstValue();
		final String title = getValues(KEY_HOMEPAGE_TITLE).getFirstValue();
		final String lang = NHE.getInstance().getFirstLanguage();
		writer.write("<meta name=\"author\" content=\"Erika Beispiel\">\n");
		writer.write("<meta name=\"copyright\" content=\"Copyright by Erika Beispiel\">\n");
		// Timestamp of the moment the file is generated, in Date.toString form.
		writer.write("<meta name=\"date\" content=\"" + new Date().toString() + "\">\n");
		writer.write("<meta name=\"keywords\" content=\"" + keywords + "\">\n");
		// erlaube Indexierung, nicht aber Auslesen der Links
		writer.write("<meta name=\"robots\" content=\"index, nofollow\">\n");
		writer.write("<html>\n\n<head>\n  <title>" + title + "</title>\n</head>\n\n");
		// Two frames side by side: the menu takes 20% of the width and the content 80%. Their
		// sources are the first language's menue.htm and start.htm inside the Daten subfolder,
		// named by makeFilename.
		writer.write("<frameset cols=20%,80%>\n");
		writer.write("  <frame name=\"menu\" src=\"Daten/" + makeFilename(lang, "menue.htm") + "\">\n");
		writer.write("  <frame name=\"data\" src=\"Daten/" + makeFilename(lang, "start.htm") + "\">\n");
		writer.write("</frameset>\n");
		writer.write(keywords + "\n");
		writer.write("\n</html>\n");
		writer.close();
	}

	/**
	 * Die robots.txt soll Robotern sagen, welche Verzeichnisse sie lieber nicht anschauen sollen.
	 */
	private void generateRobotsTxt(final File dir) throws IOException {
		final File file = new File(dir, "robots.txt");
		final BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		// Verbietet allen Robotern, bestimmte Verzeichnisse anzusehen.
		writer.write("User-agent: *\n");
		// These three excluded folders are the ones HPGenerator creates next to index.htm.
		writer.write("Disallow: /Daten/\n");
		writer.write("Disallow: /Grossbilder/\n");
		writer.write("Disallow: /Kleinbilder/\n");
		writer.close();
	}

}
