package de.l2n.nhe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts the program as its main does, finds components and answers the modal
 * dialogs it opens, the way a user would.
 */
final class Gui {

    private static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger PENDING = new AtomicInteger();

    private Gui() {
    }

    /** Starts the program anew through NHE.main with an empty tree. */
    static MainPanel start() {
        if (NHE.getInstance() != null) {
            NHE.getInstance().getMainPanel().dispose();
        }
        ERRORS.clear();
        NHE.main(new String[0]);
        Tree.getInstance().clear();
        return NHE.getInstance().getMainPanel();
    }

    static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Component c, String text, int n) {
        List<AbstractButton> buttons = new ArrayList<>();
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (b.getText().equals(text)) {
                buttons.add(b);
            }
        }
        return buttons.get(n);
    }

    static void click(Component c, String text) {
        click(c, text, 0);
    }

    /** Clicks the n-th button with this text; returns when every dialog it opened is answered. */
    static void click(Component c, String text, int n) {
        AbstractButton b = button(c, text, n);
        run(b::doClick);
    }

    /** Selects an entry of an AWT list and tells its listeners, as a mouse click does. */
    static void select(java.awt.List list, int index) {
        run(() -> {
            list.select(index);
            list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, list.getItem(index), ItemEvent.SELECTED));
        });
    }

    static void run(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
            for (int i = 0; i < 750 && PENDING.get() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (!ERRORS.isEmpty()) {
            throw new AssertionError(ERRORS.remove(0));
        }
    }

    /** Answers the next dialog that opens with handler, on the event thread. */
    static void onDialog(Consumer<JDialog> handler) {
        Set<Window> before = new HashSet<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                before.add(w);
            }
        }
        PENDING.incrementAndGet();
        Thread t = new Thread(() -> {
            try {
                for (int i = 0; i < 500; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
                            SwingUtilities.invokeLater(() -> {
                                try {
                                    handler.accept((JDialog) w);
                                } catch (Throwable e) {
                                    ERRORS.add(e);
                                    w.dispose();
                                } finally {
                                    PENDING.decrementAndGet();
                                }
                            });
                            return;
                        }
                    }
                    Thread.sleep(20);
                }
                ERRORS.add(new AssertionError("Kein Dialog erschienen"));
            } catch (InterruptedException e) {
                ERRORS.add(e);
            }
            PENDING.decrementAndGet();
        });
        t.setDaemon(true);
        t.start();
    }

    /** A handler that types the texts into the dialog's fields in order and presses OK. */
    static Consumer<JDialog> answer(String... texts) {
        return d -> {
            List<JTextComponent> fields = all(d, JTextComponent.class);
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
            click(d, "OK");
        };
    }

    /** A handler that picks the file in a file chooser. */
    static Consumer<JDialog> choose(File file) {
        return d -> {
            JFileChooser chooser = all(d, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        };
    }

    /** A handler that notes the message of an option pane and closes it. */
    static Consumer<JDialog> message(List<Object> messages) {
        return d -> {
            messages.add(all(d, JOptionPane.class).get(0).getMessage());
            d.dispose();
        };
    }

    static List<String> items(java.awt.List list) {
        return List.of(list.getItems());
    }
}
