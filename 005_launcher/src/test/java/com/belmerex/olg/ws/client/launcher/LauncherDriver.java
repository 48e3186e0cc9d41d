package com.belmerex.olg.ws.client.launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import javax.swing.AbstractButton;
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
            AbstractButton[] update = new AbstractButton[1];
            buttons(prompt, buttons, update);
            System.out.println(prompt.getTitle() + buttons);
            SwingUtilities.invokeLater(update[0]::doClick);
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

    private static void buttons(Container container, StringBuilder texts, AbstractButton[] update) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton) {
                texts.append(" [").append(((AbstractButton) c).getText()).append(']');
                if ("Update Now".equals(((AbstractButton) c).getText())) {
                    update[0] = (AbstractButton) c;
                }
            } else if (c instanceof Container) {
                buttons((Container) c, texts, update);
            }
        }
    }
}
