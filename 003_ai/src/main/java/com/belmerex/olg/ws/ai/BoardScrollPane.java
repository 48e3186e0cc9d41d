/*
 * Scroll pane whose preferred size always comes from the shared MarshalBot instance.
 */
package com.belmerex.olg.ws.ai;

import java.awt.Dimension;
import java.awt.ScrollPane;

final class BoardScrollPane extends ScrollPane {
  @Override
  public Dimension getPreferredSize() {
    return MarshalBot.instance.getPreferredSize();
  }
}
