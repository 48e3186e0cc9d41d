/*
 * Handles an action by resetting the current MainFrame to the default view state, marking its
 * canvas as loading and rebuilding its content, with a wait cursor shown while that runs.
 */
package com.belmerex.olg.ws.client.launcher;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import common.ViewState;

class WaitCursorAction implements ActionListener
{

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		// The frame can be null, so both cursor changes are guarded.
		final Frame frame = MainFrame.current.getFrame();
		// Show a wait cursor while the content is rebuilt
		if (frame != null)
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		MainFrame.current.setViewState(ViewState.DEFAULT);
		MainFrame.current.getCanvas().setLoading(true);
		MainFrame.current.repaint();
		MainFrame.current.showContent(MainFrame.current.createContent(MainFrame.parentFrame, MainFrame.configSupplier));
		if (frame != null)
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The tool window is optional and is raised only when it is set.
		if (null != MainFrame.current.toolWindow)
			MainFrame.current.toolWindow.toFront();
	}
}
