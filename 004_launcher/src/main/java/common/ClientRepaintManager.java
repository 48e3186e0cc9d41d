/*
 * The client's repaint manager. While enabled it reports repaints asked for outside the event
 * dispatch thread; disabled, it repaints as the standard manager does.
 */
package common;

import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class ClientRepaintManager extends RepaintManager
{
	private static final Logger LOG = Logger.getLogger("olgClientLogger");

	private boolean enabled = true;

	public void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public synchronized void addDirtyRegion(final JComponent c, final int x, final int y, final int w, final int h)
	{
		if (enabled && !SwingUtilities.isEventDispatchThread())
			LOG.warning("Repaint outside the event dispatch thread: " + c.getClass().getName());
		super.addDirtyRegion(c, x, y, w, h);
	}
}
