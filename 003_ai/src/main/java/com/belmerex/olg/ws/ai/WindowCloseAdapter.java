/*
 * Window listener that shuts down the shared MarshalBot instance when a window is closing.
 */
package com.belmerex.olg.ws.ai;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter {
  @Override
  public void windowClosing(WindowEvent e) {
    MarshalBot.instance.shutdown();
  }
}
