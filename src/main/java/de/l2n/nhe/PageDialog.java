/*
 * Base for modal page dialogs. Closing the window through its frame calls the subclass's save
 * before the window goes away.
 */
package de.l2n.nhe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class PageDialog extends JDialog
{
    public PageDialog(JFrame parent, String title)
    {
        super(parent, title, true);

        this.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e) {
                PageDialog.this.save();
            }
        });
    }

    protected abstract void save();
}
