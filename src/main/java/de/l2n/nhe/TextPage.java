package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import sjg.xml.Element;


/**
 * Class for text pages.
 */
public class TextPage extends Page
{
   /* keys of text pages */

   /** Set of relevant keys. */
   private static final Set<String> KEY_SET_LANGUAGE = new HashSet<String>();

   /** name of page */
   public static final String KEY_PAGE_NAME    = "Seitenname";
   /** headline of page */
   public static final String KEY_HEADLINE     = "Ueber";
   /** link text on bottom to jump back to menu */
   public static final String KEY_BACK_TO_MENU = "Zurueck";

   // fill the key set
   static
   {
      // Only the keys in this set are passed to readDataFromXML and writeDataToXML.
      KEY_SET_LANGUAGE.add( KEY_PAGE_NAME );
      KEY_SET_LANGUAGE.add( KEY_HEADLINE );
      KEY_SET_LANGUAGE.add( KEY_BACK_TO_MENU );
   }


   /** font for headline of page */
   private final TypeFont fontHeadline = new TypeFont();
   /** font for menu on page */
   private final TypeFont fontMenu = new TypeFont();
   /** font for text part headline */
   private final TypeFont fontPartHeadline = new TypeFont();
   /** font for body text */
   private final TypeFont fontPartText = new TypeFont();
   
   /** text sections of page */
   private Sections sections = new Sections();

   /**
    * Get the sections.
    * 
    * @return sections list
    */
   public Sections getSections()
   {
      return sections;
   }

   /**
    * Remove a language from the data and the flags for supported languages.
    * 
    * @param lang language to remove
    */
   @Override
   public void removeLanguage( String lang )
   {
      super.removeLanguage( lang );
      // Sections hold their own per-language texts, so they must drop the language too.
      sections.removeLanguage( lang );
   }

   /**
    * Rename a language in the data and in the sections.
    * 
    * @param formerName old name of the language
    * @param newName new name of the language
    */
   @Override
   public void updateLanguage( String formerName, String newName )
   {
      super.updateLanguage( formerName, newName );
      sections.updateLanguage( formerName, newName );
   }

   /**
    * Read the data of the text page from an XML-element.
    * 
    * @param el XML element containing the data
    */
   public void fromXML( Element el )
   {
      readDataFromXML( el, KEY_SET_LANGUAGE, false );
      // These element names must match those written in toXML, or fonts saved earlier are not
      // found when reading.
      fontHeadline.readFontFromXML( el, "Ueberschrift" );
      fontMenu.readFontFromXML( el, "Gliederung" );
      fontPartHeadline.readFontFromXML( el, "Teil" );
      fontPartText.readFontFromXML( el, "Text" );
      sections.readDataFromXML( el );
   }


   /**
    * Write the data of the text page as XML.
    * 
    * @param writer writer to use
    * @throws IOException if output does not succeed
    */
   public void toXML( BufferedWriter writer )
      throws IOException
   {
      // The element names here must match those read in fromXML.
      writer.write( "<Textseite>\n" );
      writeDataToXML( writer, KEY_SET_LANGUAGE, false );
      fontHeadline.outputAsXML( writer, "Ueberschrift" );
      fontMenu.outputAsXML( writer, "Gliederung" );
      fontPartHeadline.outputAsXML( writer, "Teil" );
      fontPartText.outputAsXML( writer, "Text" );
      sections.writeDataToXML( writer );
      writer.write( "</Textseite>\n" );
   }


   /**
    * Open a dialog to enter the data.
    * 
    * @param frame main window
    */
   @Override
   public void openDialog( JFrame frame )
   {
      new TextPageDialog( frame, this, "Textseite" );
   }

   /**
    * Generate the supporting CSS file.
    * 
    * @param dir directory where to write the CSS file
    * @throws IOException if output does not succeed
    */
   @Override
   public void generateStylesheet( File dir )
      throws IOException
   {
      // This name must match the stylesheet href that generateHTML writes into every page.
      File file = new File( dir, "text.css" );
      BufferedWriter writer = new BufferedWriter( new FileWriter( file ) );

      // body
      writer.write( "body\n{\n" );
      writer.write( "  text-align: center;\n" );
      // The body text font is applied both to body and to p.
      fontPartText.outputAsCSS( writer );
      writer.write( "  margin: 5em;\n" );
      writer.write( "}\n" );

      // style for h1 headlines
      writer.write( "h1\n{\n" );
      fontHeadline.outputAsCSS( writer );
      writer.write( "  margin: 0.5em;\n" );
      writer.write( "  text-align: center;\n" );
      writer.write( "  border-style: none;\n" );
      writer.write( "}\n" );
      
      // style for h2 headlines
      writer.write( "h2\n{\n" );
      fontPartHeadline.outputAsCSS( writer );
      writer.write( "  text-align: center;\n" );
      writer.write( "  margin: 0.5em;\n" );
      writer.write( "  border-style: none;\n" );
      writer.write( "}\n" );
      
      // paragraph
      writer.write( "p\n{\n" );
      fontPartText.outputAsCSS( writer );
      writer.write( "  text-align: justify;\n" );
      writer.write( "}\n" );
      
      // unordered list
      writer.write( "ul\n{\n" );
      writer.write( "  list-style-type: circle;\n" );
      writer.write( "  text-align: left;\n" );
      writer.write( "  margin: 0.5em;\n" );
      fontMenu.outputAsCSS( writer );
      writer.write( "}\n" );
      
      // link style in table of contents
      writer.write( "a.gliederung:link\n{\n" );
      // a.gliederung is more specific than plain a, so table-of-contents links keep the menu color
      // whatever the rule order. The color is written after "#", so getTextColor must return it
      // without that sign.
      writer.write( "  color: #" + fontMenu.getTextColor() + ";\n" );
      writer.write( "}\n" );
      writer.write( "a.gliederung:active\n{\n" );
      writer.write( "  color: #" + fontMenu.getTextColor() + ";\n" );
      writer.write( "}\n" );
      writer.write( "a.gliederung:visited\n{\n" );
      writer.write( "  color: #" + fontMenu.getTextColor() + ";\n" );
      writer.write( "}\n" );
      
      // general link style
      writer.write( "a:link\n{\n" );
      writer.write( "  color: #" + fontPartText.getTextColor() + ";\n" );
      writer.write( "}\n" );
      writer.write( "a:active\n{\n" );
      writer.write( "  color: #" + fontPartText.getTextColor() + ";\n" );
      writer.write( "}\n" );
      writer.write( "a:visited\n{\n" );
      writer.write( "  color: #" + fontPartText.getTextColor() + ";\n" );
      writer.write( "}\n" );
      
      writer.close();
   }

   /**
    * Generate the HTML file for this text page.
    * 
    * @param htmlDir directory where to write text page in HTML
    * @throws IOException if output does not succeed
    */
   @Override
   public void generateHTML( File htmlDir )
      throws IOException
   {
      List<String> languages = NHE.getInstance().getLanguageNames();
      
      // One HTML file is written per language. Its name comes from makeFilename with "text.htm".
      for ( String lang : languages )
      {
         // open the file
         File file = new File( htmlDir, makeFilename( lang, "text.htm" ) );
         BufferedWriter writer = new BufferedWriter( new FileWriter( file ) );

         // output start
         writer.write( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n" );
         String title = toHtml( getValues( KEY_PAGE_NAME ).getValue( lang, "Titel" ) );
         writer.write( "<html>\n<head>\n  <title>" + title + "</title>\n" );
         writer.write( "  <link rel=\"stylesheet\" type=\"text/css\" href=\"text.css\">\n" );
         writer.write( "</head>\n\n" );
         
         // open the body
         writer.write( "<body>\n" );
         
         // output the headline
         String headline = getValue( lang, KEY_HEADLINE );
         // An empty headline writes no h1 element at all.
         if ( !headline.isEmpty() )
         {
            // The id "oben" is the target of the back link written under each section.
            writer.write( "  <h1 id=\"oben\">" + toHtml( headline ) + "</h1><br><br><br>\n" );
         }
         
         // obtain headlines and texts
         List<I18nString> headlines = sections.getHeadlines();
         List<I18nString> texts = sections.getTexts();
         
         // table of contents - headline
         writer.write( "  <ul>\n" );
         // Entry i links to "#u" + i, which matches the h2 id written for section i in the loop
         // below. For example, the third section gets href "#u2" and id "u2".
         for ( int i = 0; i < headlines.size(); i++ )
         {
            String h = toHtml( headlines.get( i ).getValue( lang, "headline_" + i ) );
            writer.write( "    <li><a class=\"gliederung\" href=\"#u" + i + "\">" + h + "</a></li>\n" );
         }
         writer.write( "  </ul><br><br>\n" );
         
         // link string to go back to the menu page
         String linkBackToMenu = toHtml( getValue( lang, KEY_BACK_TO_MENU ).trim() );
         String btm;
         // btm is built once per language and appended to every section's paragraph.
         if ( linkBackToMenu.isEmpty() )
         {
            btm = new String();
         }
         else
         {
            btm = "    <br><a href=\"#oben\">" + linkBackToMenu + "</a>\n";
         }
         
         // loop to output the single paragraphs of sections
         for ( int i = 0; i < headlines.size(); i++ )
         {
            String h = toHtml( headlines.get( i ).getValue( lang, "headline_" + i ) );
            writer.write( "  <h2 id=\"u" + i + "\">" + h + "</h2>\n" );
            // texts must hold at least as many entries as headlines, or get(i) throws.
            String t = toHtml( texts.get( i ).getValue( lang ) );
            writer.write( "  <p>\n" + t + "\n" );
            if ( !btm.isEmpty() )
            {
               writer.write( btm );
            }
            writer.write( "  </p><br>\n" );
         }
         
         writer.write( "</body>\n\n</html>\n" );
         writer.close();
      }
   }
   
   /**
    * Get the font for the headline.
    * 
    * @return font for headline
    */
   public TypeFont getFontHeadline()
   {
      return fontHeadline;
   }
   
   /**
    * Get the font for the menu.
    * 
    * @return font for the menu
    */
   public TypeFont getFontMenu()
   {
      return fontMenu;
   }
   
   /**
    * Get the font for part headlines.
    * 
    * @return font for part headline
    */
   public TypeFont getFontPartHeadline()
   {
      return fontPartHeadline;
   }

   /**
    * Get the font for body text.
    * 
    * @return font for body text
    */
   public TypeFont getFontPartText()
   {
      return fontPartText;
   }
}
