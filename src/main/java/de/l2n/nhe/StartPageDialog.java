/*
 * Shows the start page's values for the first language and lets the user change them in a Swing
 * dialog. The constructor builds the layout, fills the fields from the StartPage and then makes
 * the dialog visible. Name, headline and the two texts are only changed through buttons that hand
 * a read-only component to StartPage.updateValue. The picture file, width and height are typed
 * straight into editable fields and written back by save when the close button is pressed. The
 * dialog and the StartPage share the text components and the StartPage object for their whole
 * lifetime.
 */
package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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


/**
 * Dialog to edit the data of the start page.
 */
public class StartPageDialog extends PageDialog
   implements ActionListener
{
   /** length of text fields in characters */
   private static final int  TEXT_FIELD_WIDTH = 30;

   /** start page */
   private final StartPage startPage;

   /** button to open font dialog for headline text */
   private final JButton buttonFontHeadline = new JButton( "Font der Überschrift" );

   /** button to open font dialog for normal text */
   private final JButton buttonFontText = new JButton( "Font des normalen Textes" );

   /** button to close dialog */
   private final JButton buttonClose = new JButton( "Schließen" );

   /** button for editing of the menu name */
   private final JButton buttonName = new JButton( "Name der Seite" );

   /** button for editing of the headline */
   private final JButton buttonHeadline = new JButton( "Überschrift" );

   /** button for editing of the text above the picture */
   private final JButton buttonTextAbove = new JButton( "Text oberhalb des Bildes" );

   /** button for editing of the text below the picture */
   private final JButton buttonTextBelow = new JButton( "Text unterhalb des Bildes" );

   /** text field for page name */
   private final JTextField tfName = new JTextField( TEXT_FIELD_WIDTH );

   /** text field for headline */
   private final JTextField tfHeadline = new JTextField( TEXT_FIELD_WIDTH );

   /** text field for picture file */
   private final JTextField tfPicture = new JTextField( TEXT_FIELD_WIDTH );

   /** text field height of picture */
   private final JTextField tfHeight = new JTextField( TEXT_FIELD_WIDTH );

   /** text field width of picture */
   private final JTextField tfWidth = new JTextField( TEXT_FIELD_WIDTH );

   /** text area for text above picture */
   private final JTextArea taTextAbove = new JTextArea( 10, TEXT_FIELD_WIDTH );

   /** text area for text below picture */
   private final JTextArea taTextBelow = new JTextArea( 10, TEXT_FIELD_WIDTH );


   /**
    * Constructor for start page dialog.
    * 
    * @param frame frame
    * @param startPage start page object
    * @param title dialog title
    */
   public StartPageDialog( JFrame frame, StartPage startPage, String title )
   {
      super( frame, title );
      this.startPage = startPage;

      // Components are laid out and filled before setVisible, so the dialog first appears sized by
      // pack and already shows the current values.
      initDialog();
      fillFields();

      setVisible( true );
   }


   /**
    * Fill the text fields with the current data from the start page.
    */
   private void fillFields()
   {
      // Only the first language's values are loaded, so the fields never show values stored for
      // other languages.
      String language = NHE.getInstance().getFirstLanguage();
     // Each component is filled from the matching StartPage key, the same key later used by
     // updateValue or save for that component.
     tfName.setText( startPage.getValue( language, StartPage.KEY_PAGE_NAME ) );
     tfHeadline.setText( startPage.getValue( language, StartPage.KEY_HEADLINE ) );
     taTextAbove.setText( startPage.getValue( language, StartPage.KEY_TEXT_ABOVE ) );
     taTextBelow.setText( startPage.getValue( language, StartPage.KEY_TEXT_BELOW ) );
     tfPicture.setText( startPage.getValue( language, StartPage.KEY_PICTURE_NAME ) );
     tfHeight.setText( startPage.getValue( language, StartPage.KEY_PICTURE_HEIGHT ) );
     tfWidth.setText( startPage.getValue( language, StartPage.KEY_PICTURE_WIDTH ) );
   }

   /**
    * Initialize the dialog.
    */
   private void initDialog()
   {
      JPanel cp = new JPanel();
      JPanel textAbovePanel = new JPanel();
      JPanel textBelowPanel = new JPanel();
      GridBagConstraints constraintsLeft = new GridBagConstraints();
      GridBagConstraints constraintsRight = new GridBagConstraints();

      // general layout
      cp.setLayout( new GridBagLayout() );
      // Vertical scrolling only, together with the line wrap set below, so long lines wrap inside
      // the area instead of widening it.
      JScrollPane paneAbove = new JScrollPane( taTextAbove, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
      JScrollPane paneBelow = new JScrollPane( taTextBelow, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

      // arrange fields
      textAbovePanel.add( paneAbove );
      textBelowPanel.add( paneBelow );

      // Text areas and the name and headline fields are read-only because their edits go through
      // updateValue; only the three picture fields are editable, and save reads them.
      taTextAbove.setEditable( false );
      taTextBelow.setEditable( false );
      taTextAbove.setLineWrap( true );
      taTextBelow.setLineWrap( true );
      tfName.setEditable( false );
      tfHeadline.setEditable( false );
      tfPicture.setEditable( true );
      tfHeight.setEditable( true );
      tfWidth.setEditable( true );
      // RELATIVE puts a component in the next-to-last column and REMAINDER ends the row, so
      // alternating adds build a left and a right column; each cell spans two grid rows.
      constraintsLeft.gridwidth = GridBagConstraints.RELATIVE;
      constraintsLeft.gridheight = 2;
      constraintsLeft.weightx = 1;
      constraintsRight.gridwidth = GridBagConstraints.REMAINDER;
      constraintsRight.gridheight = 2;
      constraintsRight.weightx = 1;

      // A 5-pixel bottom inset keeps a button or label close to its field, and the 25-pixel bottom
      // inset on the field separates it from the next pair.
      constraintsLeft.insets = new Insets( 5, 5, 5, 5 );
      cp.add( buttonName, constraintsLeft );
      constraintsRight.insets = new Insets( 5, 5, 5, 5 );
      cp.add( new JLabel( "Bilddatei" ), constraintsRight );
      constraintsLeft.insets = new Insets( 5, 5, 25, 5 );
      cp.add( tfName, constraintsLeft );
      constraintsRight.insets = new Insets( 5, 5, 25, 5 );
      cp.add( tfPicture, constraintsRight );

      constraintsLeft.insets = new Insets( 5, 5, 5, 5 );
      cp.add( buttonHeadline, constraintsLeft );
      constraintsRight.insets = new Insets( 5, 5, 5, 5 );
      cp.add( new JLabel( "Bildbreite in Pixeln" ), constraintsRight );
      constraintsLeft.insets = new Insets( 5, 5, 25, 5 );
      cp.add( tfHeadline, constraintsLeft );
      constraintsRight.insets = new Insets( 5, 5, 25, 5 );
      cp.add( tfWidth, constraintsRight );

      // The font button panel spans 4 rows so it lines up beside the right column's label and
      // field, 2 rows each; the height is set back to 2 afterwards.
      constraintsLeft.insets = new Insets( 5, 5, 25, 5 );
      constraintsLeft.gridheight = 4;
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout( new GridLayout( 1, 2, 10, 0 ) );
      buttonPanel.add( buttonFontHeadline );
      buttonPanel.add( buttonFontText );
      cp.add( buttonPanel, constraintsLeft );
      constraintsLeft.gridheight = 2;
      constraintsRight.insets = new Insets( 5, 5, 5, 5 );
      cp.add( new JLabel( "Bildhöhe in Pixeln" ), constraintsRight );
      constraintsRight.insets = new Insets( 5, 5, 25, 5 );
      cp.add( tfHeight, constraintsRight );

      constraintsLeft.insets = new Insets( 5, 5, 5, 5 );
      cp.add( buttonTextAbove, constraintsLeft );
      constraintsRight.insets = new Insets( 5, 5, 5, 5 );
      cp.add( buttonTextBelow, constraintsRight );
      constraintsLeft.insets = new Insets( 5, 5, 25, 5 );
      // Both text panels span 5 rows to sit side by side; the right one has a top inset of 0.
      constraintsLeft.gridheight = 5;
      cp.add( textAbovePanel, constraintsLeft );
      constraintsRight.insets = new Insets( 0, 5, 25, 5 );
      constraintsRight.gridheight = 5;
      cp.add( textBelowPanel, constraintsRight );
      // The close button still uses REMAINDER, so it starts a new row one grid row high.
      constraintsRight.weightx = 2;
      constraintsRight.insets = new Insets( 5, 5, 5, 5 );
      constraintsRight.gridheight = 1;
      cp.add( buttonClose, constraintsRight );

      // add action listeners
      buttonFontHeadline.addActionListener( this );
      buttonFontText.addActionListener( this );
      buttonClose.addActionListener( this );
      buttonName.addActionListener( this );
      buttonHeadline.addActionListener( this );
      buttonTextAbove.addActionListener( this );
      buttonTextBelow.addActionListener( this );

      setContentPane( cp );

      // pack sizes the dialog to the preferred sizes of the content pane set just before.
      pack();
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      // Buttons are told apart by reference comparison with the event source; an unknown source
      // does nothing.
      Object source = e.getSource();

      if ( source == buttonName )
      {
         // For the name and headline, true is passed, and false is passed for the two text areas;
         // the component is handed over so updateValue can work on the displayed text.
         startPage.updateValue( this, StartPage.KEY_PAGE_NAME, "Name der Seite im Menü", true, tfName );
      }
      else if ( source == buttonHeadline )
      {
         startPage.updateValue( this, StartPage.KEY_HEADLINE, "Überschrift", true, tfHeadline );
      }
      else if ( source == buttonTextAbove )
      {
         startPage.updateValue( this, StartPage.KEY_TEXT_ABOVE, "Text über dem Bild", false, taTextAbove );
      }
      else if ( source == buttonTextBelow )
      {
         startPage.updateValue( this, StartPage.KEY_TEXT_BELOW, "Text unter dem Bild", false, taTextBelow );
      }
      else if ( source == buttonFontHeadline )
      {
         // The font dialog receives the TypeFont object held by the start page, not a copy made
         // here.
         new FontDialog( this, "Font der Überschrift", startPage.getFontHeadline() );
      }
      else if ( source == buttonFontText )
      {
         new FontDialog( this, "Font des Normaltextes", startPage.getFontText() );
      }
      else if ( source == buttonClose )
      {
         // save runs before dispose so the typed picture values are written to the start page.
         save();
         dispose();
      }
   }


   /**
    * Save the data to the current page.
    */
   @Override
   protected void save()
   {
      // The values are stored exactly as typed, with no language argument and no numeric parsing
      // of width or height in this method.
      startPage.setValue( StartPage.KEY_PICTURE_NAME, tfPicture.getText() );
      startPage.setValue( StartPage.KEY_PICTURE_HEIGHT, tfHeight.getText() );
      startPage.setValue( StartPage.KEY_PICTURE_WIDTH, tfWidth.getText() );
   }
}
