/*
 * Holds the settings of the navigation menu frame, namely a per-language text shown above the
 * category list and two fonts, and turns them into XML, a stylesheet and static HTML menu pages.
 * fromXML and toXML pass the same key set to the inherited data methods and use matching tag names
 * for the two fonts, so saved data reads back. generateHTML collects page titles and the guestbook
 * link from the other pages through the NHE singleton. It then calls generateMenus once per
 * language, which walks the children of the Tree root to write one collapsed menu plus one menu
 * per opened category. Every menu links to the menue.css that generateStylesheet writes into the
 * same output directory.
 */
package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import sjg.xml.Element;

public class MenuPage extends Page{

	/**
	 * Keys handed to readDataFromXML and writeDataToXML; it holds only the photo-line entry, added
	 * once by the static block below.
	 */
	public final static Set<String> KEY_SET_LANGUAGE;
	public final static String KEY_PHOTO_ENTRY = "Foto";
	
	static
	{
		KEY_SET_LANGUAGE = new HashSet<String>();
		KEY_SET_LANGUAGE.add(KEY_PHOTO_ENTRY);
	}
	/**
	 * The headline font styles the category and photo paragraphs, and the text font styles the
	 * body and the subcategory paragraphs; the dialog edits these same instances through the
	 * getters.
	 */
	private final TypeFont fontHeadline = new TypeFont();
	private final TypeFont fontText = new TypeFont();

	public MenuPage()
	{}

	public void openDialog(JFrame hPanel)
	{
		new MenuPageDialog(hPanel, this, "Menüseiten");
	}

	public void fromXML(Element el)
	{
		readDataFromXML(el, KEY_SET_LANGUAGE, false);
		// These tag names must match the ones used in toXML, or the fonts will not read back.
		this.fontHeadline.readFontFromXML(el, "Ueberschrift");
		this.fontText.readFontFromXML(el, "Text");
	}
	/**
	 * Ausgabe der Menueseite als XML
	 * @param	writer	Schreiber
	 */
	public void toXML(BufferedWriter writer) throws IOException
	{
		writer.write("<Menueseite>\n");
		this.writeDataToXML(writer, KEY_SET_LANGUAGE, false);
		this.fontHeadline.outputAsXML(writer, "Ueberschrift");
		this.fontText.outputAsXML(writer, "Text");
		writer.write("</Menueseite>\n");
	}

	/**
	 * Ausgabe der Style Sheet Datei fuer die Menueseiten
	 * @param	dirOutput	Ausgabeverzeichnis
	 */
	public void generateStylesheet(File dirOutput) throws IOException
	{
		// This file name must stay in step with the stylesheet link written into every menu page.
		File file = new File(dirOutput, "menue.css");
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write("body\n{\n");
		this.fontText.outputAsCSS(writer);
		writer.write("}\n");
		writer.write("p.kategorie\n{\n");
		this.fontHeadline.outputAsCSS(writer);
		writer.write("  text-align: center;\n");
		writer.write("  border-style: none;\n");
		writer.write("}\n");
		writer.write("p.fotos\n{\n");
		this.fontHeadline.outputAsCSS(writer);
		writer.write("  text-align: left;\n");
		writer.write("  border-style: none;\n");
		writer.write("}\n");
		writer.write("p.subkategorie\n{\n");
		this.fontText.outputAsCSS(writer);
		writer.write("  text-align: center;\n");
		writer.write("}\n");
		this.addStandardCSS(writer, this.fontText.getTextColor(), "center");
		writer.close();
	}

	/**
	 * Ausgabe der Menueseite als HTML-Seite
	 * @param	dirOutput	Ausgabeverzeichnis
	 */
	public void generateHTML(File dirOutput) throws IOException
	{
		// Erhalte Seitennamen, festen Menueeintrag, Kontaktseiteneintrag und
		// Gaestebuchmenueeintrag
		I18nString startPageName = NHE.getInstance().getPage(PAGE_START).getValues(StartPage.KEY_PAGE_NAME);
		I18nString textPageName = NHE.getInstance().getPage(PAGE_TEXT).getValues(TextPage.KEY_PAGE_NAME);
		I18nString contactPageName = NHE.getInstance().getPage(PAGE_CONTACT).getValues(ContactPage.KEY_PAGE_NAME);
		I18nString gbMenu = NHE.getInstance().getPage(PAGE_GENERAL).getValues(GeneralPage.KEY_GUESTBOOK_MENU);
		// The guestbook link is a single value for all languages, while the titles and the menu
		// label are resolved per language in the loop below.
		String gbLink = NHE.getInstance().getPage(PAGE_GENERAL).getValues(GeneralPage.KEY_GUESTBOOK_LINK).getFirstValue();

		List<String> languages = NHE.getInstance().getLanguageNames();
		for(String lang : languages)
		{
			String spn = startPageName.getValue(lang, "start");
			String tpn = textPageName.getValue(lang, "text");
			String cpn = contactPageName.getValue(lang, "kontakt");
			String gbm = gbMenu.getValue(lang, "gästebuch");
			this.generateMenus(dirOutput, lang, spn, tpn, cpn, gbm, gbLink);
		}
	}
	/**
	 * Ausgabe der Menueseiten einer Sprache als HTML-Seiten
	 * @param	dirOutput	Ausgabeverzeichnis
	 */
	public void generateMenus(File dirOutput, String lang, String startPageName, String textPageName, String contactPageName, String gbMenu, String gbLink) throws IOException
	{
		// This is the base name of this language's menu files; the expanded variants append the
		// category index, so with base B and three categories the files are B.htm, B0.htm, B1.htm
		// and B2.htm.
		String menu26 = makeFilename(lang, "menue");
		String start26 = makeFilename(lang, "start.htm");
		String text26 = makeFilename(lang, "text.htm");
		String kontakt26 = makeFilename(lang, "kontakt.htm");
		String photos = toHtml(getValue(lang, KEY_PHOTO_ENTRY));
		
		// The flag links and the language-switching script are written only when more than one
		// language exists.
		boolean moreThanOneLanguage = NHE.getInstance().getLanguages().size() > 1;

		// Eine Menueseite ohne geoeffnete Kategorie und je eine Seite pro
		// geoeffneter Kategorie ausgeben
		List<Node> categories = Tree.getInstance().getRoot().getChildren();

		// Index -1 writes the menu with every category closed; each i from 0 writes a copy where
		// category i is expanded, so N categories give N + 1 files per language.
		for(int i = -1;i < categories.size();i++)
		{
			String filename = (i == -1) ? menu26 : menu26 + i;

			File file = new File(dirOutput, filename + ".htm");
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n");
			writer.write("<html>\n<head>\n  <title>" + filename + "</title>\n");
			writer.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"menue.css\">\n");
			if (moreThanOneLanguage)
			{
				this.addJavaScript(writer);
			}
			writer.write("</head>\n\n");
			writer.write("<body><br>\n");
			if (moreThanOneLanguage)
			{
				this.addFlags(writer);
			}
			writer.write("  <p class=\"kategorie\"><a href=\"" + start26 + "\" target=\"data\">" + this.toHtml(startPageName) + "</a></p>\n");
			writer.write("  <p class=\"kategorie\"><a href=\"" + text26 + "\" target=\"data\">" + this.toHtml(textPageName) + "</a></p>\n");
			writer.write("  <hr>\n");
			writer.write("  <p class=\"fotos\">" + photos + "</p>\n");

			for(int j = 0;j < categories.size();j++)
			{
				String cat = this.toHtml(categories.get(j).getData().getValue(lang, "kat" + j));
				// The opened category links back to the collapsed menu, which closes it, and lists
				// its subcategories beneath it.
				if (i == j)
				{
					writer.write("  <p class=\"kategorie\"><a name=\"m" + j + "\" href=\"" + menu26 + ".htm\">" + cat + "</a></p>\n");
					List<Node> subcategories = categories.get(j).getChildren();
					for(int k = 0;k < subcategories.size();k++)
					{
						I18nString sc = subcategories.get(k).getData();
						String sub = sc.getValue(lang, "subkat" + k);
						// The link target comes from the first value of the subcategory data,
						// shared by all languages, while the visible text is the value for this
						// language.
						String subFile = sc.getFirstValue("subkat" + k) + ".htm";
						writer.write("  <p class=\"subkategorie\"><a href=\"" + makeFilename(lang, subFile) + "\"");
						writer.write(" target=\"data\">" + this.toHtml(sub) + "</a></p>\n");
					}
				}
				else
				{
					writer.write("  <p class=\"kategorie\">");
					// A closed category links to its own expanded file and jumps to anchor m plus
					// its index, so the browser scrolls back to the clicked entry.
					writer.write("<a name=\"m" + j + "\" href=\"" + menu26 + j + ".htm#m" + j + "\">");
					writer.write(cat + "</a></p>\n");
				}
			}
			writer.write("  <hr>\n");
			// Gaestebucheintrag, nur wenn Gaestebucheintrag auch wirklich
			// ausgefuellt ist
			if (gbLink.isEmpty() == false)
			{
				String params;
				// Only links containing the guestbook marker string get the language appended.
				// Traced with lang de: a link ending in index.php gets ?lang=de, and a link
				// already holding ? gets &lang=de. Any other such link gets index.php?lang=de
				// appended directly, so a link ending in / becomes .../index.php?lang=de. All
				// other links get nothing.
				if(gbLink.indexOf("nhe-gaestebuch.example") != -1)
				{
					// Gaestebuch erhaelt die Sprache als Parameter
					boolean hasParams = gbLink.indexOf("?") != -1;
					if (gbLink.endsWith("index.php") || hasParams)
					{
						if(hasParams)
							params = "&lang=" + lang;
						else
							params = "?lang=" + lang;
					}
					else
						params = "index.php?lang=" + lang;
				}
				else
					params = new String();				
				writer.write("  <p class=\"kategorie\"><a href=\"" + gbLink + params + "\" target=\"data\">" + this.toHtml(gbMenu) + "</a></p>\n");
			}
			writer.write("  <p class=\"kategorie\"><a href=\"" + kontakt26 + "\" target=\"data\">" + this.toHtml(contactPageName) + "</a></p>\n");
			writer.write("</body>\n\n</html>\n");
			writer.close();
		}
	}

	/**
	 * Fuegt Java Script Funktion zum Umladen der einzelnen Seiten mit Flagge
	 * zur jeweiligen Sprache ein
	 */
	private void addJavaScript(Writer writer) throws IOException
	{
		writer.write("  <script type=\"text/javascript\"><!--\n");
		writer.write("    function changePages(lang) {\n");
		// changePages reloads both sibling frames, which the script looks up by the names menu and
		// data.
		writer.write("    \tchangeLanguage(lang, \"menu\");\n");
		writer.write("    \tchangeLanguage(lang, \"data\");\n");
		writer.write("    }\n");
		writer.write("    function changeLanguage(lang, frame) {\n");
		writer.write("    \tvar url = parent.frames[frame].document.URL;\n");
		writer.write("    \tvar index = url.lastIndexOf(\"/\");\n");
		writer.write("    \tvar base = url.substring(0, index+1);\n");
		writer.write("    \tvar file = url.substring(index+1);\n");
		writer.write("    \tvar dotIndex = file.indexOf(\".\");\n"); 
		// This keeps everything from the first dot of the frame's current file name and puts the
		// chosen language in front, so de.menue3.htm with lang en becomes en.menue3.htm in the
		// same directory.
		writer.write("    \tvar fileBase = file.substring(dotIndex);\n"); 
		writer.write("    \tvar newFile = lang + fileBase;\n"); 
		writer.write("    \tparent.frames[frame].document.location.href = newFile;\n");
		writer.write("    }\n");
		writer.write("    //-->\n");
		writer.write("  </script>\n");
	}

	/**
	 * Holt aus Sprachseite die Bildgroesse fuer die anzuzeigenden Flaggen, Default: 50x25 px
	 * und schreibt Einträge in Datei Seite zum Umschalten der jeweiligen Sprache
	 */
	private void addFlags(Writer writer) throws IOException
	{
		String picLangWidth = NHE.getInstance().getLanguagePage().getValues(LanguagePage.KEY_PICTURE_WIDTH).getFirstValue().trim();
		String picLangHeight = NHE.getInstance().getLanguagePage().getValues(LanguagePage.KEY_PICTURE_HEIGHT).getFirstValue().trim();

		// A blank setting falls back to 50 by 25 pixels; any other text goes to Integer.parseInt,
		// which throws NumberFormatException if it is not a whole number.
		int width = picLangWidth.isEmpty() ? 50 : Integer.parseInt(picLangWidth);
		int height = picLangHeight.isEmpty() ? 25 : Integer.parseInt(picLangHeight);

		for(Language l : NHE.getInstance().getLanguages())
		{
			// Flag images are addressed relative to the menu page, in a Grossbilder directory one
			// level up, under each language's file name.
			String langPic = "../Grossbilder/" + l.getFilename();
			String langName = l.getLang();
			// Each flag calls changePages with the language name, which the script then puts in
			// front of the file names of both frames.
			writer.write("  <a href=\"javascript:changePages('" + langName + "')\"><img src=\"" + langPic + "\" width=\"" + width + "\" height=\"" + height + "\"></a>\n");
		}
	}
	
	public TypeFont getFontHeadline()
	{
		return this.fontHeadline;
	}

	public TypeFont getFontText()
	{
		return this.fontText;
	}


}
