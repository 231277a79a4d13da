/*
 * Keeps an ordered list of section headlines and a parallel list of section texts, where
 * headlines[i] belongs to contents[i]. Every add and remove in this class changes both lists
 * together. Lookups by headline compare against the value in NHE's first language. In XML each
 * Ueberschriften element holds one child per language, with the headline in its Name attribute and
 * the text as its contents.
 */
package de.l2n.nhe;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import sjg.xml.Element;

public class Sections
{
    private final List<I18nString> headlines =
        new ArrayList<>();
    private final List<I18nString> contents =
        new ArrayList<>();

    /** Entfernt alle Elements, welche im Schlüssel zum übergebenen Sprachnamen stehen. */
    public void removeLanguage(String name) {
        for(I18nString values : headlines) {
            values.removeValue(name);
        }

        for(I18nString values : contents) {
            values.removeValue(name);
        }
    }

    /** Ändert den Sprachnamen formerName in newName in allen Überschriften und Texten. */
    public void updateLanguage(String formerName, String newName) {
        for(I18nString values : headlines) {
            values.updateLanguage(formerName, newName);
        }

        for(I18nString values : contents) {
            values.updateLanguage(formerName, newName);
        }
    }

    public final void readDataFromXML(Element elPage)
    {
        // Clearing first makes a read replace the sections rather than append to them.
        headlines.clear();
        contents.clear();

        Enumeration<Element> elHead = elPage.elements("Ueberschriften");

        while(elHead.hasMoreElements())
        {
            List<String> languages =
                new ArrayList<>();
            List<String> heads =
                new ArrayList<>();
            List<String> texts =
                new ArrayList<>();

            Element el = elHead.nextElement();
            for(Element elLang : el.elementsStrict())
            {
                languages.add(NHEFileIO.XMLToText(elLang.getName()));
                heads.add(NHEFileIO.XMLToText(elLang.getAttribute("Name").getValue()));
                texts.add(NHEFileIO.XMLToText(elLang.getContents()));
            }

            headlines.add(new I18nString(languages, heads));
            contents.add(new I18nString(languages, texts));
        }
    }

    public final void writeDataToXML(Writer writer) throws IOException
    {
        List<String> languages = NHE.getInstance().getLanguageNames();

        for(int i=0;i<headlines.size();i++)
        {
            // Both arrays follow NHE's language order, so index j picks a headline, a text and a
            // tag name that all belong to one language.
            String[] heads = headlines.get(i).getValues(languages);
            String[] texts = contents.get(i).getValues(languages);

            writer.write("<Ueberschriften>\n");
            for(int j=0;j<heads.length;j++)
            {
                // The headline sits inside a quoted attribute, so it is escaped just like the
                // text.
                String h = NHEFileIO.textToXML(heads[j]);
                String t = NHEFileIO.textToXML(texts[j]);
                writer.write("<" + languages.get(j) +
                    " Name=\"" + h + "\">" +
                    t + "</" +
                    languages.get(j) + ">\n");
            }
            writer.write("</Ueberschriften>\n");
        }
    }

    /**
     * The first headline whose first-language value matches wins, and null is returned when none
     * matches.
     */
    public String getTextForHeadline(String headline)
    {
        String lang = NHE.getInstance().getFirstLanguage();
        for(int i=0;i<headlines.size();i++)
        {
            if(headlines.get(i).getValue(lang).equals(headline)) {
                return contents.get(i).getValue(lang);
            }
        }
        return null;
    }

    public I18nString getText(int i) {
        return contents.get(i);
    }

    public I18nString getHeadline(int i) {
        return headlines.get(i);
    }

    public I18nString getHeadline(String headline) {
        String lang = NHE.getInstance().getFirstLanguage();
        for(I18nString values : headlines) {
            if(values.getValue(lang).equals(headline)) {
                return values;
            }
        }
        return null;
    }

    /**
     * The live lists are returned; callers who change them must keep both lists the same length
     * and in the same order.
     */
    public List<I18nString> getHeadlines() {
        return headlines;
    }

    public List<I18nString> getTexts() {
        return contents;
    }

    /**
     * -1 appends; any other position inserts after that index, so position 0 places the new
     * headline at index 1. Valid positions run from -1 to size-1. The paired text starts empty
     * with NHE's current languages.
     */
    public void addHeadline(I18nString headline, int position) {
        if(position == -1) {
            headlines.add(headline);
            contents.add(
                new I18nString(
                    NHE.getInstance().getLanguages()));
        } else {
            headlines.add(position+1, headline);
            contents.add(position+1,
                new I18nString(
                    NHE.getInstance().getLanguages()));
        }
    }

    public void removeHeadline(int position) {
        headlines.remove(position);
        contents.remove(position);
    }

    public void removeHeadline(String headline) {
        String lang = NHE.getInstance().getFirstLanguage();
        removeHeadline(headline, lang);
    }

    /**
     * When no headline matches, index stays -1 and List.remove throws IndexOutOfBoundsException,
     * so the headline must exist in the given language.
     */
    public void removeHeadline(String headline, String language) {
        int index = -1;
        for(int i=0;i<headlines.size();i++) {
            I18nString entry = headlines.get(i);
            if(entry.getValue(language).equals(headline)) {
                index = i;
                break;
            }
        }

        headlines.remove(index);
        contents.remove(index);
    }

    /**
     * Writes the first value of every headline, then of every text, to standard output between
     * dashed lines.
     */
    public void print() {
        System.out.println("----------------------");
        for(I18nString item : headlines) {
            System.out.println(item.getFirstValue());
        }
        System.out.println("----");
        for(I18nString item : contents) {
            System.out.println(item.getFirstValue());
        }
        System.out.println("----------------------");
    }
}
