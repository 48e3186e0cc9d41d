package com.belmerex.olg.ws.client.launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test helper run in its own JVM: starts the launcher, then closes its window ("close") or
 * answers the update prompt with "Update Now" ("update"), printing what it sees. The launcher
 * itself must end the JVM; exit code 3 means it did not.
 */
public class LauncherDriver {

    public static void main(String[] args) throws Exception {
        BrigadeLauncher.main(new String[] { args[1] });
        while (BrigadeFrame.frame == null || !BrigadeFrame.frame.isShowing()) {
            Thread.sleep(50);
        }
        if (args[0].equals("close")) {
            SwingUtilities.invokeLater(() -> BrigadeFrame.frame.dispatchEvent(
                    new WindowEvent(BrigadeFrame.frame, WindowEvent.WINDOW_CLOSING)));
        } else {
            Dialog prompt = dialog("Update ");
            StringBuilder buttons = new StringBuilder();
            Map<String, JComponent> shown = texts(prompt, new LinkedHashMap<>());
            for (JComponent c : shown.values()) {
                if (c instanceof AbstractButton) {
                    buttons.append(" [").append(((AbstractButton) c).getText()).append(']');
                }
            }
            System.out.println(prompt.getTitle() + buttons);
            SwingUtilities.invokeLater(((AbstractButton) shown.get("Update Now"))::doClick);
            System.out.println(dialog("Downloading").getTitle());
        }
        Thread.sleep(20000);
        System.exit(3);
    }

    private static Dialog dialog(String title) throws InterruptedException {
        while (true) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && ((Dialog) window).getTitle().startsWith(title)) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
    }

    /** The buttons and labels below a container, by their texts, in the order they stand. */
    static Map<String, JComponent> texts(Container container, Map<String, JComponent> texts) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton) {
                texts.put(((AbstractButton) c).getText(), (JComponent) c);
            } else if (c instanceof JLabel) {
                texts.put(((JLabel) c).getText(), (JComponent) c);
            } else if (c instanceof Container) {
                texts((Container) c, texts);
            }
        }
        return texts;
    }
}
