/*
 * Looks for a newer client version off the event thread and asks the user on the event thread
 * whether to install it. startBackgroundCheck runs fetchUpdate on a daemon thread, and a found
 * result goes through invokeLater to handleUpdateInfo, which picks the required or optional prompt
 * from info.required. Choosing to update opens a modal progress dialog while a second daemon
 * thread downloads, feeds percentages to the bar, launches the installer and exits the JVM.
 */
package com.belmerex.olg.ws.client.launcher;

import com.belmerex.util.UpdateInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import common.AutoUpdater;

/**
 * Application-specific updater for Brigade.
 * Checks for a newer version on a background thread and, if one is available,
 * prompts the user to download and install it.
 *
 * <p>When the update is required, the prompt is shown without a "Later" option
 * so the user must update (or exit) before continuing.
 */
public class BrigadeUpdater extends AutoUpdater {

    private static final Logger LOG = Logger.getLogger("BRIGADE_UPDATER");

    /**
     * Parent of every dialog here; PackAndShowTask passes the main window.
     */
    private final Frame owner;

    public BrigadeUpdater(final Frame owner) {
        this.owner = owner;
    }

    @Override
    protected String getAppName() {
        return "Brigade";
    }

    /**
     * With minor 2 and patch 0 the prompts read "You are running 8.2.0.".
     */
    @Override
    protected int getMajorVersion() {
        return 8;
    }

    @Override
    protected int getMinorVersion() {
        return 2;
    }

    @Override
    protected int getPatchVersion() {
        return 0;
    }

    /**
     * Starts the update check on a daemon background thread.
     * Safe to call from any thread.
     */
    public void startBackgroundCheck() {
        // A daemon thread does not keep the JVM alive, so closing the game is never held up by a
        // slow check.
        Thread t = new Thread(this::checkForUpdate, "brigade-auto-updater");
        t.setDaemon(true);
        t.start();
    }

    private void checkForUpdate() {
        try {
            // An empty result means no update, and nothing is shown.
            Optional<UpdateInfo> opt = fetchUpdate();
            if (opt.isPresent()) {
                UpdateInfo info = opt.get();
                // Swing dialogs must be built on the event thread, so the result is posted there.
                SwingUtilities.invokeLater(() -> handleUpdateInfo(info));
            }
        } catch (Exception e) {
            // Any failure is logged by message only, without a stack trace, and the client keeps
            // running.
            LOG.log(Level.WARNING, "Update check failed: " + e.getMessage());
        }
    }

    void handleUpdateInfo(final UpdateInfo info) {
        if (info.required) {
            promptRequiredUpdate(info.downloadUrl);
        } else {
            promptOptionalUpdate(info.downloadUrl);
        }
    }

    // -------------------------------------------------------------------------
    // Prompts
    // -------------------------------------------------------------------------

    private void promptRequiredUpdate(final String downloadUrl) {
        String message = "A newer version of Brigade is available.\n"
                + "You are running " + getMajorVersion() + "."
                + getMinorVersion() + "." + getPatchVersion() + ".\n\n"
                + "You must update before playing. Choose an option:";

        Object[] options = {"Update Now", "Exit Without Updating"};
        // showOptionDialog returns the chosen index, or -1 when the dialog is closed, so closing
        // it also takes the exit branch.
        int choice = JOptionPane.showOptionDialog(owner, message, "Update Required",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[0]);

        if (choice == 0) {
            downloadAndInstall(downloadUrl, true);
        } else {
            // User chose to exit — terminate immediately
            System.exit(0);
        }
    }

    private void promptOptionalUpdate(final String downloadUrl) {
        String message = "A newer version of Brigade is available.\n"
                + "You are running " + getMajorVersion() + "."
                + getMinorVersion() + "." + getPatchVersion() + ".\n\n"
                + "Would you like to update now?";

        Object[] options = {"Update Now", "Later"};
        // The default button is "Later"; closing the dialog returns -1, which skips the download
        // and lets the game go on.
        int choice = JOptionPane.showOptionDialog(owner, message, "Update Available",
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                null, options, options[1]);

        if (choice == 0) {
            downloadAndInstall(downloadUrl, false);
        }
    }

    // -------------------------------------------------------------------------
    // Download and run installer
    // -------------------------------------------------------------------------

    private void downloadAndInstall(final String downloadUrl, final boolean required) {
        JDialog progress = new JDialog(owner, "Downloading Brigade Update...", true);
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setStringPainted(true);
        JLabel label = new JLabel("Downloading...", SwingConstants.CENTER);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
        panel.add(label, BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        progress.add(panel);
        progress.setSize(360, 100);
        progress.setLocationRelativeTo(owner);
        // The user cannot dismiss the progress dialog; it goes away only by dispose in the error
        // path or by the JVM exiting.
        progress.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        Thread t = new Thread(() -> {
            try {
                // The progress callback runs on the worker thread, so each percentage, within the
                // bar's range of 0 to 100, is posted to the event thread.
                Path installer = download(downloadUrl, pct -> SwingUtilities
                        .invokeLater(() -> bar.setValue(pct)));

                SwingUtilities.invokeLater(() -> label.setText("Launching installer..."));
                launchInstaller(installer);
                // Runs once launchInstaller returns; the progress dialog is left open until the
                // JVM ends.
                System.exit(0);
            } catch (IOException e) {
                // Only IOException is caught; dispose releases the blocked setVisible call before
                // the error message is shown.
                LOG.log(Level.SEVERE, "Update download/launch failed", e);
                SwingUtilities.invokeLater(() -> {
                    progress.dispose();
                    JOptionPane.showMessageDialog(owner,
                            "Update failed:\n" + e.getMessage()
                            + "\n\nPlease visit downloads.example to update manually.",
                            "Update Error", JOptionPane.ERROR_MESSAGE);
                    // only a required update keeps the game from going on
                    if (required)
                        System.exit(1);
                });
            }
        }, "brigade-updater-download");
        t.setDaemon(true);
        t.start();

        // The dialog is modal, so this call blocks the event thread's caller until dispose or
        // exit, which is why the worker thread is started first.
        progress.setVisible(true);
    }
}
